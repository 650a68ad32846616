package com.dallaza.cartoon.retrofit;

/**
 * Reply type of the unused fee register call; no member is read.
 */
public class FeeRegResult {
}
