/*
 * Gives access to button tint and button drawable across API levels. On newer releases it calls
 * the platform CompoundButton methods. On older ones it falls back to the SupportButtonTint
 * interface for tints, or to reflection on a declared field for the drawable. The reflected Field,
 * and a flag recording that the lookup was tried, are static state shared by every call.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.CompoundButton;

import java.lang.reflect.Field;

public final class CompoundButtonCompat {
    /**
     * Null before the lookup, after a failed lookup, or after a failed read; once cleared it stays
     * null.
     */
    public static Field sButtonDrawableField;
    /**
     * Set after the first lookup attempt, whether or not it succeeds, so the reflective search
     * runs at most once.
     */
    public static boolean sButtonDrawableFieldFetched;

    public static void setButtonTintList(CompoundButton compoundButton, ColorStateList colorStateList) {
        // Below API 21 the tint is applied only when the button implements SupportButtonTint; any
        // other button is left unchanged.
        if (Build.VERSION.SDK_INT >= 21) {
            compoundButton.setButtonTintList(colorStateList);
        } else if (compoundButton instanceof SupportButtonTint) {
            ((SupportButtonTint) compoundButton).setSupportButtonTintList(colorStateList);
        }
    }

    public static ColorStateList getButtonTintList(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 21) {
            return compoundButton.getButtonTintList();
        }
        // Below API 21, a button without SupportButtonTint yields null.
        if (compoundButton instanceof SupportButtonTint) {
            return ((SupportButtonTint) compoundButton).getSupportButtonTintList();
        }
        return null;
    }

    public static void setButtonTintMode(CompoundButton compoundButton, PorterDuff.Mode mode) {
        if (Build.VERSION.SDK_INT >= 21) {
            compoundButton.setButtonTintMode(mode);
        } else if (compoundButton instanceof SupportButtonTint) {
            ((SupportButtonTint) compoundButton).setSupportButtonTintMode(mode);
        }
    }

    public static Drawable getButtonDrawable(CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= 23) {
            return compoundButton.getButtonDrawable();
        }
        if (!sButtonDrawableFieldFetched) {
            try {
                sButtonDrawableField = CompoundButton.class.getDeclaredField("mButtonDrawable");
                sButtonDrawableField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("CompoundButtonCompat", "Failed to retrieve mButtonDrawable field", e);
            }
            sButtonDrawableFieldFetched = true;
        }
        // A failed read clears the cached Field, so this call and every later call below API 23
        // return null without trying again.
        if (sButtonDrawableField != null) {
            try {
                return (Drawable) sButtonDrawableField.get(compoundButton);
            } catch (IllegalAccessException e) {
                Log.i("CompoundButtonCompat", "Failed to get button drawable via reflection", e);
                sButtonDrawableField = null;
            }
        }
        return null;
    }
}
