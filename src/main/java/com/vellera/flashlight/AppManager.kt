package com.vellera.flashlight

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import app.appinfo.AppInfo
import app.analytics.Analytics
import com.vellera.flashlight.settings.AppSettings

class AppManager : Application() {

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
