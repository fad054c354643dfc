package unnamed;

/**
 * Mainland mobile numbers: 11 digits starting with 1, written without spaces, dashes or +86.
 */
public final class PhoneUtils {
    public static String format(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        return digits.length() == 13 && digits.startsWith("86") ? digits.substring(2) : digits;
    }

    public static boolean isValid(String phone) {
        return phone != null && format(phone).matches("1\\d{10}");
    }
}
