/*
 * Colour helpers for choosing contrasting text and tinting drawables.
 */
package com.vellera.flashlight.utils

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable

object ColorHelper {

	/** Black on light colours and white on dark ones, by the colour's perceived brightness. */
	fun getContrastTextColor(color: Int): Int {
		// The weights sum to 1000: pure blue scores 29 and gets white text, while pure green
		// scores 149 and gets black.
		val brightness =
			(Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000
		return if (brightness >= 128) Color.BLACK else Color.WHITE
	}

	fun tint(drawable: Drawable, color: Int) {
		// mutate keeps the tint off other users of the drawable's shared state.
		drawable.mutate().colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
	}
}
