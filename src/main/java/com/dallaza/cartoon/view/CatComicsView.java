/*
 * Callbacks through which a screen receives a CatComicsBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.CatComicsBean;

public interface CatComicsView extends View {
    void onSuccess(CatComicsBean catComicsBean);
    void onError(String error);
}
