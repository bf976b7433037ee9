/*
 * Shows a settings screen whose switches mirror values kept in AppSettings and write changes back
 * to it. The activity picks a light or dark theme from AppSettings before inflating its layout,
 * then places SettingsFragment in the parent_view container. The fragment loads the preference
 * XML, syncs each switch from AppSettings, and then attaches a listener that stores the new value
 * and logs an Analytics event with the state as text. Turning on the dark theme stores the value
 * and recreates the activity so onCreate picks the theme again. The navigation bar switch calls
 * back into the hosting SettingsActivity.
 */
package com.vellera.flashlight.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference

import app.analytics.Analytics
import com.vellera.common.activities.AboutActivity
import com.vellera.flashlight.R
import com.vellera.flashlight.settings.AppSettings

class SettingsActivity : BaseActivity() {

    class SettingsFragment : PreferenceFragmentCompat() {

        /**
         * Handler() binds to the calling thread's looper, so recreate() runs on that thread 500 ms
         * later. If the fragment is detached by then, there is no activity to recreate.
         */
        private fun recreateActivityDelayed() {
            Handler().postDelayed({
                activity?.recreate()
            }, 500)
        }

        /**
         * Stateless singleton shared by every fragment instance; returning true lets the switch
         * commit its new checked state. The Boolean cast relies on SwitchPreference passing
         * Boolean values.
         */
        private object FlashlightOnListener : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
                AppSettings.turnFlashlightOn(newValue as Boolean)
                Analytics.logEventWithParam(
                    "Flashlight_on", "State", newValue.toString()
                )
                return true
            }
        }

        /**
         * Follows the same pattern as FlashlightOnListener, storing the stroboscope flag instead.
         */
        private object StroboscopeListener : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
                AppSettings.showStroboscope(newValue as Boolean)
                Analytics.logEventWithParam(
                    "Show_stroboscope", "State", newValue.toString()
                )
                return true
            }
        }

        // Sets the switch to the stored value that belongs to its key.
        private fun syncPreferenceState(preference: SwitchPreference?) {
            // findPreference returns null for a key missing from the XML, so that preference is
            // skipped, as is one without a key; a key not listed below leaves the switch
            // unchanged.
            preference ?: return
            when (preference.key ?: return) {
                "dark_theme" -> preference.isChecked = AppSettings.isDarkTheme
                "show_nav_bar" -> preference.isChecked = AppSettings.showNavigationBar
                "flashlight_on" -> preference.isChecked = AppSettings.turnFlashlightOn
                "bright_display" -> preference.isChecked = AppSettings.brightDisplay
                "show_stroboscope" -> preference.isChecked =
                    AppSettings.showStroboscope
            }
        }

        /**
         * Follows the same pattern as FlashlightOnListener, storing the bright display flag.
         */
        private object BrightDisplayListener : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
                AppSettings.turnBrightDisplayOn(newValue as Boolean)
                Analytics.logEventWithParam(
                    "Bright_display", "State", newValue.toString()
                )
                return true
            }
        }

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // Must run first, because preferenceScreen and the lookups below only exist once the
            // XML is inflated.
            setPreferencesFromResource(R.xml.settings, rootKey)

            val darkThemePref =
                preferenceScreen.findPreference<SwitchPreference>("dark_theme")
            // Each switch is synced before its listener is attached, so it shows the value stored
            // in AppSettings rather than whatever default the XML gives it.
            syncPreferenceState(darkThemePref)
            darkThemePref?.let {
                it.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, newValue ->
                        AppSettings.isDarkTheme = newValue as Boolean
                        Analytics.logEventWithParam(
                            "Change_theme", "State", newValue.toString()
                        )
                        recreateActivityDelayed()
                        // Returning false stops the switch from flipping itself. The value is
                        // already in AppSettings, and after the delayed recreate the new fragment
                        // reads it back. For example, turning the switch on sets isDarkTheme to
                        // true, and onCreate then picks AppTheme_Dark.
                        false
                    }
            }

            val flashlightOnPref =
                preferenceScreen.findPreference<SwitchPreference>("flashlight_on")
            syncPreferenceState(flashlightOnPref)
            flashlightOnPref?.let {
                it.onPreferenceChangeListener = FlashlightOnListener
            }

            val brightDisplayPref =
                preferenceScreen.findPreference<SwitchPreference>("bright_display")
            syncPreferenceState(brightDisplayPref)
            brightDisplayPref?.let {
                it.onPreferenceChangeListener = BrightDisplayListener
            }

            val stroboscopePref =
                preferenceScreen.findPreference<SwitchPreference>("show_stroboscope")
            syncPreferenceState(stroboscopePref)
            stroboscopePref?.let {
                it.onPreferenceChangeListener = StroboscopeListener
            }

            val showNavBarPref =
                preferenceScreen.findPreference<SwitchPreference>("show_nav_bar")
            syncPreferenceState(showNavBarPref)
            showNavBarPref?.let {
                it.onPreferenceChangeListener =
                    Preference.OnPreferenceChangeListener { _, newValue ->
                        AppSettings.showNavigationBar = newValue as Boolean
                        Analytics.logEvent("Navbar_color")
                        Analytics.logEventWithParam("Show_navbar_color", "State", newValue.toString())
                        // The cast holds because onCreate only places this fragment in
                        // SettingsActivity; requireActivity throws if the fragment is no longer
                        // attached.
                        val activity = requireActivity() as SettingsActivity
                        // Applies the change at once instead of waiting for the next onResume.
                        activity.applyNavigationBarColor()
                        true
                    }
            }

            val aboutPref = preferenceScreen.findPreference<Preference>("about")
            aboutPref?.let {
                it.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                    Analytics.logEvent("About")
                    val aboutIntent = Intent(
                        requireActivity(),
                        AboutActivity::class.java
                    )
                    // Started from the fragment, so any result is delivered to the fragment rather
                    // than to the activity.
                    startActivityForResult(
                        aboutIntent,
                        400
                    )
                    true
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setTheme has to come before setContentView so the inflated views use the chosen style.
        val themeRes = if (AppSettings.isDarkTheme) R.style.AppTheme_Dark else R.style.AppTheme
        setTheme(themeRes)
        setContentView(R.layout.activity_settings)
        // This runs on every creation, recreate() included, so the container always gets a fresh
        // fragment that reads its switch states from AppSettings again.
        supportFragmentManager.beginTransaction()
            .replace(R.id.parent_view, SettingsFragment())
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the screen returns to the front, which covers the first launch and the
        // return from AboutActivity.
        applyNavigationBarColor()
    }
}
