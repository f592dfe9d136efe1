/*
 * Adapts a ParcelableCompatCreatorCallbacks into a Parcelable.ClassLoaderCreator by forwarding
 * each call to the callbacks; the one-argument createFromParcel passes a null class loader.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelableCompat
{
  @Deprecated
  public static <T> Parcelable.Creator<T> a(ParcelableCompatCreatorCallbacks<T> paramCallbacks)
  {
    return new a<>(paramCallbacks);
  }
  
  public static class a<T>
    implements Parcelable.ClassLoaderCreator<T>
  {
    public final ParcelableCompatCreatorCallbacks<T> a;
    
    public a(ParcelableCompatCreatorCallbacks<T> paramCallbacks)
    {
      this.a = paramCallbacks;
    }
    
    /**
     * Used when the framework supplies no class loader; the callbacks then see null.
     */
    @Override
    public T createFromParcel(Parcel paramParcel)
    {
      return this.a.createFromParcel(paramParcel, null);
    }
    
    @Override
    public T createFromParcel(Parcel paramParcel, ClassLoader paramClassLoader)
    {
      return this.a.createFromParcel(paramParcel, paramClassLoader);
    }
    
    @Override
    public T[] newArray(int paramInt)
    {
      return this.a.newArray(paramInt);
    }
  }
}
