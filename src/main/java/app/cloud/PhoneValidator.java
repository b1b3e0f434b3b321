/*
 * Holds the precompiled pattern, in which the second digit must be 3 to 9 and is followed by nine
 * more digits.
 */
package app.cloud;

import java.util.regex.Pattern;

/**
 * The phone number rule used before sharing a device: an 11-digit mobile number starting with 1.
 */
public final class PhoneValidator {
    public static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
}
