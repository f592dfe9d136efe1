/*
 * Abstract data-binding base with no views of its own.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding type the screen of fragment_twenty_question names; FragmentTwentyQuestionBinding is the one the mapper creates.
 */
public abstract class TwentyQuestionBinding extends ViewDataBinding {

    /**
     * Forwards the component, root and count of observed local fields to ViewDataBinding
     * unchanged.
     */
    protected TwentyQuestionBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
