package unnamed;

/**
 * Injection contract typed to HoldingFragment. The nested builder base uses the same type.
 */
public interface ObservableItemList extends InjectorContract<HoldingFragment> {
    abstract class ItemListCallback
            extends InjectorContract.ComponentBuilderBase<HoldingFragment> {}
}
