/*
 * Check box that reads an optional button tint and a use-theme-colors flag from its attributes,
 * and can replace its tint with a list built from theme colors. The constructor applies any
 * explicit tint at once. The theme-based list is applied on attach, and only if no tint list is
 * set by then. That list is built lazily and cached in materialTintList.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/** Check box that can tint its button with the material theme colors. */
public class MaterialCheckBox extends AppCompatCheckBox {

  public static final int DEF_STYLE_RES =
      StyleRes.Widget_MaterialComponents_CompoundButton_CheckBox;

  /**
   * Rows pair with colors by index. A negative attribute means that state must be off, so the four
   * rows cover every combination of enabled and checked.
   */
  public static final int[][] ENABLED_STATES =
      new int[][] {
        new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
        new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
      };

  public ColorStateList materialTintList;
  public boolean useMaterialThemeColors;

  public MaterialCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, AttrRes.checkboxStyle);
  }

  public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(ThemeOverlayUtils.wrap(context, attrs, defStyleAttr, DEF_STYLE_RES), attrs, defStyleAttr);
    // Reads attributes through the wrapped context so that values from the theme overlay apply.
    context = getContext();
    TypedArray attributes =
        StyledAttributes.obtain(
            context,
            attrs,
            StyleableRes.MaterialCheckBox,
            defStyleAttr,
            DEF_STYLE_RES);

    if (attributes.hasValue(StyleableRes.MaterialCheckBox_buttonTint)) {
      CompoundButtonCompat.setButtonTintList(
          this,
          TintResources.getColorStateList(
              context,
              attributes,
              StyleableRes.MaterialCheckBox_buttonTint));
    }

    useMaterialThemeColors =
        attributes.getBoolean(
            StyleableRes.MaterialCheckBox_useMaterialThemeColors,
            false);

    attributes.recycle();
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    // An explicit tint, whether from XML or set in code before attach, wins over the theme colors.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    if (useMaterialThemeColors) {
      CompoundButtonCompat.setButtonTintList(this, getMaterialThemeColorsTintList());
    } else {
      // Passing false also drops any explicit tint, leaving the button with no tint list.
      CompoundButtonCompat.setButtonTintList(this, null);
    }
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // Built once, so later theme changes don't reach the cached list.
    if (materialTintList == null) {
      int[][] states = ENABLED_STATES;
      int[] colors = new int[states.length];
      int colorPrimary = MaterialColors.getColor(this, AttrRes.colorControlActivated);
      int colorSurface = MaterialColors.getColor(this, AttrRes.colorSurface);
      int colorControlNormal = MaterialColors.getColor(this, AttrRes.colorOnSurface);

      // Enabled checked uses the activated color at fraction 1f, enabled unchecked uses the
      // on-surface color at 0.54f, and both disabled states use that color at 0.38f. Each is
      // layered with the surface color.
      colors[0] = MaterialColors.layer(colorSurface, colorPrimary, 1f);
      colors[1] = MaterialColors.layer(colorSurface, colorControlNormal, 0.54f);
      colors[2] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);
      colors[3] = MaterialColors.layer(colorSurface, colorControlNormal, 0.38f);

      materialTintList = new ColorStateList(states, colors);
    }
    return materialTintList;
  }
}
