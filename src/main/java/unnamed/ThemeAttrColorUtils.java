/*
 * Resolves colors from theme attributes for a given context. The single-color and color-state-list
 * lookups write the attribute into the shared TEMP_ARRAY, read it through a TintTypedArray, and
 * recycle that array in a finally block. getDisabledThemeAttrColor builds on both: it takes the
 * disabled state from a stateful list, or else fades the plain color by the theme's disabledAlpha.
 * checkAppCompatTheme only logs when the theme lacks the AppCompat windowActionBar attribute.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

public class ThemeAttrColorUtils {
    public static final ThreadLocal<TypedValue> tlsTypedValue = new ThreadLocal<>();

    /**
     * A negative attribute means the state must be absent, so this set matches views that are not
     * enabled.
     */
    public static final int[] DISABLED_STATE_SET = new int[] {
            -android.R.attr.state_enabled
    };
    public static final int[] FOCUSED_STATE_SET = new int[] {
            android.R.attr.state_focused
    };
    public static final int[] PRESSED_STATE_SET = new int[] {
            android.R.attr.state_pressed
    };
    public static final int[] CHECKED_STATE_SET = new int[] {
            android.R.attr.state_checked
    };
    public static final int[] EMPTY_STATE_SET = new int[0];

    // Temporary array used to retrieve single color
    public static final int[] TEMP_ARRAY = new int[1];

    /**
     * A stateful list without a disabled entry falls back to its default color.
     */
    public static int getDisabledThemeAttrColor(@NonNull Context context, @AttrRes int attr) {
        final ColorStateList csl = getThemeAttrColorStateList(context, attr);
        if (csl != null && csl.isStateful()) {
            // If the CSL is stateful, we'll assume it has a disabled state and use it
            return csl.getColorForState(DISABLED_STATE_SET, csl.getDefaultColor());
        } else {
            // Else, we'll generate the color using disabledAlpha from the theme

            final TypedValue tv = getTypedValue();
            // Now retrieve the disabledAlpha value from the theme
            context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
            final float disabledAlpha = tv.getFloat();

            return getThemeAttrColorWithAlpha(context, attr, disabledAlpha);
        }
    }

    public static int getThemeAttrColor(@NonNull Context context, @AttrRes int attr) {
        TEMP_ARRAY[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
        try {
            // Returns 0, fully transparent black, when the attribute does not resolve to a color.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList getThemeAttrColorStateList(@NonNull Context context,
                                                            @AttrRes int attr) {
        TEMP_ARRAY[0] = attr;
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, null, TEMP_ARRAY);
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Each thread reuses one lazily created TypedValue, so repeated lookups avoid allocation; a
     * caller must not hold it across another call that also uses it.
     */
    public static TypedValue getTypedValue() {
        TypedValue tv = tlsTypedValue.get();
        if (tv == null) {
            tv = new TypedValue();
            tlsTypedValue.set(tv);
        }
        return tv;
    }

    public static int getThemeAttrColorWithAlpha(@NonNull Context context, @AttrRes int attr, float alpha) {
        final int color = getThemeAttrColor(context, attr);
        final int originalAlpha = Color.alpha(color);
        // Example: an opaque color with alpha 255 and a disabledAlpha of 0.5 gives round(127.5) =
        // 128 as the new alpha, and the RGB parts are kept.
        return ColorUtils.setAlphaComponent(color, Math.round(originalAlpha * alpha));
    }

    public static void checkAppCompatTheme(View v, Context context) {
        TypedArray a = context.obtainStyledAttributes(AppCompatStyleable.AppCompatTheme);
        try {
            if (!a.hasValue(AppCompatStyleable.AppCompatTheme_windowActionBar)) {
                // Only logs: the view is still used and no exception is thrown.
                Log.e("ThemeUtils",
                        "View " + v.getClass() + " is an AppCompat widget that can only be used " +
                                "with a Theme.AppCompat theme (or descendant).");
            }
        } finally {
            a.recycle();
        }
    }

}
