/*
 * A named pair of strings that passes both values unchanged to BaseStringPair.
 */
package unnamed;

public class StringPairKey extends BaseStringPair {
    public StringPairKey(String primaryKey, String secondaryKey) {
        super(primaryKey, secondaryKey);
    }
}
