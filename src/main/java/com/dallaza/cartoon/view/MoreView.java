/*
 * Callbacks through which a screen receives a MoreBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.MoreBean;

public interface MoreView extends View {
    void onSuccess(MoreBean moreBean);
    void onError(String error);
}
