/*
 * Shadows Application.onCreate for the tests. It grants the requested permissions, then creates
 * and attaches each declared content provider by initOrder. It also keeps one analytics listener
 * whose events fill the shared events list, which is cleared on every start.
 */
package com.vellera.flashlight

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Bundle
import com.google.android.gms.measurement.api.AppMeasurementSdk
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * Stand-in for the Android host's part of a process start, which Robolectric 4.18.1 leaves out:
 * before the app's own Application.onCreate code goes on, grant the manifest's permissions
 * and start its content providers (Firebase's init provider), highest initOrder first. For the
 * tests it also records the events that reach the Firebase Analytics client.
 */
@Implements(Application::class)
class HostApplication : ShadowApplication() {

	@RealObject
	private lateinit var application: Application

	@Implementation
	protected fun onCreate() {
		val packageManager = application.packageManager
		// Both flags are needed for the providers and requestedPermissions arrays to be filled.
		// Either array is null when the manifest declares none, hence orEmpty.
		val info = packageManager.getPackageInfo(
			application.packageName,
			PackageManager.GET_PROVIDERS or PackageManager.GET_PERMISSIONS
		)
		// A device grants normal permissions at install; the manifest asks for normal ones only
		// (Robolectric has no protection levels for the framework's permissions)
		grantPermissions(*info.requestedPermissions.orEmpty())
		info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
			// Each provider needs a no-argument constructor; attachInfo then calls the provider's
			// onCreate.
			val provider = Class.forName(it.name).getDeclaredConstructor().newInstance()
			(provider as ContentProvider).attachInfo(application, it)
		}
		// The measurement client lives as long as the sandbox: one listener for all tests, and
		// each app start begins a new record
		events.clear()
		if (!listening) {
			listening = true
			AppMeasurementSdk.getInstance(application)
				.registerOnMeasurementEventListener { _, name, params, _ -> events.add(name to params) }
		}
	}

	companion object {
		/**
		 * The flag is static, so it outlives the new application each test gets, and that keeps
		 * the listener single.
		 */
		private var listening = false

		/** The events heard by the analytics client: name and parameters. */
		val events: MutableList<Pair<String, Bundle>> = java.util.Collections.synchronizedList(ArrayList())
	}
}
