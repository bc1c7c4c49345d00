package com.qualario.vinikswhatsgroup.utils;

public class StringUtils {

    /**
     * True for a string with something besides white space.
     */
    public static boolean isValid(String value) {
        return value != null && value.trim().length() > 0;
    }
}
