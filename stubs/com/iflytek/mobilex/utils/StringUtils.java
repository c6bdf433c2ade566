// Stand-in for the mobilex utils library (StringUtils): blank checks on strings.
package com.iflytek.mobilex.utils;

public class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and strings of whitespace only. */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence str) {
        return !isBlank(str);
    }
}
