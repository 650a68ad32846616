/*
 * Callbacks through which a screen receives a WeekBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.WeekBean;

public interface WeekView extends View {
    void onSuccess(WeekBean weekBean);
    void onError(String error);
}
