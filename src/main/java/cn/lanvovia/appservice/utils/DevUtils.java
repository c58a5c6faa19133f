package cn.lanvovia.appservice.utils;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Facts about this device.
 */
public class DevUtils {

    /**
     * The device's own phone number, formatted for its country; null when the SIM gives none or
     * the phone-state permission is not granted.
     */
    @SuppressWarnings("MissingPermission")
    public static String getFormattedPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            if (number == null || number.isEmpty()) {
                return null;
            }
            String country = manager.getSimCountryIso();
            String formatted = PhoneNumberUtils.formatNumber(number,
                    country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country.toUpperCase(Locale.ROOT));
            return formatted != null ? formatted : number;
        } catch (SecurityException e) {
            return null;
        }
    }
}
