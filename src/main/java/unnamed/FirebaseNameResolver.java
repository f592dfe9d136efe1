/*
 * Singleton LibraryInfo.NameProvider that casts the given object to an Android Context and returns
 * FirebaseCommonRegistrar.d's result for it; any other argument type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.FirebaseCommonRegistrar;

public final class FirebaseNameResolver
  implements LibraryInfo.NameProvider
{
  public static final FirebaseNameResolver INSTANCE = new FirebaseNameResolver();
  
  public static LibraryInfo.NameProvider getInstance()
  {
    return INSTANCE;
  }
  
  @Override
  public String getName(Object paramObject)
  {
    return FirebaseCommonRegistrar.d((Context)paramObject);
  }
}
