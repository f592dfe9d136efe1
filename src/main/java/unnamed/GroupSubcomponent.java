package unnamed;

/**
 * Injector for PositionsFragment2. The nested Builder is the only piece declared here.
 */
public interface GroupSubcomponent extends InjectorContract<PositionsFragment2> {

    public abstract class Builder extends InjectorContract.ComponentBuilderBase<PositionsFragment2> {
    }
}
