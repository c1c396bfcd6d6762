/*
 * The same number always gives the same text, so a key written with decode(x) is read back with
 * decode(x).
 */
package unnamed;

/**
 * Stand-in for the app's hidden-string decoder, which is not part of this project. It decodes
 * nothing: each number is returned as text, so keys, file names and messages are those texts.
 */
public class ObfuscatedStrings {

    public static String decode(long value) {
        return String.valueOf(value);
    }
}
