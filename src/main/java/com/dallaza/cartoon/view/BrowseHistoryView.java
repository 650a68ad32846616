/*
 * Callbacks through which a screen receives a BrowseHistoryBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.BrowseHistoryBean;

public interface BrowseHistoryView extends View {
    void onSuccess(BrowseHistoryBean browseHistoryBean);
    void onError(String error);
}
