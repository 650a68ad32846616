/*
 * Callbacks through which a screen receives a SrarchResultsBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.SrarchResultsBean;

public interface SearchResultsView extends View {
    void onSuccess(SrarchResultsBean srarchResultsBean);
    void onError(String error);
}
