package com.jalvaza.hdoctor.utils;

import java.util.regex.Pattern;

public class Judgeletter {

    /**
     * True when str holds at least one Latin letter.
     */
    public static boolean judgeContainsStr(String str) {
        return str != null && Pattern.compile("[a-zA-Z]").matcher(str).find();
    }
}
