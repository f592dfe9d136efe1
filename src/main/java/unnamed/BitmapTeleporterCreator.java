/*
 * Rebuilds a BitmapTeleporter from a parcel. It reads a safe-parcel object header, then walks
 * tagged fields until the position returned by validateObjectHeader is reached. Field 1 is the
 * version code, field 2 the ParcelFileDescriptor and field 3 the type. Any field absent from the
 * parcel keeps its default (0, null, 0) when the constructor runs.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;

public final class BitmapTeleporterCreator implements Parcelable.Creator {

    /* (non-Javadoc)
     * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int size = SafeParcelReader.validateObjectHeader(parcel);
        int end = size;
        ParcelFileDescriptor descriptor = null;
        int versionCode = 0;
        int type = 0;
        // Fields may appear in any order. Ids other than 1–3 go to skipUnknownField rather than
        // stopping the read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case '\001':
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;

                case '\002':
                    descriptor = SafeParcelReader.createParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    break;

                case '\003':
                    type = SafeParcelReader.readInt(parcel, header);
                    break;

                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Runs only after the loop, with the same end value the loop compared against.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BitmapTeleporter(versionCode, descriptor, type);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BitmapTeleporter[size];
    }
}
