package unnamed;

import android.text.TextUtils;

/**
 * Monthly salary in thousands: "8000" shows "8K", "8500" shows "8.5K"; no salary shows "面议".
 */
public final class SalaryFormatter {
    public static String format(String salary) {
        if (TextUtils.isEmpty(salary)) {
            return "面议";
        }
        try {
            int yuan = Integer.parseInt(salary.trim());
            return (yuan % 1000 == 0 ? String.valueOf(yuan / 1000) : String.valueOf(yuan / 100 / 10.0)) + "K";
        } catch (NumberFormatException e) {
            return salary;
        }
    }
}
