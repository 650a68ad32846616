/*
 * Callbacks through which a screen receives a RechargeBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.RechargeBean;

public interface RechargeView extends View {
    void onSuccess(RechargeBean rechargeBean);
    void onError(String error);
}
