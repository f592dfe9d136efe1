/*
 * Unchecked exception holding the Feature that was needed but absent; its message is "Missing "
 * followed by the feature's string form.
 */
package unnamed;

import com.google.android.gms.common.Feature;

public final class UnsupportedFeatureException extends UnsupportedOperationException {
  public final Feature feature;

  public UnsupportedFeatureException(Feature feature) {
    this.feature = feature;
  }

  @Override
  public final String getMessage() {
    String valueOf = String.valueOf(this.feature);
    // The capacity is the feature text plus 8 for "Missing "; a null feature prints as "null".
    return new StringBuilder(valueOf.length() + 8).append("Missing ").append(valueOf).toString();
  }
}
