/*
 * Holds one int set to 2 in a static initializer.
 */
package unnamed;

public final class IntConstants {
    /**
     * Being assigned in a static block, this is not a compile-time constant.
     */
    public static final int VALUE;

    static {
        VALUE = 2;
    }
}
