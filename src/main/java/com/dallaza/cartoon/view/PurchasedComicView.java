/*
 * Callbacks through which a screen receives a PurchasedComicBean result or an error message.
 */
package com.dallaza.cartoon.view;

import com.dallaza.cartoon.bean.PurchasedComicBean;

public interface PurchasedComicView extends View {
    void onSuccess(PurchasedComicBean purchasedComicBean);
    void onError(String error);
}
