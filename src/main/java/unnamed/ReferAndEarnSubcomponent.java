/*
 * Declares the Dagger Android injector and builder for ReferAndEarnFragment2.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface ReferAndEarnSubcomponent extends AndroidInjector<ReferAndEarnFragment2> {

    public abstract class Builder extends AndroidInjector.Builder<ReferAndEarnFragment2> {
    }
}
