/*
 * Null-tolerant helpers for checking and parsing text.
 */
package mobi.zendanix.sdk.util;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Returns 0 for an empty or non-numeric text.
     */
    public static int toInt(String text) {
        try {
            // trim lets " 42 " parse to 42; null, or a value beyond int range such as
            // "3000000000", falls into the catch.
            return Integer.parseInt(text.trim());
        } catch (Exception ex) {
            return 0;
        }
    }
}
