package com.dallaza.cartoon.presenter;

/**
 * 用户注册
 */
public class UserRegPresenter{

}
