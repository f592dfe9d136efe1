/*
 * Holds a fixed set of int constants, one per attribute name, for other code to read by name; the
 * class only stores values and has no behavior.
 */
package unnamed;

public final class AttributeIds {
    public static final int alpha = 2130968627;

    /**
     * This field alone gets its value in the static block, so it is not a compile-time constant:
     * other classes read it at run time instead of copying the value in, and the first read
     * initializes this class.
     */
    public static final int coordinatorLayoutStyle;

    public static final int font = 2130968949;

    public static final int fontProviderAuthority = 2130968951;

    public static final int fontProviderCerts = 2130968952;

    public static final int fontProviderFetchStrategy = 2130968953;

    public static final int fontProviderFetchTimeout = 2130968954;

    public static final int fontProviderPackage = 2130968955;

    public static final int fontProviderQuery = 2130968956;

    public static final int fontStyle = 2130968957;

    public static final int fontVariationSettings = 2130968958;

    public static final int fontWeight = 2130968959;

    public static final int keylines = 2130969044;

    public static final int layout_anchor = 2130969064;

    public static final int layout_anchorGravity = 2130969065;

    public static final int layout_behavior = 2130969066;

    public static final int layout_dodgeInsetEdges = 2130969110;

    public static final int layout_insetEdge = 2130969119;

    public static final int layout_keyline = 2130969120;

    public static final int statusBarBackground = 2130969322;

    public static final int ttcIndex = 2130969471;

    static {
        coordinatorLayoutStyle = 2130968829;
    }
}
