package com.vellera.flashlight

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.appinfo.AppInfo
import app.analytics.Analytics
import com.vellera.flashlight.settings.AppSettings
import com.vellera.flashlight.utils.Flashlight

class AppManager : Application() {

	/** The camera torch, one for the whole app: the main screen and the widget share it. */
	val flashlight by lazy { Flashlight(this) }

	override fun onCreate() {
		super.onCreate()
		// Version info and settings load before any activity reads them. Analytics.init logs
		// app_open once per process start.
		AppInfo.loadVersionInfo(applicationContext)
		AppSettings.init(applicationContext)
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
		Analytics.init(this)
	}
}
