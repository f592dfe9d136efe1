/*
 * Hosts the app's settings screen and keeps its notification switches consistent with each other.
 * Before any views are built, the activity applies one of three themes chosen by a stored
 * preference. It then shows a SettingsFragment, which is given the launching intent's extras as
 * its arguments. The fragment loads R.xml.prefs, looks up its switches and sub-screens by
 * string-resource keys, and removes entries that the device or API level cannot support. It then
 * installs listeners: a master notification switch and four category switches update each other,
 * and other entries restart the task at MainActivity or SplashActivity.
 */
package com.solnonex.xts.view.settings

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceManager
import android.preference.PreferenceScreen
import android.preference.SwitchPreference
import android.util.Log
import androidx.biometric.BiometricManager
import com.ssbpl.xts.R
import com.solnonex.xts.view.main.MainActivity
import com.solnonex.xts.view.splash.SplashActivity
import unnamed.AppLogger
import unnamed.PreferenceActivityBase as BaseActivity
import unnamed.PreferenceFragmentBase as BaseFragment
import unnamed.DefaultSettingFragment

/**
 * Settings activity whose only content is a SettingsFragment.
 */
class SettingActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val settingsFragment = SettingsFragment()
        // Extras are copied only when present, so the fragment's arguments stay null for a launch
        // without extras.
        if (intent.extras != null) {
            settingsFragment.arguments = intent.extras
        }
        showSettingsFragment(settingsFragment)
        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity logs and finishes
        // immediately, even though the fragment was already handed over for display.
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            AppLogger.log("Finish due to Flag activity  brought to front ")
            finish()
        }
    }

    /**
     * The passed resid is ignored. The theme comes from the stored theme string parsed as an
     * integer. A null string fails the !! check, and a non-numeric string makes Integer.valueOf
     * throw. A number other than 0, 1 or 2 matches no branch, so super.setTheme is not called.
     */
    override fun setTheme(resid: Int) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val themeChoice = prefs.getString(getString(R.string.theme_preference_key),
                getString(R.string.theme_preference_default_value))
        when (Integer.valueOf(themeChoice!!)) {
            0 -> {
                super.setTheme(R.style.SettingDarkTheme)
            }
            1 -> {
                super.setTheme(R.style.SettingLightTheme)
            }
            2 -> {
                super.setTheme(R.style.SettingCeruleanTheme)
            }
        }
    }

    /**
     * Fragment holding the preference entries and the listeners that tie them together.
     */
    class SettingsFragment : BaseFragment() {
        /**
         * These references are null until onCreate fills them, and the listeners below read them
         * through !! or ?.
         */
        private var notification: SwitchPreference? = null
        private var tradeNotification: SwitchPreference? = null
        private var orderNotification: SwitchPreference? = null
        private var newsNotification: SwitchPreference? = null
        private var generalNotification: SwitchPreference? = null
        private var notificationSound: SwitchPreference? = null
        /**
         * Parent screens that individual entries are removed from or added to depending on device
         * support.
         */
        private var notificationTypeScreen: PreferenceScreen? = null
        private var settingsScreen: PreferenceScreen? = null
        private var biometricConfirmation: SwitchPreference? = null

        override fun getPreferenceResId(): Int {
            return R.xml.prefs
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Each cast to a non-null type throws if findPreference returns null, so every key
            // must exist in R.xml.prefs.
            notification = findPreference(getString(R.string.notificationPreferenceKey)) as SwitchPreference
            tradeNotification = findPreference(getString(R.string.tradeNotificationPreferenceKey)) as SwitchPreference
            orderNotification = findPreference(getString(R.string.orderNotificationPreferenceKey)) as SwitchPreference
            newsNotification = findPreference(getString(R.string.newsNotificationPreferenceKey)) as SwitchPreference
            generalNotification = findPreference(getString(R.string.generalNotificationPreferenceKey)) as SwitchPreference
            biometricConfirmation = findPreference(getString(R.string.BiometricConfirmationKey)) as SwitchPreference
            notificationSound = findPreference(getString(R.string.notificationSoundPreferenceKey)) as SwitchPreference
            notificationTypeScreen = findPreference(getString(R.string.selectNotificationTypePreferenceKey)) as PreferenceScreen
            settingsScreen = findPreference(getString(R.string.settingPreferenceKey)) as PreferenceScreen
            // Both preferences are dereferenced without a null check, so their keys must also be
            // present.
            val changeDefaultType = findPreference(getString(R.string.settingDefaultTypeKey))
            changeDefaultType.onPreferenceClickListener = createDefaultTypeListener()
            val changeServer = findPreference(getString(R.string.settingChangeServerKey))
            changeServer.onPreferenceClickListener = createServerResetListener()
            // The server-reset entry gets its click listener but is then removed from
            // settingsScreen, so it does not appear under that screen.
            settingsScreen?.removePreference(changeServer)
            val theme = findPreference(getString(R.string.theme_preference_key))
            theme.onPreferenceChangeListener = createMainActivityListener()

            // On API 26 and above, the notification sound switch is taken off the notification
            // type screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationTypeScreen!!.removePreference(notificationSound)
            }

            // The biometric switch stays under settingsScreen only on API 23+ when
            // isBiometricAvailable returns true; otherwise it is removed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!isBiometricAvailable()) {
                    settingsScreen?.removePreference(biometricConfirmation)
                } else {
                    settingsScreen?.addPreference(biometricConfirmation)
                }
            } else {
                settingsScreen?.removePreference(biometricConfirmation)
            }

            // The change listeners run before the new value is stored, so isChecked still holds the old state.
            notification?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                if (!notification!!.isChecked) {
                    // The old state was off, so the master is being switched on: all four
                    // categories are checked.
                    orderNotification?.isChecked = true
                    tradeNotification?.isChecked = true
                    newsNotification?.isChecked = true
                    generalNotification?.isChecked = true

                } else {
                    // The master is being switched off, so all four categories are cleared.
                    // Returning true lets the master's new value be stored.
                    orderNotification?.isChecked = false
                    tradeNotification?.isChecked = false
                    newsNotification?.isChecked = false
                    generalNotification?.isChecked = false
                }
                true
            }

            // isChecked holds the old state here as well. If trade was on, it is being turned off,
            // so the master is cleared. If trade was off while order, news and general were all
            // on, the master is set. Example: order, news and general on, trade tapped on, master
            // becomes on. The next three listeners apply the same rule to their own category.
            tradeNotification?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                if (tradeNotification!!.isChecked) {
                    notification?.isChecked = false
                } else if (!tradeNotification!!.isChecked && orderNotification!!.isChecked && newsNotification!!.isChecked && generalNotification!!.isChecked) {
                    notification?.isChecked = true
                }
                true
            }

            orderNotification?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                if (orderNotification!!.isChecked) {
                    notification?.isChecked = false
                } else if (!orderNotification!!.isChecked && tradeNotification!!.isChecked && newsNotification!!.isChecked && generalNotification!!.isChecked) {
                    notification?.isChecked = true
                }
                true
            }

            newsNotification?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                if (newsNotification!!.isChecked) {
                    notification?.isChecked = false
                } else if (!newsNotification!!.isChecked && tradeNotification!!.isChecked && orderNotification!!.isChecked && generalNotification!!.isChecked) {
                    notification?.isChecked = true
                }
                true
            }

            generalNotification?.onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
                if (generalNotification!!.isChecked) {
                    notification?.isChecked = false
                } else if (!generalNotification!!.isChecked && tradeNotification!!.isChecked && orderNotification!!.isChecked && newsNotification!!.isChecked) {
                    notification?.isChecked = true
                }
                true

            }
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }

        /**
         * Chart style is enabled unless the selected value is "1" or "2". For example, "0" enables
         * it and "2" disables it.
         */
        private fun setChartStyleEnabled(selectedChartStyleValue: String) {
            val chartStyle = findPreference(getString(R.string.chartStylePreferenceKey))
            chartStyle.isEnabled = selectedChartStyleValue != "1" && selectedChartStyleValue != "2"
        }

        /**
         * Shows the chosen entry's label as the summary. When findIndexOfValue returns -1, the
         * summary is cleared. Non-list preferences are left unchanged, and returning true keeps
         * the value.
         */
        private val ListSummaryListener = Preference.OnPreferenceChangeListener { preference, value ->
            val stringValue = value.toString()
            if (preference is ListPreference) {
                val index = preference.findIndexOfValue(stringValue)
                preference.setSummary(if (index >= 0) preference.entries[index] else null)
            }
            true
        }

        /**
         * Same summary logic as ListSummaryListener, plus it updates whether the chart style entry
         * is enabled for the new value.
         */
        private val sBindPreferenceSummaryToValueListener = Preference.OnPreferenceChangeListener { preference, value ->
            val stringValue = value.toString()
            if (preference is ListPreference) {
                val index = preference.findIndexOfValue(stringValue)
                setChartStyleEnabled(stringValue)
                preference.setSummary(if (index >= 0) preference.entries[index] else null)
            }
            true
        }

        /**
         * A click starts MainActivity in a cleared new task with the DefaultSettingFragment class
         * name as the navigationScreenName extra, then finishes this activity.
         */
        private fun createDefaultTypeListener(): Preference.OnPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("navigationScreenName", DefaultSettingFragment::class.java.name)
            startActivity(intent)
            activity.finish()
            true
        }

        /**
         * A click restarts at SplashActivity in a cleared new task with serverURLReset set to
         * true, then finishes this activity.
         */
        private fun createServerResetListener(): Preference.OnPreferenceClickListener = Preference.OnPreferenceClickListener {
            val intent = Intent(activity, SplashActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("serverURLReset", true)
            startActivity(intent)
            activity.finish()
            true
        }

        /**
         * Any theme change restarts MainActivity in a cleared new task and finishes this activity.
         * Returning true allows the new theme value to be stored.
         */
        private fun createMainActivityListener(): Preference.OnPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, _ ->
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = (Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            activity.finish()
            true
        }

        /**
         * Asks BiometricManager whether weak biometrics can authenticate. Only BIOMETRIC_SUCCESS
         * returns true. The three listed errors are logged, and any other result returns false
         * without logging.
         */
        private fun isBiometricAvailable(): Boolean {
            val biometricManager = BiometricManager.from(context)
            when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
                BiometricManager.BIOMETRIC_SUCCESS -> {
                    Log.d("MY_APP_TAG", "App can authenticate using biometrics.")
                    return true
                }
                BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> Log.e("MY_APP_TAG", "No biometric features available on this device.")
                BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> Log.e("MY_APP_TAG", "Biometric features are currently unavailable.")
                BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED -> Log.e("MY_APP_TAG", "Biometric error not supported.")
            }
            return false
        }
    }

}
