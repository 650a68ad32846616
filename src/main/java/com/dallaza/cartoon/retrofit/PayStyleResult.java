package com.dallaza.cartoon.retrofit;

/**
 * Reply type of the unused paycenter call; no member is read.
 */
public class PayStyleResult {
}
