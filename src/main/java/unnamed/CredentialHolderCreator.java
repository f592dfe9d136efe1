/*
 * Rebuilds a zzt from a Parcel by walking field headers until the end position from j90.b. Field 1
 * is read through Credential.CREATOR, any other field is skipped with j90.D, and j90.q then
 * receives that end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.internal.auth_api.zzt;

public final class CredentialHolderCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = j90.b(parcel);
    // Stays null when the parcel has no field 1, and zzt is then built with null.
    Credential credential = null;
    while (parcel.dataPosition() < validate) {
      int fieldHeader = j90.a(parcel);
      if (j90.a(fieldHeader) != 1) {
        j90.D(parcel, fieldHeader);
      } else {
        credential =
            j90.a(parcel, fieldHeader, Credential.CREATOR);
      }
    }
    j90.q(parcel, validate);
    return new zzt(credential);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zzt[size];
  }

}
