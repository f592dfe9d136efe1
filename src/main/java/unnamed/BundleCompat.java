/*
 * Fetches an IBinder stored in a Bundle under a key. getBinder uses the public Bundle.getBinder on
 * API 18 and later. On older versions it hands off to BaseImpl, which looks up the Bundle method
 * getIBinder by reflection once and caches the result in static fields shared by every call.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class BundleCompat {
    public static IBinder getBinder(Bundle bundle, String str) {
        if (Build.VERSION.SDK_INT >= 18) {
            return bundle.getBinder(str);
        }
        return BaseImpl.getBinderViaReflection(bundle, str);
    }

    public static class BaseImpl {
        public static Method sGetIBinderMethod;
        public static boolean sGetIBinderMethodFetched;

        public static IBinder getBinderViaReflection(Bundle bundle, String str) {
            // The flag is set even when the lookup fails, so a missing method is searched for only
            // once and later calls go straight to returning null.
            if (!sGetIBinderMethodFetched) {
                try {
                    Class<Bundle> cls = Bundle.class;
                    (sGetIBinderMethod = cls.getMethod("getIBinder", new Class[]{String.class})).setAccessible(true);
                } catch (NoSuchMethodException e) {
                    Log.i("BundleCompatBaseImpl", "Failed to retrieve getIBinder method", e);
                }
                sGetIBinderMethodFetched = true;
            }
            if (sGetIBinderMethod != null) {
                try {
                    return (IBinder) sGetIBinderMethod.invoke(bundle, new Object[]{str});
                } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e2) {
                    Log.i("BundleCompatBaseImpl", "Failed to invoke getIBinder via reflection", e2);
                    // Dropping the cached Method after a failed invoke makes every later call skip
                    // reflection and return null.
                    sGetIBinderMethod = null;
                }
            }
            return null;
        }
    }
}
