/*
 * Declares the Dagger Android injector and builder for ChartFragment.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface AccountSubcomponent extends AndroidInjector<ChartFragment> {

    public abstract class Builder extends AndroidInjector.Builder<ChartFragment> {
    }
}
