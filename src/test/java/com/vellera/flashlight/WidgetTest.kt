/*
 * Tests the home-screen widget's configuration screen and the widget itself. The configuration
 * activity is started with widget id 7. A colour is picked through the picker dialog, the seek bar
 * sets the opacity, and the save button stores AppSettings.widgetColor and returns RESULT_OK. The
 * widget test stores a colour, creates a widget through Robolectric's AppWidgetManager and checks
 * that the image shows it. It then taps the image and checks the torch state of camera "0".
 */
package com.vellera.flashlight

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import com.vellera.flashlight.activities.WidgetConfigActivity
import com.vellera.flashlight.settings.AppSettings
import com.vellera.flashlight.widget.FlashlightWidget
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
class WidgetTest {

	/**
	 * Id 7 is an arbitrary widget id that the result intent must echo back.
	 */
	private fun configure() = Robolectric.buildActivity(
		WidgetConfigActivity::class.java,
		Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)
	).setup().get()

	@Test
	fun configureSavesColourAndOpacity() {
		val activity = configure()
		activity.requireViewById<View>(R.id.config_widget_color).performClick()
		latestPicker().apply { typeHex("FF0000") }.press(AlertDialog.BUTTON_POSITIVE)
		// Progress 0x80 is 128, which becomes the alpha byte of the saved colour.
		activity.requireViewById<SeekBar>(R.id.config_widget_seekbar).progress = 0x80
		activity.requireViewById<View>(R.id.config_save).performClick()

		// Red FF0000 with alpha 0x80 gives the expected value 0x80FF0000.
		assertEquals(0x80FF0000.toInt(), AppSettings.widgetColor)
		assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
		assertEquals(7, shadowOf(activity).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
		assertTrue(activity.isFinishing)
	}

	@Test
	fun leavingWithoutSaveCancels() {
		val activity = configure()
		// Finishing without pressing save must report RESULT_CANCELED.
		activity.finish()
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
	}

	@Test
	fun widgetShowsTheColourAndTapsSwitchTheTorch() {
		val app = RuntimeEnvironment.getApplication()
		val cameras = addFlashCamera(app)
		// The colour is stored before the widget is created, so the widget's first update reads
		// it.
		AppSettings.widgetColor = 0x80FF0000.toInt()
		val widgets = shadowOf(AppWidgetManager.getInstance(app))
		val image = widgets.getViewFor(widgets.createWidget(FlashlightWidget::class.java, R.layout.widget_flashlight))
			.requireViewById<ImageView>(R.id.widget_image)
		// The filter carries only the opaque red. The 0x80 alpha is checked separately on
		// imageAlpha below.
		assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), image.colorFilter)
		assertEquals(0x80, image.imageAlpha)

		image.performClick()
		// Idling lets the click's broadcast run on the main looper before the torch state is read.
		shadowOf(Looper.getMainLooper()).idle()
		assertTrue(shadowOf(cameras).getTorchMode("0"))
		// A second tap turns the torch back off.
		image.performClick()
		shadowOf(Looper.getMainLooper()).idle()
		assertFalse(shadowOf(cameras).getTorchMode("0"))
	}
}
