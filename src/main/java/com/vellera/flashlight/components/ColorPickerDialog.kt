/*
 * Edits one colour held in the hsv array (hue 0–360, saturation and value 0–1), the single state
 * that every input writes. Touches on the hue strip and the square set its parts, a valid hex code
 * replaces it through colorToHSV, and currentColor rebuilds an opaque colour from it. Each change
 * runs colorChanged, which redraws the square, swatch, hex field and cursors, then tells listener.
 */
package com.vellera.flashlight.components

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import com.vellera.flashlight.R
import com.vellera.flashlight.binding.ColorPickerDialogBinding
import com.vellera.flashlight.binding.DialogTitleBinding

/**
 * Picks a colour with a hue strip and a saturation/value square, or by its hex code. listener
 * hears every change; callback(true, colour) follows OK, callback(false, selectedColor) cancel.
 * The dialog has no options menu, so hideOptionsMenu has nothing to hide.
 */
class ColorPickerDialog(
	activity: Activity,
	private val selectedColor: Int,
	hideOptionsMenu: Boolean,
	private val listener: (Int) -> Unit,
	private val callback: (Boolean, Int) -> Unit
) {

	private val binding = ColorPickerDialogBinding.inflate(activity.layoutInflater)
	private val hsv = FloatArray(3)

	init {
		Color.colorToHSV(selectedColor, hsv)
		binding.colorPickerOldColor.setBackgroundColor(selectedColor)
		binding.colorPickerOldHex.text = toHex(selectedColor)
		// Red at the top, then magenta, blue, cyan, green, yellow and red again at the bottom
		val hues = IntArray(7) { Color.HSVToColor(floatArrayOf((360f - it * 60f) % 360f, 1f, 1f)) }
		binding.colorPickerHue.setImageDrawable(
			GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, hues)
		)

		// y = 0 gives hue 360 (red), y = height gives hue 0 (red again), and a third of the way
		// down gives 240 (blue). coerceIn keeps drags beyond the strip at its ends.
		binding.colorPickerHue.setOnTouchListener { view, event ->
			hsv[0] = 360f - 360f * event.y.coerceIn(0f, view.height.toFloat()) / view.height
			colorChanged(true)
			true
		}
		binding.colorPickerSquare.setOnTouchListener { view, event ->
			hsv[1] = event.x.coerceIn(0f, view.width.toFloat()) / view.width
			hsv[2] = 1f - event.y.coerceIn(0f, view.height.toFloat()) / view.height
			colorChanged(true)
			true
		}
		binding.colorPickerNewHex.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

			override fun afterTextChanged(s: Editable) {
				// Only a complete, valid code changes the colour
				val color = parseHex(s.toString()) ?: return
				// This check also ends the loop started by showColor's own setText, since that
				// text parses back to the current colour.
				if (color != currentColor()) {
					Color.colorToHSV(color, hsv)
					// Passing false leaves the field as typed instead of rewriting it while the
					// user edits.
					colorChanged(false)
				}
			}
		})
		showColor(true)
		// The cursors need the views' sizes, which are zero before layout, so they are placed
		// again once the root's queued work runs.
		binding.root.post { moveCursors() }

		val title = DialogTitleBinding.inflate(activity.layoutInflater)
		title.title.setText(R.string.pick_color)
		AlertDialog.Builder(activity)
			.setCustomTitle(title.root)
			.setView(binding.root)
			.setPositiveButton(R.string.ok) { _, _ -> callback(true, currentColor()) }
			.setNegativeButton(R.string.cancel) { _, _ -> callback(false, selectedColor) }
			.setOnCancelListener { callback(false, selectedColor) }
			.show()
	}

	private fun currentColor(): Int = Color.HSVToColor(hsv)

	private fun colorChanged(updateHex: Boolean) {
		showColor(updateHex)
		listener(currentColor())
	}

	private fun showColor(updateHex: Boolean) {
		val color = currentColor()
		binding.colorPickerSquare.setHue(hsv[0])
		binding.colorPickerNewColor.setBackgroundColor(color)
		if (updateHex) {
			binding.colorPickerNewHex.setText(toHex(color))
		}
		moveCursors()
	}

	private fun moveCursors() {
		val square = binding.colorPickerSquare
		val cursor = binding.colorPickerCursor
		// Each cursor is centred on its point by subtracting half its size; value 1 maps to the
		// square's top, and hue 360 maps to the strip's top.
		cursor.x = square.x + hsv[1] * square.width - cursor.width / 2f
		cursor.y = square.y + (1f - hsv[2]) * square.height - cursor.height / 2f
		val hue = binding.colorPickerHue
		val hueCursor = binding.colorPickerHueCursor
		hueCursor.y = hue.y + (1f - hsv[0] / 360f) * hue.height - hueCursor.height / 2f
	}

	/**
	 * The alpha is dropped, so 0xFF00FF00 becomes "00FF00".
	 */
	private fun toHex(color: Int): String = String.format("%06X", color and 0xFFFFFF)

	/**
	 * The check demands exactly six hex digits, which refuses a sign that toInt(16) would accept,
	 * as in "-FF000". The result gets full alpha, so "00ff00" gives 0xFF00FF00.
	 */
	private fun parseHex(hex: String): Int? =
		if (hex.matches(Regex("[0-9A-Fa-f]{6}"))) hex.toInt(16) or Color.BLACK else null
}
