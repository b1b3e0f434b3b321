/*
 * Masks a phone number for display, leaving short or null input unchanged.
 */
package app.cloud;

/**
 * Hides the middle digits of a phone number: 13812345678 -> 138****5678.
 */
public final class PhoneMasker {

    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        // At exactly 7 characters nothing is hidden: 1234567 gives 123****4567.
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
