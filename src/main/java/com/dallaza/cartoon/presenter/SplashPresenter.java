package com.dallaza.cartoon.presenter;

/**
 * 暂时实现View与Presenter之间的关系
 */
public interface SplashPresenter {

}
