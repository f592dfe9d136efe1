/*
 * Rebuilds a zzlu from a Parcel. Field 1 is read as a String with j90.n, and every other field up
 * to the end position from j90.b is skipped with j90.D.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zzlu;

public final class StringHolderCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = j90.b(parcel);
    // Stays null when field 1 is absent, and zzlu is then built with null.
    String value = null;
    while (parcel.dataPosition() < validate) {
      int fieldHeader = j90.a(parcel);
      if (j90.a(fieldHeader) != 1) {
        j90.D(parcel, fieldHeader);
      } else {
        value = j90.n(parcel, fieldHeader);
      }
    }
    j90.q(parcel, validate);
    return new zzlu(value);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzlu[size];
  }
}
