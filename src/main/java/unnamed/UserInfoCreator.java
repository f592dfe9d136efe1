/*
 * Rebuilds a zznq from a Parcel by walking field headers up to the end position from j90.b. Field
 * 1 is read as a String, field 2 as a list of zzwk through zzwk.CREATOR, field 3 as a zze through
 * zze.CREATOR, and any other field is skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.firebase_auth_api.zznq;
import com.google.android.gms.internal.firebase_auth_api.zzwk;
import com.google.firebase.auth.zze;

import java.util.ArrayList;

public final class UserInfoCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = j90.b(parcel);
    // Each of the three values stays null when its field is absent, and zznq is then built with
    // that null.
    String value = null;
    ArrayList<zzwk> factorInfos = null;
    zze extra = null;
    while (parcel.dataPosition() < validate) {
      int fieldHeader = j90.a(parcel);
      switch (j90.a(fieldHeader)) {
        case 1:
          value = j90.n(parcel, fieldHeader);
          break;
        case 2:
          factorInfos = j90.c(parcel, fieldHeader, zzwk.CREATOR);
          break;
        case 3:
          extra = j90.a(parcel, fieldHeader, zze.CREATOR);
          break;
        default:
          j90.D(parcel, fieldHeader);
          break;
      }
    }
    // Receives the end position only after the loop, once every field has been read or skipped.
    j90.q(parcel, validate);
    return new zznq(value, factorInfos, extra);
  }

  @Override
  public final Object[] newArray(int size) {
    return new zznq[size];
  }

}
