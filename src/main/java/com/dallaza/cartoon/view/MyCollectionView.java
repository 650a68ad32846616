/*
 * Callbacks through which a screen receives a MyCollectionBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.MyCollectionBean;

public interface MyCollectionView extends View {
    void onSuccess(MyCollectionBean myCollectionBean);
    void onError(String error);

}
