package unnamed;

public interface ListBinder extends InjectorContract<PositionsFragment> {

    /**
     * Base builder for the component that injects PositionsFragment.
     */
    abstract class BaseImpl extends InjectorContract.ComponentBuilderBase<PositionsFragment> {
    }
}
