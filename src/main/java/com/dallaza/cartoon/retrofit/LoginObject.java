package com.dallaza.cartoon.retrofit;

/**
 * Body type of the unused RetrofitService.login call; no member is used.
 */
public class LoginObject {
}
