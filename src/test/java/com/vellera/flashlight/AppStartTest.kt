/*
 * Checks that the application start, which Robolectric runs before the test body, loads the
 * version name and logs app_open with the device model. It then checks that a colour change on the
 * bright display logs its own event.
 */
package com.vellera.flashlight

import android.os.Build
import android.view.View
import app.appinfo.AppInfo
import com.vellera.flashlight.activities.BrightDisplayActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

	@Test
	fun startLoadsVersionAndLogsAppOpenThenScreenEvents() {
		assertEquals("1.0", AppInfo.getVersionName())
		val appOpen = awaitEvent("app_open")
		assertEquals(Build.MODEL, appOpen.getString("Model"))

		val activity = Robolectric.setupActivity(BrightDisplayActivity::class.java)
		activity.requireViewById<View>(R.id.change_color).performClick()
		awaitEvent("Change_screen_color")
	}
}
