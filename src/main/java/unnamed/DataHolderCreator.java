/*
 * Rebuilds a DataHolder from a parcel in the safe-parcel layout. It reads the object header to
 * learn where the object ends, then walks each field header up to that point. Field ids 1 to 4 and
 * 1000 are kept and any other id is skipped. The collected values go to the DataHolder
 * constructor, and G() is then called on the result.
 */
package unnamed;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;

public final class DataHolderCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String[] strArr = null;
    CursorWindow[] cursorWindowArr = null;
    Bundle bundle = null;
    int i = 0;
    int i2 = 0;
    // Fields missing from the parcel keep their null or 0 defaults, and the values are passed on
    // in whatever order they were read.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header)) {
        case 1:
          strArr = SafeParcelReader.createStringArray(parcel, header);
          break;
        case 2:
          cursorWindowArr = SafeParcelReader.createTypedArray(parcel, header, CursorWindow.CREATOR);
          break;
        case 3:
          i2 = SafeParcelReader.readInt(parcel, header);
          break;
        case 4:
          bundle = SafeParcelReader.createBundle(parcel, header);
          break;
        case 1000:
          i = SafeParcelReader.readInt(parcel, header);
          break;
        default:
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Checks that reading stopped exactly at the end offset that validateObjectHeader returned.
    SafeParcelReader.ensureAtEnd(parcel, end);
    DataHolder dataHolder = new DataHolder(i, strArr, cursorWindowArr, i2, bundle);
    dataHolder.G();
    return dataHolder;
  }

  @Override
  public final Object[] newArray(int i) {
    return new DataHolder[i];
  }
}
