package com.dallaza.cartoon.retrofit;

/**
 * Reply type of the unused fee login call; no member is read.
 */
public class FeeLoginResult {
}
