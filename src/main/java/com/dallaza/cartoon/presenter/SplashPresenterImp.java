/*
 * Stores the SplashView given to its constructor; SplashPresenter declares no methods, so nothing
 * else is needed.
 */
package com.dallaza.cartoon.presenter;

import com.dallaza.cartoon.view.SplashView;

/**
 * 暂时实现View与Presenter之间的关系
 */
public class SplashPresenterImp implements SplashPresenter {

    SplashView splashView;

    public SplashPresenterImp(SplashView splashView) {
        this.splashView = splashView;
    }
}
