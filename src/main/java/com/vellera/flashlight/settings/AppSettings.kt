/*
 * Wraps the default SharedPreferences in typed properties and functions with fixed keys and
 * defaults, read by the activities and the widget. init must run first; until then, any access
 * throws UninitializedPropertyAccessException from the lateinit preferences.
 */
package com.vellera.flashlight.settings

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import androidx.preference.PreferenceManager

/**
 * The app's settings, kept in its default SharedPreferences under the keys of R.xml.settings, so
 * the preference switches and this object read and write the same values.
 */
object AppSettings {

	private lateinit var preferences: SharedPreferences

	fun init(context: Context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context)
	}

	/**
	 * Every write uses apply(), so the new value is readable at once while the disk write happens
	 * in the background.
	 */
	var isDarkTheme: Boolean
		get() = preferences.getBoolean("dark_theme", false)
		set(value) = preferences.edit().putBoolean("dark_theme", value).apply()

	var showNavigationBar: Boolean
		get() = preferences.getBoolean("show_nav_bar", false)
		set(value) = preferences.edit().putBoolean("show_nav_bar", value).apply()

	val turnFlashlightOn: Boolean
		get() = preferences.getBoolean("flashlight_on", false)

	/**
	 * This setting, like showStroboscope, defaults to true, so its button shows until the user
	 * turns it off.
	 */
	val brightDisplay: Boolean
		get() = preferences.getBoolean("bright_display", true)

	val showStroboscope: Boolean
		get() = preferences.getBoolean("show_stroboscope", true)

	/** The home-screen widget's colour, its alpha being the widget's opacity. */
	var widgetColor: Int
		get() = preferences.getInt("widget_color", Color.WHITE)
		set(value) = preferences.edit().putInt("widget_color", value).apply()

	fun turnFlashlightOn(on: Boolean) = preferences.edit().putBoolean("flashlight_on", on).apply()

	fun turnBrightDisplayOn(on: Boolean) =
		preferences.edit().putBoolean("bright_display", on).apply()

	fun showStroboscope(show: Boolean) =
		preferences.edit().putBoolean("show_stroboscope", show).apply()

	/**
	 * Returns the same stored value as showNavigationBar.
	 */
	fun usesPrimaryNavigationBar(): Boolean = showNavigationBar

	/**
	 * The bright display's colour is white until one is saved.
	 */
	fun getScreenColor(): Int = preferences.getInt("screen_color", Color.WHITE)

	fun setScreenColor(color: Int) = preferences.edit().putInt("screen_color", color).apply()
}
