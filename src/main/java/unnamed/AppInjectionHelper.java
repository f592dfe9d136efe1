package unnamed;

import android.app.Activity;

import com.solnonex.xts.App;

public final class AppInjectionHelper {
   /**
    * Overwrites the app's activity injector; a later call replaces any earlier one.
    */
   public static void setActivityInjector(App app, DispatchingInjector<Activity> injector) {
      app.activityInjector = injector;
   }
}
