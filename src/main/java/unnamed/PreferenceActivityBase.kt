/*
 * Lets the settings activity show a framework PreferenceFragment as its whole content in one call.
 */
package unnamed

import android.preference.PreferenceFragment
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the settings screen (SettingActivity names it BaseActivity): an AppCompat activity whose
 * content is one framework PreferenceFragment.
 */
abstract class PreferenceActivityBase : AppCompatActivity() {

    fun showSettingsFragment(fragment: PreferenceFragment) {
        // The framework fragmentManager is needed because PreferenceFragment is a framework
        // fragment, not an AndroidX one; replace swaps out any earlier fragment in
        // android.R.id.content.
        fragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
    }
}
