/*
 * Rebuilds a ClientIdentity from a parcel read field by field through SafeParcelReader: an int
 * under field id 1 and a string under field id 2, with every other id skipped.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ClientIdentity;

public final class ClientIdentityCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new ClientIdentity[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int nextInt;
        String nextString;
        // end is the offset where this object's data stops; the loop reads one field header at a
        // time until the parcel position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String stringValue = null;
        int intValue = 0;
        // If a field id appears twice, the later value overwrites the earlier one. If a field is
        // missing, the int stays 0 or the string stays null.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                String currentString = stringValue;
                nextInt = intValue;
                nextString = currentString;
                if (fieldId != 2) {
                    SafeParcelReader.skipUnknownField(parcel, header);
                    nextString = stringValue;
                    nextInt = intValue;
                } else {
                    nextString = SafeParcelReader.createString(parcel, header);
                    nextInt = intValue;
                }
            } else {
                String keptString = stringValue;
                nextInt = SafeParcelReader.readInt(parcel, header);
                nextString = keptString;
            }
            stringValue = nextString;
            intValue = nextInt;
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ClientIdentity(intValue, stringValue);
    }
}
