/*
 * Declares the Dagger Android injector and builder for PositionsFragment2.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface GroupSubcomponent extends AndroidInjector<PositionsFragment2> {

    public abstract class Builder extends AndroidInjector.Builder<PositionsFragment2> {
    }
}
