/*
 * Stores a Dagger activity injector in the App's activityInjector field, replacing any earlier
 * value.
 */
package unnamed;

import android.app.Activity;

import com.solnonex.xts.App;
import dagger.android.DispatchingAndroidInjector;

public final class AppInjectionHelper {
   public static void setActivityInjector(App app, DispatchingAndroidInjector<Activity> injector) {
      app.activityInjector = injector;
   }
}
