/*
 * Rebuilds a FastJsonResponse.Field from a parcel whose field ids 1 to 9 map in order onto the
 * nine constructor arguments. Four are read as ints, two as booleans, two as strings and one as a
 * nested zab parcelable. Any other id is skipped, so extra fields do not stop the read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.zab;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new FastJsonResponse.Field[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end marks where this object's bytes stop; each field header read before it decides which
        // local is filled.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Each local starts at the value used when its field is absent: 0, false or null.
        int firstInt = 0;
        int secondInt = 0;
        boolean firstFlag = false;
        int thirdInt = 0;
        boolean secondFlag = false;
        String firstString = null;
        int fourthInt = 0;
        String secondString = null;
        zab converter = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // If an id repeats, the last occurrence wins, because each case simply reassigns its
            // local.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    secondInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    thirdInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    firstString = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    fourthInt = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    secondString = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    // The nested object is built with zab's own CREATOR, so its bytes are consumed
                    // as a single field of this parcel.
                    converter = SafeParcelReader.createParcelable(parcel, header, zab.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs once the loop has reached end, before the constructor receives the collected
        // values.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FastJsonResponse.Field<>(firstInt, secondInt, firstFlag, thirdInt, secondFlag, firstString, fourthInt, secondString, converter);
    }
}
