/*
 * Exposes one scrim color, parsed once, through the companion's getColor.
 */
package com.vellera.flashlight

import android.graphics.Color

interface AppConstants {

	companion object ScrimColor {
		private val color = Color.parseColor("#33000000")

		fun getColor(): Int = color
	}
}
