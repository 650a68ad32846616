package com.dallaza.cartoon.util;

import android.text.TextUtils;

/**
 * Mainland China mobile number check.
 */
public class PhoneNumTestUtil {

    /**
     * True for 11 digits starting with 1 and a second digit 3-9.
     */
    public static boolean isMobileNO(String mobiles) {
        return !TextUtils.isEmpty(mobiles) && mobiles.matches("^1[3-9]\\d{9}$");
    }
}
