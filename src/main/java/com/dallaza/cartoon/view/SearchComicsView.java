/*
 * Callbacks through which a screen receives a SrachHotComicsBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.SrachHotComicsBean;

public interface SearchComicsView extends View {
    void onSuccess(SrachHotComicsBean srachHotComicsBean);
    void onError(String error);
}
