package com.example.butterflys.butterflys.utils;

/**
 * Window state shared by screens. MatchActivity resets it once its list is set up; the app keeps
 * no such state, so there is nothing to reset.
 */
public class WindowUtils {

    public static void reset() {
    }
}
