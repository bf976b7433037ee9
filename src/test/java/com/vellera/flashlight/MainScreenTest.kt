/*
 * Robolectric tests of the main screen against the shadow CameraManager. They cover the flashlight
 * button, the strobe's timing and stop, the settings read in onStart, the button and menu that
 * open other screens, and a device with no flash. Tests that need a flash call addFlashCamera
 * first.
 */
package com.vellera.flashlight

import android.hardware.camera2.CameraManager
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import com.vellera.flashlight.activities.BrightDisplayActivity
import com.vellera.flashlight.activities.MainActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

	private fun torch(cameras: CameraManager) = shadowOf(cameras).getTorchMode("0")

	@Test
	fun flashlightButtonTurnsTheTorchOnAndOff() {
		val cameras = addFlashCamera(RuntimeEnvironment.getApplication())
		val button = Robolectric.setupActivity(MainActivity::class.java).requireViewById<View>(R.id.flashlight_btn)
		button.performClick()
		assertTrue(torch(cameras))
		button.performClick()
		assertFalse(torch(cameras))
	}

	@Test
	fun strobeSwitchesAtTheBarsPaceAndStops() {
		val cameras = addFlashCamera(RuntimeEnvironment.getApplication())
		val activity = Robolectric.setupActivity(MainActivity::class.java)
		val bar = activity.requireViewById<SeekBar>(R.id.stroboscope_bar)
		val strobe = activity.requireViewById<View>(R.id.stroboscope_btn)
		val looper = shadowOf(Looper.getMainLooper())
		bar.progress = 4 // a switch each 1000 / (4 + 1) ms
		strobe.performClick()
		// This runs the strobe that was posted at once, and its first toggle turns the torch on.
		looper.idle()
		assertTrue(torch(cameras))
		assertEquals(View.VISIBLE, bar.visibility)
		// With progress 4, the next switch is due at 200 ms: the torch is still on at 199 ms, off
		// at 200 ms and on again at 400 ms.
		looper.idleFor(Duration.ofMillis(199))
		assertTrue(torch(cameras))
		looper.idleFor(Duration.ofMillis(1))
		assertFalse(torch(cameras))
		looper.idleFor(Duration.ofMillis(200))
		assertTrue(torch(cameras))

		strobe.performClick()
		// The second click removed the pending post, so a further second brings no switch and the
		// torch stays off.
		looper.idleFor(Duration.ofSeconds(1))
		assertFalse(torch(cameras))
		assertEquals(View.GONE, bar.visibility)
	}

	@Test
	fun settingsTakeEffectOnStart() {
		val cameras = addFlashCamera(RuntimeEnvironment.getApplication())
		// The settings are written before setupActivity because MainActivity reads them in
		// onStart.
		AppSettings.turnFlashlightOn(true)
		AppSettings.turnBrightDisplayOn(false)
		AppSettings.showStroboscope(false)
		val activity = Robolectric.setupActivity(MainActivity::class.java)
		assertTrue(torch(cameras))
		assertEquals(View.GONE, activity.requireViewById<View>(R.id.bright_display_btn).visibility)
		assertEquals(View.GONE, activity.requireViewById<View>(R.id.stroboscope_btn).visibility)
	}

	@Test
	fun buttonAndMenuOpenTheOtherScreens() {
		val activity = Robolectric.setupActivity(MainActivity::class.java)
		activity.requireViewById<View>(R.id.bright_display_btn).performClick()
		assertEquals(BrightDisplayActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
		// clickMenuItem goes through onOptionsItemSelected, which handles action_settings.
		shadowOf(activity).clickMenuItem(R.id.action_settings)
		assertEquals(SettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
	}

	@Test
	fun withoutAFlashNothingHappens() {
		// No flash camera is set up, so setOn returns before touching isOn, both for the button
		// and for a second of strobing.
		val activity = Robolectric.setupActivity(MainActivity::class.java)
		activity.requireViewById<View>(R.id.flashlight_btn).performClick()
		activity.requireViewById<View>(R.id.stroboscope_btn).performClick()
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
		assertFalse((activity.application as AppManager).flashlight.isOn)
	}
}
