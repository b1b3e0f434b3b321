/*
 * Stateless static helpers with no shared state, so any method can be called from any thread in
 * any order. The core is a pair of switch tables that translate between sparse status codes and
 * dense positions 1 to 57, and a and c undo each other on the listed values. Around them sit small
 * builders that join ints, longs and strings, one-entry map factories, an error logger that folds
 * the exception into the message text, and a lookup from a small type number to a fixed name.
 */
package androidx.activity;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class SharedHelpers {
    /**
     * Maps a status code to its position 1 to 57 in a fixed list, and any unknown code gives 0.
     * Codes 1 to 8 map to themselves, 1000 gives 9, 8000 gives 11 and 50001 gives 57.
     */
    public static int a(int code) {
        // Codes and positions both rise in the same order, so a keeps the order of listed codes:
        // 10199 gives 20 and 10999 gives 21. Adding a code between two existing ones shifts every
        // later position in both this table and c.
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 1000:
                return 9;
            case 1001:
                return 10;
            case 8000:
                return 11;
            case 10000:
                return 12;
            case 10101:
                return 13;
            case 10102:
                return 14;
            case 10103:
                return 15;
            case 10104:
                return 16;
            case 10105:
                return 17;
            case 10106:
                return 18;
            case 10107:
                return 19;
            case 10199:
                return 20;
            case 10999:
                return 21;
            case 20000:
                return 22;
            case 20101:
                return 23;
            case 20102:
                return 24;
            case 20103:
                return 25;
            case 20104:
                return 26;
            case 20105:
                return 27;
            case 20106:
                return 28;
            case 20107:
                return 29;
            case 20199:
                return 30;
            case 20399:
                return 31;
            case 20407:
                return 32;
            case 20499:
                return 33;
            case 30000:
                return 34;
            case 30101:
                return 35;
            case 30102:
                return 36;
            case 30103:
                return 37;
            case 30108:
                return 38;
            case 30109:
                return 39;
            case 30110:
                return 40;
            case 30199:
                return 41;
            case 30399:
                return 42;
            case 30401:
                return 43;
            case 30499:
                return 44;
            case 30501:
                return 45;
            case 30502:
                return 46;
            case 40101:
                return 47;
            case 40102:
                return 48;
            case 40103:
                return 49;
            case 40108:
                return 50;
            case 40109:
                return 51;
            case 40110:
                return 52;
            case 40199:
                return 53;
            case 40399:
                return 54;
            case 40401:
                return 55;
            case 40499:
                return 56;
            case 50001:
                return 57;
            // Because 0 is never a position, an unknown code stands apart from every listed one;
            // handing that 0 to c throws, so c(a(x)) returns x only for listed codes, such as
            // 30401, which goes to 43 and back.
            default:
                return 0;
        }
    }

    /**
     * The reverse of a: a position gives back its code, e.g. 11 gives 8000. Positions outside 1 to
     * 57 throw a NullPointerException through throw null.
     */
    public static int c(int index) {
        // Each case mirrors one in a, so a(c(i)) == i for i from 1 to 57; for example c(34) gives
        // 30000 and a(30000) gives 34 again.
        switch (index) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 7;
            case 8:
                return 8;
            case 9:
                return 1000;
            case 10:
                return 1001;
            case 11:
                return 8000;
            case 12:
                return 10000;
            case 13:
                return 10101;
            case 14:
                return 10102;
            case 15:
                return 10103;
            case 16:
                return 10104;
            case 17:
                return 10105;
            case 18:
                return 10106;
            case 19:
                return 10107;
            case 20:
                return 10199;
            case 21:
                return 10999;
            case 22:
                return 20000;
            case 23:
                return 20101;
            case 24:
                return 20102;
            case 25:
                return 20103;
            case 26:
                return 20104;
            case 27:
                return 20105;
            case 28:
                return 20106;
            case 29:
                return 20107;
            case 30:
                return 20199;
            case 31:
                return 20399;
            case 32:
                return 20407;
            case 33:
                return 20499;
            case 34:
                return 30000;
            case 35:
                return 30101;
            case 36:
                return 30102;
            case 37:
                return 30103;
            case 38:
                return 30108;
            case 39:
                return 30109;
            case 40:
                return 30110;
            case 41:
                return 30199;
            case 42:
                return 30399;
            case 43:
                return 30401;
            case 44:
                return 30499;
            case 45:
                return 30501;
            case 46:
                return 30502;
            case 47:
                return 40101;
            case 48:
                return 40102;
            case 49:
                return 40103;
            case 50:
                return 40108;
            case 51:
                return 40109;
            case 52:
                return 40110;
            case 53:
                return 40199;
            case 54:
                return 40399;
            case 55:
                return 40401;
            case 56:
                return 40499;
            case 57:
                return 50001;
            default:
                throw null;
        }
    }

    /**
     * The byte is boxed and appended to list. The result is just base + offset, e.g. base 4 and
     * offset 2 give 6, and the list plays no part in it.
     */
    public static int addByte(byte value, ArrayList list, int base, int offset) {
        // The list is a raw ArrayList, so the boxed Byte goes in unchecked; base + offset wraps
        // silently on int overflow.
        list.add(Byte.valueOf(value));
        return base + offset;
    }

    /**
     * The value is placed between prefix and suffix, e.g. e(3, "a", "b") gives "a3b".
     */
    public static String e(int value, String prefix, String suffix) {
        // A null prefix makes the StringBuilder constructor throw NullPointerException, while a
        // null suffix is appended as the text "null".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Same pattern with a long: f("id", 42L) gives "id42", and a null prefix throws
     * NullPointerException.
     */
    public static String f(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * Plain concatenation, unlike the builder helpers: a null on either side becomes the text
     * "null" instead of throwing, so g(null, "x") gives "nullx".
     */
    public static String g(String first, String second) {
        return first + second;
    }

    /**
     * Three-part form of g with the same null handling: h("a", null, "c") gives "anullc".
     */
    public static String h(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Appends to the caller's builder, changing it, and returns its whole contents, not just the
     * new part.
     */
    public static String i(StringBuilder builder, int value, char suffix) {
        // The int is appended as decimal digits and the char as itself, not its code: a builder
        // holding "x" with 5 and ';' ends as "x5;", and that whole text is returned.
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Same as i with a String suffix; nothing is cleared, so two calls on one builder return the
     * text of both.
     */
    public static String j(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * Returns a new mutable HashMap with one entry, ready for the caller to add more.
     */
    public static HashMap hashMapOf(String key, String value) {
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Same single entry, but the LinkedHashMap keeps insertion order, so iteration starts with
     * this key even after later puts.
     */
    public static LinkedHashMap l(String key, String value) {
        LinkedHashMap map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * The error is appended by its toString(). A null error logs the text "null" after the
     * message.
     */
    public static void m(String message, String tag, Throwable error) {
        // Only the error's toString (class name and message) reaches the log; it is passed as text
        // rather than as the Throwable argument of Log.e, so no stack trace is written.
        Log.e(tag, new StringBuilder(message).append(error).toString());
    }

    /**
     * Builder form of g: a null prefix throws NullPointerException, a null suffix becomes "null".
     */
    public static String n(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix).toString();
    }

    /**
     * Any type other than 1, 2 or 3 returns the four-letter string "null", not a null reference.
     */
    public static String o(int type) {
        // Only the exact values 1, 2 and 3 have names; 0, negatives and larger numbers all reach
        // the last line.
        if (type == 1) {
            return "RegIdExpired";
        }
        if (type == 2) {
            return "PackageUnregistered";
        }
        if (type == 3) {
            return "Init";
        }
        return "null";
    }
}
