/*
 * Rebuilds a GetSignInIntentRequest from a Parcel in the SafeParcelReader field format. It reads
 * field headers until the end position taken from the object header, stores fields 1, 2 and 3 as
 * strings in that constructor order, and skips any other field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;

public final class GetSignInIntentRequestCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int n = SafeParcelReader.validateObjectHeader(parcel);
      String s = null;
      String s2 = null;
      String s3 = null;
      while (parcel.dataPosition() < n) {
          int n2 = SafeParcelReader.readHeader(parcel);
          // A field absent from the parcel leaves its string null; if an id appears twice, the
          // later value wins.
          switch (SafeParcelReader.getFieldId(n2)) {
              case 1: {
                  s = SafeParcelReader.createString(parcel, n2);
                  break;
              }
              case 2: {
                  s2 = SafeParcelReader.createString(parcel, n2);
                  break;
              }
              case 3: {
                  s3 = SafeParcelReader.createString(parcel, n2);
                  break;
              }
              default: {
                  SafeParcelReader.skipUnknownField(parcel, n2);
              }
          }
      }
      SafeParcelReader.ensureAtEnd(parcel, n);
      return new GetSignInIntentRequest(s, s2, s3);
   }

   @Override
   public final Object[] newArray(int n) {
      return new GetSignInIntentRequest[n];
   }
}
