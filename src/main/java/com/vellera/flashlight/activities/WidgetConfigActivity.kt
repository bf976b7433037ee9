/*
 * Lets the user set the home-screen widget's tint and opacity, which share one int in
 * AppSettings.widgetColor. The RGB lives in color, held opaque, and the alpha lives in the seek
 * bar's progress. Picker previews go straight to showColor, and only the picker's callback changes
 * color. Save packs the two back together, refreshes every widget and returns the widget id with
 * RESULT_OK.
 */
package com.vellera.flashlight.activities

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar
import com.vellera.flashlight.binding.WidgetConfigBinding
import com.vellera.flashlight.components.ColorPickerDialog
import com.vellera.flashlight.settings.AppSettings
import com.vellera.flashlight.widget.FlashlightWidget

/** Sets the widget's colour and opacity; the launcher starts it with the widget's id. */
class WidgetConfigActivity : BaseActivity() {

	private lateinit var binder: WidgetConfigBinding

	private var widgetId = AppWidgetManager.INVALID_APPWIDGET_ID

	private var color = Color.WHITE

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Leaving without a save leaves the widget unplaced
		setResult(RESULT_CANCELED)
		binder = WidgetConfigBinding.inflate(layoutInflater)
		setContentView(binder.root)
		widgetId = intent.getIntExtra(
			AppWidgetManager.EXTRA_APPWIDGET_ID,
			AppWidgetManager.INVALID_APPWIDGET_ID
		)

		// The alpha is forced to 0xFF so the swatch is opaque, and the stored alpha goes to the
		// bar instead. For example, 0x80FF0000 gives color 0xFFFF0000 and progress 128.
		color = AppSettings.widgetColor or Color.BLACK
		binder.configWidgetSeekbar.progress = Color.alpha(AppSettings.widgetColor)
		showColor(color)

		binder.configWidgetSeekbar.setOnSeekBarChangeListener(object :
			SeekBar.OnSeekBarChangeListener {
			override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
				showColor(color)
			}

			override fun onStartTrackingTouch(seekBar: SeekBar) {}

			override fun onStopTrackingTouch(seekBar: SeekBar) {}
		})
		binder.configWidgetColor.setOnClickListener {
			// The callback ignores the OK flag. On cancel, picked is the colour the dialog opened
			// with, which is color, so the preview reverts.
			ColorPickerDialog(this,
				selectedColor = color,
				hideOptionsMenu = true,
				listener = { picked -> showColor(picked) },
				callback = { _, picked ->
					color = picked
					showColor(color)
				})
		}
		binder.configSave.setOnClickListener {
			// For example, color 0xFF00FF00 with progress 128 stores 0x8000FF00.
			AppSettings.widgetColor =
				(color and 0xFFFFFF) or (binder.configWidgetSeekbar.progress shl 24)
			FlashlightWidget.update(this)
			setResult(RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
			finish()
		}
	}

	private fun showColor(color: Int) {
		binder.configWidgetColor.setBackgroundColor(color)
		binder.configImage.setColorFilter(color)
		binder.configImage.imageAlpha = binder.configWidgetSeekbar.progress
	}
}
