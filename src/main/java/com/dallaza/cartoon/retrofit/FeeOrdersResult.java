package com.dallaza.cartoon.retrofit;

/**
 * Reply type of the unused fee orders call; no member is read.
 */
public class FeeOrdersResult {
}
