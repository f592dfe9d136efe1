/*
 * Adds nothing to BaseStringPair beyond passing the name and value to its constructor.
 */
package unnamed;

public class StringPairItem extends BaseStringPair {

    public StringPairItem(String name, String value) {
        super(name, value);
    }
}
