/*
 * Parcelable creator that rebuilds a StringToIntConverter.zaa from SafeParcelable-format data. It
 * validates the object header, reads fields by id up to the object's end position, checks that it
 * stopped there, then builds the object.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.server.converter.StringToIntConverter;

public final class StringToIntConverterCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = 0;
        String str = null;

        // end is the data position where this object's fields stop, and the loop reads until it is
        // reached.
        int end = SafeParcelReader.validateObjectHeader(parcel);

        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);

            // Field 1 is the version code, 2 the string and 3 the int. Absent fields keep 0 or
            // null.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    i = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are passed over using their header, so reading continues at the
                    // next field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);

        return new StringToIntConverter.zaa(versionCode, str, i);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringToIntConverter.zaa[i];
    }
}
