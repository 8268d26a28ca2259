package com.hyphenate.exceptions;

/** Stand-in for the Easemob chat SDK (not served by any registry), written from the old code's calls. */
public class HyphenateException extends Exception {

    public HyphenateException(String message) {
        super(message);
    }
}
