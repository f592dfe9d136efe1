/*
 * Hosts preferences loaded from a subclass-chosen resource and shows a clicked nested
 * PreferenceScreen as a NestedPreferenceFragment instead of its dialog. A static key-to-screen
 * map, filled when a fragment with a screen is recreated, lets a recreated fragment without one
 * recover its screen from the key saved in onSaveInstanceState; onDestroy empties that map. Before
 * API 21 preferences are also given the Layouts resources.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@TargetApi(11)
public abstract class MaterialPreferenceFragment extends PreferenceFragment {
   /**
    * Static, so all instances share it; entries are keyed by preference key, and screens with
    * equal keys overwrite each other.
    */
   public static HashMap<String, PreferenceScreen> sNestedScreens = new HashMap<String, PreferenceScreen>();
   /**
    * Installed by onCreateView only when onCreate left no screen.
    */
   public PreferenceScreen mRootScreen;

   /**
    * Depth-first over categories and screens, adding each PreferenceScreen, the argument included,
    * before its children; a root screen holding a category with screen A yields [root, A]. Returns
    * the list passed in.
    */
   public final ArrayList<Preference> collectScreens(Preference preference, ArrayList<Preference> screens) {
      if (preference instanceof PreferenceCategory || preference instanceof PreferenceScreen) {
         PreferenceGroup group = (PreferenceGroup)preference;
         int count = group.getPreferenceCount();
         if (preference instanceof PreferenceScreen) {
            screens.add(preference);
         }

         for(int i = 0; i < count; ++i) {
            this.collectScreens(group.getPreference(i), screens);
         }
      }

      return screens;
   }

   /**
    * Returning -1 skips loading from a resource.
    */
   public abstract int getPreferencesResource();

   public void setRootScreen(PreferenceScreen screen) {
      this.mRootScreen = screen;
   }

   /**
    * Requires the host activity to be a MaterialPreferenceActivity; its toolbar takes the current
    * screen's title.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      ((MaterialPreferenceActivity)this.getActivity()).getToolbar().setTitle(this.getPreferenceScreen().getTitle());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if (this.getPreferencesResource() != -1) {
         this.addPreferencesFromResource(this.getPreferencesResource());
      }

      // Only a restored fragment touches the map: with a screen it records every screen found
      // under its key; without one it looks up the key saved by onSaveInstanceState and stays
      // without a screen if the map no longer holds it.
      if (savedInstanceState != null) {
         if (this.getPreferenceScreen() != null) {
            PreferenceScreen root = this.getPreferenceScreen();
            ArrayList<Preference> screens = new ArrayList<Preference>();
            Iterator<Preference> iterator = this.collectScreens(root, screens).iterator();

            while(iterator.hasNext()) {
               Preference preference = iterator.next();
               sNestedScreens.put(preference.getKey(), (PreferenceScreen)preference);
            }
         } else {
            // restore the nested screen that was shown before recreation
            String key = savedInstanceState.getString("com.fnp.materialpreferences.nestedFragment");
            PreferenceScreen screen = sNestedScreens.get(key);
            if (screen != null) {
               this.setPreferenceScreen(screen);
            }
         }
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = super.onCreateView(inflater, container, savedInstanceState);
      if (view != null) {
         if (this.mRootScreen != null && this.getPreferenceScreen() == null) {
            super.setPreferenceScreen(this.mRootScreen);
         }

         ListView listView = (ListView)view.findViewById(android.R.id.list);
         listView.setPadding(0, 0, 0, 0);

         // Styles top-level preferences and the direct children of top-level categories.
         for(int i = 0; i < this.getPreferenceScreen().getPreferenceCount(); ++i) {
            Preference preference = this.getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
               PreferenceCategory category = (PreferenceCategory)preference;

               for(int j = 0; j < category.getPreferenceCount(); ++j) {
                  this.applyLayoutStyle(category.getPreference(j));
               }
            }

            this.applyLayoutStyle(preference);
         }
      }

      return view;
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Because the map is static, destroying any instance empties it for all of them.
      if (sNestedScreens.size() > 0) {
         sNestedScreens.clear();
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      // onCreate uses this key to find the screen in the static map after recreation.
      outState.putString("com.fnp.materialpreferences.nestedFragment", this.getPreferenceScreen().getKey());
      super.onSaveInstanceState(outState);
   }

   /**
    * Every PreferenceScreen gets a click listener that opens it via openNestedScreen and consumes
    * the click. Below API 21 a screen not yet using the material layout gets it and returns; a
    * category not yet using the category layout gets it, and its children that are neither
    * categories nor screens get the widget layout.
    */
   public final void applyLayoutStyle(Preference preference) {
      boolean isScreen = preference instanceof PreferenceScreen;
      if (isScreen) {
         preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference clicked) {
               MaterialPreferenceFragment.this.openNestedScreen((PreferenceScreen)clicked);
               return true;
            }
         });
      }

      // material layouts are only applied before Lollipop
      if (Build.VERSION.SDK_INT < 21) {
         if (isScreen && preference.getLayoutResource() != Layouts.mp_preference_material) {
            preference.setLayoutResource(Layouts.mp_preference_material);
            return;
         }

         if (preference instanceof PreferenceCategory && preference.getLayoutResource() != Layouts.mp_preference_category) {
            preference.setLayoutResource(Layouts.mp_preference_category);
            PreferenceCategory category = (PreferenceCategory)preference;

            for(int i = 0; i < category.getPreferenceCount(); ++i) {
               preference = category.getPreference(i);
               if (!(preference instanceof PreferenceCategory) && !(preference instanceof PreferenceScreen) && preference.getLayoutResource() != Layouts.mp_preference_material_widget) {
                  preference.setLayoutResource(Layouts.mp_preference_material_widget);
               }
            }
         }
      }

   }

   /**
    * A screen with a dialog has it dismissed and is shown as a NestedPreferenceFragment in the
    * content container, pushed on the back stack under its key; failing that, a screen with an
    * intent starts it; otherwise returns false.
    */
   public boolean openNestedScreen(PreferenceScreen screen) {
      Dialog dialog = screen.getDialog();
      if (dialog != null) {
         dialog.dismiss();
         MaterialPreferenceFragment fragment = new NestedPreferenceFragment();
         fragment.setRootScreen(screen);
         FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
         if (Build.VERSION.SDK_INT < 21) {
            transaction.replace(Ids.content, fragment);
         } else {
            transaction.replace(android.R.id.content, fragment);
         }

         // 4097 is FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
         transaction.setTransition(4097);
         transaction.addToBackStack(screen.getKey());
         // Allows the commit after state has been saved, accepting that it may be lost if the
         // activity is restored.
         transaction.commitAllowingStateLoss();
         return true;
      } else if (screen.getIntent() != null) {
         this.startActivity(screen.getIntent());
         return true;
      } else {
         return false;
      }
   }
}
