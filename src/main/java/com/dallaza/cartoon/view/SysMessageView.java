/*
 * Callbacks through which a screen receives a SysMessageBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.SysMessageBean;

public interface SysMessageView extends View {
    void onSuccess(SysMessageBean sysMessageBean);
    void onError(String error);
}
