/*
 * Finds a locale's script code, choosing the mechanism by API level. From API 24 it uses ULocale
 * directly. Below that it uses methods that the static block looks up by reflection on
 * libcore.icu.ICU and stores in two static fields. Below API 21 both lookups take and return
 * strings, so the locale is first expanded with likely subtags and that string is passed to
 * getIcuScript. From API 21 to 23 only the Locale-taking addLikelySubtags is looked up, and the
 * script is read from the Locale it returns.
 */
package unnamed;

import android.icu.util.ULocale;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public final class IcuCompat {
    public static Method getScriptMethod;
    public static Method addLikelySubtagsMethod;

    public static String getIcuScript(String localeName) {
        try {
            if (getScriptMethod != null) {
                // Returns null when the method was not found or the call fails.
                return (String) getScriptMethod.invoke(null, localeName);
            }
            return null;
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
            return null;
        } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
            return null;
        }
    }

    public static String addLikelySubtags(Locale locale) {
        // When the method is missing or the call fails, the locale's own string is returned
        // unchanged.
        String localeName = locale.toString();
        try {
            if (addLikelySubtagsMethod != null) {
                return (String) addLikelySubtagsMethod.invoke(null, localeName);
            }
            return localeName;
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
            return localeName;
        } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
            return localeName;
        }
    }

    public static String getLocaleScript(Locale locale) {
        if (Build.VERSION.SDK_INT >= 24) {
            return ULocale.addLikelySubtags(ULocale.forLocale(locale)).getScript();
        }
        if (Build.VERSION.SDK_INT < 21) {
            String addLikelySubtags = addLikelySubtags(locale);
            if (addLikelySubtags != null) {
                return getIcuScript(addLikelySubtags);
            }
            return null;
        }
        // On API 21 to 23 the static block either set this method or threw, so it is not null
        // here.
        try {
            return ((Locale) addLikelySubtagsMethod.invoke(null, locale)).getScript();
        } catch (InvocationTargetException e) {
            Log.w("ICUCompat", e);
            return locale.getScript();
        } catch (IllegalAccessException e) {
            Log.w("ICUCompat", e);
            return locale.getScript();
        }
    }

    static {
        if (Build.VERSION.SDK_INT < 21) {
            try {
                Class<?> cls = Class.forName("libcore.icu.ICU");
                if (cls != null) {
                    getScriptMethod = cls.getMethod("getScript", String.class);
                    addLikelySubtagsMethod = cls.getMethod("addLikelySubtags", String.class);
                }
            } catch (Exception e) {
                getScriptMethod = null;
                addLikelySubtagsMethod = null;
                Log.w("ICUCompat", e);
            }
        } else if (Build.VERSION.SDK_INT < 24) {
            try {
                addLikelySubtagsMethod = Class.forName("libcore.icu.ICU").getMethod("addLikelySubtags", Locale.class);
            } catch (Exception e) {
                // A failed lookup on API 21 to 23 makes class initialization fail instead of
                // leaving the method null.
                throw new IllegalStateException(e);
            }
        }
    }
}
