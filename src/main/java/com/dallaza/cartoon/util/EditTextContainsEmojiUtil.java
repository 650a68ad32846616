package com.dallaza.cartoon.util;

import android.util.Base64;

/**
 * Comments that contain emoji are sent Base64-encoded (NO_WRAP); readers test isBase64 before
 * decoding.
 */
public class EditTextContainsEmojiUtil {

    /**
     * True when the text has a character outside the Basic Multilingual Plane (a surrogate pair)
     * or one of the BMP symbol/dingbat blocks used as emoji.
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); i++) {
            if (isEmojiCharacter(source.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(char c) {
        return Character.isSurrogate(c)
                || (c >= 0x2100 && c <= 0x27BF)   // letterlike symbols ... dingbats
                || (c >= 0x2900 && c <= 0x2BFF)   // arrows, misc symbols and arrows
                || (c >= 0x3030 && c <= 0x303D && c != 0x3031) // wavy dash, part alternation mark
                || c == 0x3297 || c == 0x3299
                || c == 0xFE0F || c == 0x200D;    // variation selector, zero-width joiner
    }

    /**
     * True when the string is well-formed Base64 (no line breaks) whose decoded bytes are valid
     * UTF-8 and contain an emoji. Plain comments such as "hello" or "1234" are themselves valid
     * Base64, so a successful decode alone is not enough.
     */
    public static boolean isBase64(String str) {
        if (str == null || str.length() == 0 || str.length() % 4 != 0
                || !str.matches("^[A-Za-z0-9+/]+={0,2}$")) {
            return false;
        }
        try {
            byte[] bytes = Base64.decode(str, Base64.NO_WRAP);
            String decoded = new String(bytes, "UTF-8");
            if (!java.util.Arrays.equals(decoded.getBytes("UTF-8"), bytes)) {
                return false;
            }
            return containsEmoji(decoded);
        } catch (Exception e) {
            return false;
        }
    }
}
