package com.dallaza.cartoon.retrofit;

/**
 * Body type of the unused RetrofitService.userRegNew call; no member is set.
 */
public class UserRegisterBody {
}
