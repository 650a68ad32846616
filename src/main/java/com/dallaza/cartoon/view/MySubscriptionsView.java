/*
 * Callbacks through which a screen receives a MySubscriptionsBean result or an error message
 * string.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.MySubscriptionsBean;

public interface MySubscriptionsView extends View {
    void onSuccess(MySubscriptionsBean subscriptionsBean);
    void onError(String error);
}
