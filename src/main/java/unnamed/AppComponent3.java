/*
 * Dagger injector interface for SelectedQuestionFragment, with a matching builder type.
 */
package unnamed;

import dagger.android.AndroidInjector;

public interface AppComponent3 extends AndroidInjector<SelectedQuestionFragment> {
   abstract class Builder extends AndroidInjector.Builder<SelectedQuestionFragment> {
   }
}
