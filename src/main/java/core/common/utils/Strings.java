/*
 * Tells whether a string is null or has no characters.
 */
package core.common.utils;

public final class Strings {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
