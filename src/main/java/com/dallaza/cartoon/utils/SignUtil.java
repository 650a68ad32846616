package com.dallaza.cartoon.utils;

import com.dallaza.cartoon.util.MD5Util;
import com.dallaza.cartoon.util.PhoneNumTestUtil;

/**
 * Signature and phone helpers for registration, password and purchase requests.
 */
public class SignUtil {

    /** 32-character lower-case hex MD5 of the UTF-8 bytes of str. */
    public static String getMD5Str(String str) {
        return MD5Util.md5Decode32(str);
    }

    /** True for a mainland China mobile number (11 digits, 1 then 3-9). */
    public static boolean isPhone(String mobile) {
        return PhoneNumTestUtil.isMobileNO(mobile);
    }
}
