package unnamed;

/**
 * Injector for ChartFragment. The nested Builder is the only piece declared here.
 */
public interface AccountSubcomponent extends InjectorContract<ChartFragment> {

    public abstract class Builder extends InjectorContract.ComponentBuilderBase<ChartFragment> {
    }
}
