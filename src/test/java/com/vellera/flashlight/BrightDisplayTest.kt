/*
 * Robolectric tests of the bright display's colour picker. Each test starts from a saved colour
 * and opens the picker through change_color. It then checks the colour shown on bright_display and
 * the saved setting after typed codes, touches and the dialog's buttons.
 */
package com.vellera.flashlight

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vellera.flashlight.activities.BrightDisplayActivity
import com.vellera.flashlight.settings.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrightDisplayTest {

	private lateinit var changeColor: TextView

	/**
	 * This function also stores the change_color view in changeColor for the text-colour checks.
	 */
	private fun openPicker(): Pair<View, AlertDialog> {
		val activity = Robolectric.setupActivity(BrightDisplayActivity::class.java)
		changeColor = activity.requireViewById(R.id.change_color)
		changeColor.performClick()
		return activity.requireViewById<View>(R.id.bright_display) to latestPicker()
	}

	@Test
	fun pickedColourIsPreviewedAndSavedOnOk() {
		AppSettings.setScreenColor(Color.BLUE)
		val (display, picker) = openPicker()
		assertEquals(Color.BLUE, display.shownColor())
		// White text on blue and black text on green follow the brightness threshold of 128.
		assertEquals(Color.WHITE, changeColor.currentTextColor)

		picker.typeHex("00ff00")
		assertEquals(Color.GREEN, display.shownColor())
		picker.press(AlertDialog.BUTTON_POSITIVE)

		assertEquals(Color.GREEN, AppSettings.getScreenColor())
		assertEquals(Color.BLACK, changeColor.currentTextColor)
		// A new activity reads the saved colour back from AppSettings.
		val again = Robolectric.setupActivity(BrightDisplayActivity::class.java)
		assertEquals(Color.GREEN, again.requireViewById<View>(R.id.bright_display).shownColor())
	}

	@Test
	fun cancelRestoresTheSavedColour() {
		AppSettings.setScreenColor(Color.BLUE)
		val (display, picker) = openPicker()
		picker.typeHex("FF0000")
		assertEquals(Color.RED, display.shownColor())
		picker.press(AlertDialog.BUTTON_NEGATIVE)

		// The negative button hands back the opening colour, which undoes the preview.
		assertEquals(Color.BLUE, display.shownColor())
		assertEquals(Color.BLUE, AppSettings.getScreenColor())
	}

	@Test
	fun incompleteOrInvalidHexChangesNothing() {
		AppSettings.setScreenColor(Color.BLUE)
		val (display, picker) = openPicker()
		// Codes that are too short, not hex or signed all fail the six-digit check, so the preview
		// stays blue.
		for (hex in listOf("FF00", "GG0000", "-FF000", "+FF000")) {
			picker.typeHex(hex)
			assertEquals(hex, Color.BLUE, display.shownColor())
		}
	}

	@Test
	fun hueStripAndSquareTouchesPickTheColour() {
		AppSettings.setScreenColor(Color.WHITE)
		val (display, picker) = openPicker()
		val hue = picker.requireViewById<View>(R.id.color_picker_hue)
		val square = picker.requireViewById<View>(R.id.color_picker_square)
		// Top-right of the square is full saturation and value; a third down the strip is blue
		square.touch(square.width + 10f, -10f)
		// A third of the strip's height maps to hue 360 − 120 = 240, which is blue.
		hue.touch(0f, hue.height / 3f)
		assertEquals(Color.BLUE, display.shownColor())
		// The bottom of the strip is red; the square's left edge has no saturation
		hue.touch(0f, hue.height.toFloat())
		assertEquals(Color.RED, display.shownColor())
		// The hue stays 0: saturation 0 with value 1 is white, and value 0 is black at any
		// saturation.
		square.touch(0f, 0f)
		assertEquals(Color.WHITE, display.shownColor())
		square.touch(0f, square.height.toFloat())
		assertEquals(Color.BLACK, display.shownColor())
	}
}
