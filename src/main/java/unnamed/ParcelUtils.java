/*
 * Rebuilds a SafeParcelable through its Parcelable.Creator from marshalled bytes, or from a string
 * turned into bytes by StringDecoder, using a pooled Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

public final class ParcelUtils {

    public static <T extends SafeParcelable> T unmarshall(byte[] in, Parcelable.Creator<T> creator) {
        Preconditions2.checkNotNull(creator);

        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(in, 0, in.length);
        // Unmarshalling leaves the read position at the end, so it is reset to 0 before the
        // creator reads.
        parcel.setDataPosition(0);

        T t = creator.createFromParcel(parcel);
        // Recycled only after createFromParcel has finished reading from it.
        parcel.recycle();

        return t;
    }

    public static <T extends SafeParcelable> T unmarshallFromString(String contentAsString, Parcelable.Creator<T> creator) {
        return unmarshall(StringDecoder.decode(contentAsString), creator);
    }

}
