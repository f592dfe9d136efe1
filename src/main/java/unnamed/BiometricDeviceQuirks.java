package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Checks the app's device quirk arrays to see whether known issues of specific devices have to
 * be worked around:
 *
 * <ul>
 *     <li>{@code hide_fingerprint_instantly_prefixes}: A string array of model prefixes
 *     for which the device's FPS should instantly hide when starting authentication.
 *     <li>{@code crypto_fingerprint_fallback_vendors}: A string array of vendor names for which
 *     the device's FPS should not be used with a crypto object.
 *     <li>{@code crypto_fingerprint_fallback_prefixes}: A string array of model prefixes for
 *     which the device's FPS should not be used with a crypto object.
 * </ul>
 */
public class BiometricDeviceQuirks {
    /**
     * Check to see if a device's fingerprint sensor should not be used with a crypto object.
     *
     * @param context the application context
     * @param vendor  the current device's vendor name
     * @param model   the current device's model name
     * @return true if the device should fall back from crypto-based authentication, false otherwise
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isFingerprintFallbackDevice(@NonNull Context context,
                                                      @Nullable String vendor, @Nullable String model) {
        // Applies only on API 28. Every other version returns false without reading resources.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return false;
        }

        // The vendor must equal a listed name, ignoring case. The model only needs to start with a
        // listed prefix. Either match is enough.
        return matchesAnyIgnoreCase(context, vendor,
                DeviceQuirkArrays.crypto_fingerprint_fallback_vendors)
                || matchesAnyPrefix(context, model,
                DeviceQuirkArrays.crypto_fingerprint_fallback_prefixes);
    }

    /**
     * Check to see if the device should delay showing the system fingerprint dialog.
     *
     * @param context the application context
     * @param model   the current device's model
     * @return true if FPS dialog should not show immediately, false otherwise
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isDelayShowingPromptDevice(@NonNull Context context,
                                                     @Nullable String model) {
        // Applies only on API 29.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.Q) {
            return false;
        }

        // The model must equal a listed entry exactly, including case.
        return matchesAnyExact(context, model, DeviceQuirkArrays.delay_showing_prompt_models);
    }

    /**
     * Check to see if the device should hide the fingerprint icon immediately after starting
     * fingerprint authentication.
     *
     * @param context the application context
     * @param model   the current device's model
     * @return true if the icon should hide immediately, false otherwise
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isHideFingerprintInstantlyDevice(@NonNull Context context,
                                                           @Nullable String model) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.P) {
            return false;
        }

        return matchesAnyPrefix(context, model,
                DeviceQuirkArrays.hide_fingerprint_instantly_prefixes);
    }

    /**
     * The vendors parameter is any string-array resource id; here it holds model prefixes.
     */
    public static boolean matchesAnyPrefix(@NonNull Context context, @Nullable String deviceModel,
                                           @ArrayRes int vendors) {
        // A null model never matches, whatever the array holds.
        if (deviceModel == null) {
            return false;
        }

        String[] prefixes = context.getResources().getStringArray(vendors);
        for (String prefix : prefixes) {
            // An empty prefix in the array would match every model.
            if (deviceModel.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAnyExact(@NonNull Context context, @Nullable String deviceModel,
                                          @ArrayRes int vendors) {
        // A null model never matches.
        if (deviceModel == null) {
            return false;
        }

        String[] models = context.getResources().getStringArray(vendors);
        for (String model : models) {
            if (deviceModel.equals(model)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAnyIgnoreCase(@NonNull Context context,
                                               @Nullable String deviceModel, @ArrayRes int vendors) {
        // A null vendor never matches.
        if (deviceModel == null) {
            return false;
        }

        String[] vendorStrings = context.getResources().getStringArray(vendors);
        for (String vendor : vendorStrings) {
            if (deviceModel.equalsIgnoreCase(vendor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks to see if the given model is specifically identified in the assume strong biometrics
     * list. This has no effect on R+ devices.
     *
     * @param context the application context
     * @param model the current device's model
     * @return true if the model is listed as an assume strong biometrics device,
     *         false otherwise
     */
    @SuppressLint("AnnotateVersionCheck")
    public static boolean isAssumeStrongBiometricsDevice(@NonNull Context context,
                                                         @Nullable String model) {
        // API 30 and later always return false; the list is consulted only below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return false;
        }
        return matchesAnyExact(context, model, DeviceQuirkArrays.assume_strong_biometrics_models);
    }
}
