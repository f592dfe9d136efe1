package unnamed;

/**
 * Injector for ManageWatchlistFragment, with its builder type declared below.
 */
public interface AppComponentBuilderHolder extends SystemInjector<ManageWatchlistFragment> {
  public abstract static class Builder extends SystemInjector.Builder<ManageWatchlistFragment> {
  }
}
