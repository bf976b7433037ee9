/*
 * Turns the screen into a full-window light. The saved screen color fills the background and the
 * navigation bar, and the window keeps the screen on, turns the display on and shows over the lock
 * screen. A color picker previews each choice through applyColor and then saves it, or restores
 * the saved color on cancel. Brightness is forced to full while the activity is resumed and
 * returned to the user's level on pause.
 */
package com.vellera.flashlight.activities

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import app.analytics.Analytics
import com.vellera.flashlight.binding.ActivityBrightDisplayBinding
import com.vellera.flashlight.components.ColorPickerDialog
import com.vellera.flashlight.settings.AppSettings
import com.vellera.flashlight.utils.ColorHelper
import com.vellera.flashlight.utils.supportsNavigationBarColor

class BrightDisplayActivity : BaseActivity() {

	private lateinit var binder: ActivityBrightDisplayBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		window.addFlags(
			WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
					WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
					WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
		)
		setTransparentMode(false)
		super.onCreate(savedInstanceState)
		binder = ActivityBrightDisplayBinding.inflate(layoutInflater)
		setContentView(binder.root)
		supportActionBar?.hide()

		applyColor(AppSettings.getScreenColor())

		if (supportsNavigationBarColor()) {
			window.navigationBarColor = AppSettings.getScreenColor()
		}

		binder.changeColor.setOnClickListener {
			// listener previews each color as it is picked. callback gets ok set to false on
			// cancel and reapplies the saved color, which undoes the preview.
			ColorPickerDialog(this,
				selectedColor = AppSettings.getScreenColor(),
				hideOptionsMenu = true,
				listener = { color -> applyColor(color) },
				callback = { ok, color ->
					if (ok) {
						AppSettings.setScreenColor(color)
						val screenContrast = ColorHelper.getContrastTextColor(color)
						binder.changeColor.setTextColor(screenContrast)
						val drawable = binder.changeColor.background
						if (drawable != null) ColorHelper.tint(drawable, screenContrast)
					} else {
						applyColor(AppSettings.getScreenColor())
					}
				})
			// Logged when the picker opens, whether or not a color is then saved.
			Analytics.logEvent("Change_screen_color")
		}
	}

	private fun applyColor(color: Int) {
		binder.brightDisplay.background = ColorDrawable(color)

		if (supportsNavigationBarColor()) {
			window.navigationBarColor = color
		}

		// Contrast comes from the saved color, not from the color argument, so while a color is
		// only previewed the button keeps its old text color. The callback sets the new contrast
		// after saving.
		val contrast = ColorHelper.getContrastTextColor(AppSettings.getScreenColor())
		binder.changeColor.setTextColor(contrast)
		val drawable = binder.changeColor.background

		if (drawable != null) ColorHelper.tint(drawable, contrast)
	}

	override fun onPause() {
		super.onPause()
		// Dropping keep-screen-on while paused lets the display time out normally.
		window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		setScreenBrightness(false)
	}

	override fun onResume() {
		super.onResume()
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		setScreenBrightness(true)
	}

	private fun setScreenBrightness(fullBrightness: Boolean) {
		val layout = window.attributes
		// 1f is full brightness for this window; BRIGHTNESS_OVERRIDE_NONE returns to the user's.
		layout.screenBrightness =
			if (fullBrightness) 1f else WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
		// Assigning the attributes back is what applies the brightness change to the window.
		window.attributes = layout
	}
}
