package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * Radio button that tints its button drawable either from the
 * {@code buttonTint} attribute or with Material theme colors.
 */
public class MaterialRadioButton extends BaseRadioButton {

    /** The Constant DEF_STYLE_RES. */
    public static final int DEF_STYLE_RES = StyleRes.Widget_MaterialComponents_CompoundButton_RadioButton;

    /** The Constant ENABLED_CHECKED_STATES. */
    public static final int[][] ENABLED_CHECKED_STATES = new int[][]{new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};

    /** The material theme tint list. */
    public ColorStateList materialThemeTintList;

    /** The use material theme colors. */
    public boolean useMaterialThemeColors;

    /**
     * Gets the material theme colors tint list.
     *
     * @return the material theme colors tint list
     */
    private ColorStateList getMaterialThemeColorsTintList() {
        // Built once and cached; later theme changes are not picked up by the cached list.
        if (materialThemeTintList == null) {
            int colorActiveControl = MaterialColors.getColor(this, AttrRes.colorControlActivated);
            int colorControlNormal = MaterialColors.getColor(this, AttrRes.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, AttrRes.colorSurface);
            int[] colors = new int[ENABLED_CHECKED_STATES.length];
            // The order must match ENABLED_CHECKED_STATES: enabled+checked, enabled+unchecked,
            // disabled+checked, disabled+unchecked. Example: the unchecked enabled color is
            // onSurface at 54% alpha over surface.
            colors[0] = MaterialColors.layer(colorSurface, colorActiveControl, 1f);
            colors[1] = MaterialColors.layer(colorSurface, colorControlNormal, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
            materialThemeTintList = new ColorStateList(ENABLED_CHECKED_STATES, colors);
        }
        return materialThemeTintList;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint set from buttonTint or by code wins; theme colors are only applied when no tint
        // exists.
        if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    /**
     * Specifies whether this button should use Material theme colors to tint its
     * button.
     *
     * @param useMaterialThemeColorsParam true to use Material theme colors to tint its
     *                                    button, false otherwise.
     */
    public void setUseMaterialThemeColors(boolean useMaterialThemeColorsParam) {
        this.useMaterialThemeColors = useMaterialThemeColorsParam;
        if (useMaterialThemeColorsParam) {
            CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
        } else {
            // Passing null removes any tint, including one from the buttonTint attribute.
            CompoundButtonCompat.setButtonTintList((CompoundButton) this, (ColorStateList) null);
        }
    }

    /**
     * Instantiates a new material radio button.
     *
     * @param baseContext  the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public MaterialRadioButton(Context baseContext, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the default style before super, so the base view and
        // getContext() see the Material theme attributes.
        super(ThemeEnforcement.createThemedContext(baseContext, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
        Context context = getContext();
        TypedArray a = TypedArrayUtils.obtainStyledAttributes(context, attrs, StyleableRes.MaterialRadioButton, defStyleAttr, DEF_STYLE_RES);
        if (a.hasValue(StyleableRes.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, TintResources.getColorStateList(context, a, StyleableRes.MaterialRadioButton_buttonTint));
        }
        // The flag is only stored here; the tint itself is applied in onAttachedToWindow when
        // theme colors are resolvable.
        useMaterialThemeColors = a.getBoolean(StyleableRes.MaterialRadioButton_useMaterialThemeColors, false);
        // The TypedArray must be recycled after its last read.
        a.recycle();
    }

    /**
     * Instantiates a new material radio button.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public MaterialRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, AttrRes.radioButtonStyle);
    }
}
