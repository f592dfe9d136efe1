/*
 * Registers the app's layout mapper with the merged mapper, so every binding lookup for an
 * inflated layout passes through it.
 */
package androidx.databinding;

/**
 * The class a data-binding build step generates for the app: DataBindingUtil loads it by this
 * name and asks it for the binding of each inflated layout. The app's layouts are mapped by
 * unnamed.LayoutBinderMapper, which brings in the library adapters' mapper itself.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new unnamed.LayoutBinderMapper());
  }
}
