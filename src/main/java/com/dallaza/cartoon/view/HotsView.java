/*
 * Callbacks through which a screen receives a RotDataBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.RotDataBean;

public interface HotsView extends View {
    void onSuccess(RotDataBean rotDataBean);
    void onError(String error);
}
