/*
 * Callbacks through which a screen receives a ComicDetailsBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.ComicDetailsBean;

public interface ComicDetailsView extends View {
    void onSuccess(ComicDetailsBean comicDetailsBean);
    void onError(String error);
}
