/*
 * Loads the subclass's preference XML into this framework fragment as soon as the fragment is
 * created.
 */
package unnamed

import android.os.Bundle
import android.preference.PreferenceFragment

/**
 * Base of the settings fragment (SettingActivity names it BaseFragment): a framework
 * PreferenceFragment that loads the preference XML its subclass names.
 */
abstract class PreferenceFragmentBase : PreferenceFragment() {

    abstract fun getPreferenceResId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, and getPreferenceResId() is asked again on every creation.
        addPreferencesFromResource(getPreferenceResId())
    }
}
