package unnamed;

/**
 * Injector for ReferAndEarnFragment2. The nested Builder is the only piece declared here.
 */
public interface ReferAndEarnSubcomponent extends InjectorContract<ReferAndEarnFragment2> {

    public abstract class Builder extends InjectorContract.ComponentBuilderBase<ReferAndEarnFragment2> {
    }
}
