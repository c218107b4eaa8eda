package com.welsalor.madi4jagiyetara;

/**
 * The back step LiveActivity and PlayerProfileActivity share before they finish(). They share no
 * state to save or release, so there is nothing to do here.
 */
public class BackPressHandler {

    /**
     * Empty: the two activities share no state to save or release, so there is nothing to run
     * before finish().
     */
    public static void handle() {
    }
}
