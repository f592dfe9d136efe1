/*
 * Base component that registers itself with its config during construction and tracks one-time
 * initialisation; initialize and initializeWithSetup throw if already initialised and, on success,
 * notify the config and then set the flag.
 */
package unnamed;

public abstract class InitializableComponent extends BaseComponent {

    public boolean initialized;

    public InitializableComponent(ComponentConfig config) {
        super(config);
        this.config.registerComponent(this);
    }

    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Throws an IllegalStateException if the component is not initialized.
     */

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // When needsInitialization returns true, returns without notifying the config or setting
        // the flag, so the component stays uninitialised and may be initialised again.
        if (needsInitialization()) {
            return;
        }
        this.config.onComponentInitialized();
        initialized = true;
    }

    public final void initializeWithSetup() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        onInitialize();
        this.config.onComponentInitialized();
        initialized = true;
    }

    public abstract boolean needsInitialization();

    public void onInitialize() {
    }
}
