/*
 * Supplies a FeatureFlags object from a supplier wrapped by SupplierHelper.of, defaulting to
 * DefaultFeatureFlags. isEnabled asks the static instance, built at class load, on every call.
 */
package unnamed;

public final class FlagProvider implements ValueSupplier {
   public final ValueSupplier<FeatureFlags> provider;
   public static FlagProvider instance = new FlagProvider();

   @Override
   public final Object get() {
      return (FeatureFlags)this.provider.get();
   }

   public FlagProvider(ValueSupplier<FeatureFlags> provider) {
      this.provider = SupplierHelper.of(provider);
   }

   public FlagProvider() {
      this(SupplierHelper.of(new DefaultFeatureFlags()));
   }

   public static boolean isEnabled() {
      FlagProvider flagProvider = instance;
      return ((FeatureFlags)flagProvider.get()).isEnabled();
   }
}
