/*
 * Keeps a single dirty flag for the whole layout. Setting the bound variable, a change in a
 * registered observable, or invalidateAll each set the flag and request a rebind; executeBindings
 * clears it and calls bind. A subclass overrides only bind and calls observe for what it reads.
 */
package unnamed;

import android.view.View;

import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

/**
 * Shared body of the portfolio screens' bindings (positions, holdings, sell authorization,
 * balances, fund transfer). Each layout binds one variable (the screen's view model, or a row's
 * group data) under its id; a subclass writes its views from it in executeBindings and registers
 * the observable fields it reads, so a change to one of them runs executeBindings again.
 */
public abstract class PortfolioBinding extends ViewDataBinding {

    /**
     * setVariable accepts only this id; any other id returns false, telling the caller this layout
     * does not take that variable.
     */
    private final int variableId;
    protected Object variable;
    // What the runtime's executePendingBindings asks first (hasPendingBindings); bind() runs only while it is set.
    private boolean dirty = true;

    protected PortfolioBinding(Object bindingComponent, View root, int variableId) {
        // Four observable slots, matching the 0–3 that observe accepts.
        super(bindingComponent, root, 4);
        this.variableId = variableId;
        // The "layout/<name>_0" tag has done its job once the mapper picked the class.
        root.setTag(null);
        setRootTag(root);
    }

    /** Registers the observable a binding reads under slot 0-3. */
    protected void observe(int slot, Observable observable) {
        updateRegistration(slot, observable);
    }

    @Override
    public boolean setVariable(int id, Object value) {
        if (id != variableId) {
            return false;
        }
        variable = value;
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        dirty = true;
        requestRebind();
        return true;
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected void executeBindings() {
        // Cleared before bind, so a change made while binding marks the layout dirty again and is
        // not lost.
        dirty = false;
        bind();
    }

    /** Writes the views from the variable. */
    protected void bind() {
    }
}
