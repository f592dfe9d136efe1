/*
 * Lets callbacks be added, removed and told about property changes, keeping them in a
 * PropertyCallbackRegistry that is created on the first add. notifyChange reports field id 0, and
 * notifyPropertyChanged reports the given id.
 */
package unnamed;

public class ItemChangeNotifier implements Observable3 {
    public transient PropertyCallbackRegistry mCallbacks;

    @Override
    public void addOnPropertyChangedCallback(Observable3.OnPropertyChangedCallback callback) {
        synchronized (this) {
            // The lock covers only the null check and creating the registry. Remove and notify
            // calls made before any add return early and do nothing.
            if (this.mCallbacks == null) {
                this.mCallbacks = new PropertyCallbackRegistry();
            }
        }

        this.mCallbacks.add(callback);
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable3.OnPropertyChangedCallback callback) {
        synchronized (this) {
            if (this.mCallbacks == null) {
                return;
            }
        }

        this.mCallbacks.remove(callback);
    }

    public void notifyChange() {
        synchronized (this) {
            if (this.mCallbacks == null) {
                return;
            }
        }

        this.mCallbacks.notifyCallbacks(this, 0, (Object) null);
    }

    public void notifyPropertyChanged(int fieldId) {
        synchronized (this) {
            if (this.mCallbacks == null) {
                return;
            }
        }

        this.mCallbacks.notifyCallbacks(this, fieldId, (Object) null);
    }
}
