/*
 * Keeps one shared factory instance; each create call passes the container to AbtRegistrar's
 * component lambda and returns the object it builds.
 */
package unnamed;

import com.google.firebase.abt.component.AbtRegistrar;

public final class AbtComponentFactory implements ComponentFactory {
    public static final AbtComponentFactory instance = new AbtComponentFactory();

    public static ComponentFactory getInstance() {
        return instance;
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        return AbtRegistrar._lambda$getComponents$0(componentContainer);
    }
}
