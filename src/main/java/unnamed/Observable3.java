/*
 * Lets callers register and remove callbacks that are told the sender and the id of the property
 * that changed.
 */
package unnamed;

public interface Observable3 {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable3 sender, int propertyId);
    }
}
