/*
 * Clamps a Comparable into min..max: below min gives min, above max gives max.
 */
package com.utils;

public final class RangeUtils {

    public static <T extends Comparable<T>> T clamp(T value, T min, T max) {
        if (value.compareTo(min) < 0) {
            return min;
        }
        return value.compareTo(max) > 0 ? max : value;
    }
}
