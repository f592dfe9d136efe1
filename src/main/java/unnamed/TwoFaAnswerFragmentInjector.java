/*
 * Setters that place a LoginPresenter2 view model and a view-model factory into a
 * TwoFaAnswerFragment's fields, replacing any earlier values.
 */
package unnamed;

public final class TwoFaAnswerFragmentInjector {
   public static void injectViewModel(TwoFaAnswerFragment fragment, LoginPresenter2 viewModel) {
      fragment.viewModel = viewModel;
   }

   public static void injectViewModelFactory(TwoFaAnswerFragment fragment, ViewModelFactories.ViewModelFactory viewModelFactory) {
      fragment.viewModelFactory = viewModelFactory;
   }
}
