package io.teldatix.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.Locale;

/**
 * An utility routine for checking validity of arguments
 */
public class Validator {
    /**
     * Both bounds are inclusive: 5 passes for 1..5, 6 fails and is logged.
     */
    public static boolean checkRange(int value, int min, int max, final String name) {
        if (value < min) {
            logError(name + ": " + value + " < " + min);
            return false;
        }
        if (value > max) {
            logError(name + ": " + value + " > " + max);
            return false;
        }
        return true;
    }

    /**
     * Tests if given value is not null or empty field that has no use in server
     *
     * @param field Field to test against
     * @param name  Name of the field, for logging error message
     * @return true if <code>field</code> is not null and not empty
     */
    public static boolean checkNotEmpty(final String field, final String name) {
        // Null and "" both fail.
        if (TextUtils.isEmpty(field)) {
            logError(name + ": " + field);
            return false;
        }
        return true;
    }

    public static boolean checkElementsNotEmpty(Collection<String> collection,
                                                final String name) {
        // A null collection fails; an empty one passes.
        if (collection == null) {
            logError(name + " = null");
            return false;
        }
        for (String element : collection) {
            if (TextUtils.isEmpty(element)) {
                // Logs the whole collection, not only the empty element.
                logError(name + " = " + StringUtils.join(collection, ", "));
                return false;
            }
        }
        return true;
    }

    public static <T extends Validatable> boolean checkAllValid(Collection<T> collection,
                                                                final String name) {
        if (collection == null) {
            logError(name + " = null");
            return false;
        }
        // Elements must be non-null; the first invalid one stops the scan.
        for (T element : collection) {
            if (!element.isValid()) {
                logError(name);
                return false;
            }
        }
        return true;
    }

    public static boolean checkMatches(final String field, final String format,
                                       final String name) {
        if (field == null) {
            logError(name + " = null");
            return false;
        }
        if (format == null) {
            logError(name + " has null format");
            return false;
        }
        // matches() tests the whole string, not a substring.
        if (!field.matches(format)) {
            logError(name + " format error");
            return false;
        }
        return true;
    }

    public static boolean checkMd5(String value, final String name) {
        // Null fails here without a log line, unlike checkMatches.
        if (value == null)
            return false;
        // Exactly 32 hexadecimal digits.
        return checkMatches(value, "[0-9A-Fa-f]{32}", name);
    }

    /**
     * Tests if given value is one of the allowed values
     *
     * @param value   Value to compare with
     * @param name    Name of the field (for log use)
     * @param allowed Allowed values
     * @param <T>     Type of the value
     * @return true If value equals any of the values in allowed
     */
    @SafeVarargs
    public static <T> boolean checkOneOf(T value, final String name, T... allowed) {
        // Null passes only if allowed itself contains null.
        if (value == null) {
            for (T element : allowed) {
                if (element == null)
                    return true;
            }
            logError(name + " should not be null");
            return false;
        }
        for (T element : allowed) {
            // The value's equals() decides, so Integer 1 does not match Long 1.
            if (value.equals(element))
                return true;
        }
        logError(name + " should not be " + value);
        return false;
    }

    private static void logError(String msg) {
        // The log tag is the caller's fully qualified class name.
        String[] callerInfo = getCallerInfo();
        Log.e(callerInfo[0], callerInfo[1] + ": " + msg);
    }

    /**
     * @return [class, method+line]
     */
    private static String[] getCallerInfo() {
        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (final StackTraceElement element : stackTrace) {
            String clazz = element.getClassName();
            String method = element.getMethodName();
            // Skips VM and Thread.getStackTrace frames and every Validator frame, so the first
            // remaining one is the code that called a check.
            if (clazz.equals("dalvik.system.VMStack") && method.equals("getThreadStackTrace") ||
                    clazz.equals(Thread.class.getCanonicalName()) && method.equals("getStackTrace") ||
                    clazz.equals(Validator.class.getCanonicalName())) {
                // Skip this thread, system stack and common utility getStackTrace
            } else {

                // Second element reads like "onCreate:42".
                return new String[]{
                        element.getClassName(),
                        String.format(Locale.ENGLISH, "%s:%d",
                                element.getMethodName(),
                                element.getLineNumber())
                };
            }
        }
        // Used only when every frame was skipped.
        return new String[]{Validator.class.getSimpleName(), "Method ?, Line ?"};
    }
}
