/*
 * Rebuilds a PhoneAuthProvider.ForceResendingToken from a Parcel. Every field header up to the end
 * position from j90.b is skipped with j90.D, because the token is created with no arguments; j90.q
 * then receives that end position.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.auth.PhoneAuthProvider;

public final class ForceResendingTokenCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int validate = j90.b(parcel);

    while (parcel.dataPosition() < validate) {
      int fieldHeader = j90.a(parcel);
      switch (j90.a(fieldHeader)) {
        default:
          j90.D(parcel, fieldHeader);
          break;
      }
    }
    j90.q(parcel, validate);
    return new PhoneAuthProvider.ForceResendingToken();
  }

  @Override
  public final Object[] newArray(int size) {
    return new PhoneAuthProvider.ForceResendingToken[size];
  }


}
