/*
 * Drives the settings screen through Robolectric. Each test gets a fresh SettingsActivity, finds
 * the preference fragment inside R.id.parent_view and clicks its preferences by key. It then
 * checks the effect on AppSettings, the theme, the navigation bar or the activity started next.
 * The theme tests advance the main looper's clock so that work posted by the click can run before
 * the checks.
 */
package com.vellera.flashlight

import android.graphics.Color
import android.os.Looper
import android.util.TypedValue
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.vellera.common.activities.AboutActivity
import com.vellera.flashlight.activities.SettingsActivity
import com.vellera.flashlight.settings.AppSettings
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

	/**
	 * JUnit builds a new instance for every test method, so each test starts from its own set-up
	 * activity.
	 */
	private val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()

	private fun fragment(activity: SettingsActivity = controller.get()) =
		activity.supportFragmentManager.findFragmentById(R.id.parent_view) as PreferenceFragmentCompat

	/**
	 * The non-null assertion makes a missing key fail the test at once.
	 */
	private fun switch(key: String, activity: SettingsActivity = controller.get()) =
		fragment(activity).findPreference<SwitchPreference>(key)!!

	@Test
	fun switchesWriteAppSettingsAndAreShownAsLeft() {
		// The values are lambdas rather than booleans, so each call reads the setting as it is
		// after the latest click.
		val settings = mapOf(
			"flashlight_on" to { AppSettings.turnFlashlightOn },
			"bright_display" to { AppSettings.brightDisplay },
			"show_stroboscope" to { AppSettings.showStroboscope })
		for ((key, value) in settings) {
			val before = value()
			// The key is passed as the assertion message, so a failure names the switch.
			assertEquals(key, before, switch(key).isChecked)
			switch(key).performClick()
			assertEquals(key, !before, value())
		}
		// A second, newly set-up screen must take its checked states from the stored settings, not
		// from the first screen's widgets.
		val again = Robolectric.setupActivity(SettingsActivity::class.java)
		for ((key, value) in settings) assertEquals(key, value(), switch(key, again).isChecked)
	}

	@Test
	fun darkThemeRecreatesTheScreenDark() {
		assertTrue(isLightTheme(controller.get()))
		switch("dark_theme").performClick()
		assertTrue(AppSettings.isDarkTheme)
		// Runs whatever the click posted to the main looper within the next 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

		assertFalse(isLightTheme(controller.get()))
		assertTrue(switch("dark_theme").isChecked)
	}

	@Test
	fun leavingRightAfterTheThemeSwitchIsSafe() {
		switch("dark_theme").performClick()
		// The activity is torn down while work posted by the click may still be pending. The idle
		// below then runs that work, and the test passes if nothing throws and the setting stays
		// on.
		controller.pause().stop().destroy()
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
		assertTrue(AppSettings.isDarkTheme)
	}

	private fun isLightTheme(activity: SettingsActivity): Boolean {
		val value = TypedValue()
		activity.theme.resolveAttribute(R.attr.isLightTheme, value, true)
		// A resolved value of zero means the theme is not a light one.
		return value.data != 0
	}

	@Test
	fun navigationBarFollowsTheSwitch() {
		val activity = controller.get()
		// The bar starts black with show_nav_bar off. Each click flips it between colorPrimary and
		// black.
		assertEquals(Color.BLACK, activity.window.navigationBarColor)
		switch("show_nav_bar").performClick()
		assertEquals(activity.getColor(R.color.colorPrimary), activity.window.navigationBarColor)
		switch("show_nav_bar").performClick()
		assertEquals(Color.BLACK, activity.window.navigationBarColor)
	}

	@Test
	fun aboutOpensTheAboutScreen() {
		fragment().findPreference<androidx.preference.Preference>("about")!!.performClick()
		// Robolectric records the intents an activity starts, so the About screen is checked by
		// class name without launching it.
		val started = shadowOf(controller.get()).nextStartedActivity
		assertEquals(AboutActivity::class.java.name, started.component!!.className)
	}
}
