package unnamed;

/**
 * Injector for SelectedQuestionFragment, built through the shared component builder base.
 */
public interface AppComponent3 extends InjectorContract<SelectedQuestionFragment> {
   abstract class Builder extends InjectorContract.ComponentBuilderBase<SelectedQuestionFragment> {
   }
}
