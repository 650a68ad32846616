/*
 * Callbacks through which a screen receives a RankComicsBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.RankComicsBean;

public interface RankComicsView extends View {
    void onSuccess(RankComicsBean rankComicsBean);
    void onError(String error);
}
