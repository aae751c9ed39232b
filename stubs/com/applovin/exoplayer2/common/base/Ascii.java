package com.applovin.exoplayer2.common.base;

/**
 * Replacement for the SDK's ASCII helper, which no registry here serves: only the call that the
 * codec helper makes.
 */
public final class Ascii {
    private Ascii() {
    }

    /** Lower-cases the ASCII letters A to Z and leaves every other character as it is. */
    public static String toLowerCase(String string) {
        char[] chars = string.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] >= 'A' && chars[i] <= 'Z') {
                chars[i] = (char) (chars[i] + ('a' - 'A'));
            }
        }
        return new String(chars);
    }
}
