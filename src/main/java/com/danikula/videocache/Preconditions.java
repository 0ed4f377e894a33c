/*
 * Static argument and null checks: the null checks delegate to java.util.Objects and throw
 * NullPointerException, while checkArgument throws IllegalArgumentException, with an optional
 * message, when its condition is false.
 */
package com.danikula.videocache;

import java.util.Objects;

public final class Preconditions {
    /**
     * Checks the elements in order and stops at the first null with a message-less
     * NullPointerException; a call with no arguments passes.
     */
    public static void requireAllNonNull(Object... objs) {
        for(Object obj : objs) Objects.requireNonNull(obj);
    }
    static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static <T> T requireNonNull(T reference) {
        return Objects.requireNonNull(reference);
    }

    public static <T> T requireNonNull(T reference, String errorMessage) {
        return Objects.requireNonNull(reference, errorMessage);
    }
}
