/*
 * Rebuilds a CloudMessage from a Parcel in the SafeParcelReader field format: it reads the end
 * position from the object header and walks each field header up to it. Field 1 is kept as an
 * Intent and every other field is skipped.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.cloudmessaging.CloudMessage;

public final class CloudMessageCreator implements Parcelable.Creator {

		public final Object createFromParcel(@NonNull Parcel parcel) {
			Intent intent = null;
			int n = SafeParcelReader.validateObjectHeader(parcel);
			while (parcel.dataPosition() < n) {
				int n2 = SafeParcelReader.readHeader(parcel);
				if (SafeParcelReader.getFieldId(n2) != 1) {
					SafeParcelReader.skipUnknownField(parcel, n2);
					continue;
				}
				intent = SafeParcelReader.createParcelable(parcel, n2, Intent.CREATOR);
			}
			// A missing field 1 leaves intent null, and the message is still built with it.
			SafeParcelReader.ensureAtEnd(parcel, n);
			return new CloudMessage(intent);
		}


		@NonNull
		public final Object[] newArray(int n) {
			return new CloudMessage[n];
		}
	}
