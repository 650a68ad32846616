/*
 * Marker interface with no methods, implemented by MainPresenterImp.
 */
package com.dallaza.cartoon.presenter;

public interface MainPresenter {

}
