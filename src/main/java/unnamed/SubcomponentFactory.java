package unnamed;

/**
 * Component builder for OrderBookFragment. Builder is the abstract base that concrete builders
 * extend.
 */
public abstract interface SubcomponentFactory
  extends ComponentBuilder<OrderBookFragment>
{

    abstract class Builder extends ComponentBuilder.ComponentBuilderBase<OrderBookFragment>
    {

    }
}
