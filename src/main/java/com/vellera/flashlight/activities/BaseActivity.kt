/*
 * Shared base for the app's activities. It colors the navigation bar from settings, switches the
 * status bar between translucent and opaque, and lets the toolbar's home button close the screen.
 * Subclasses call these helpers themselves, for example setTransparentMode before super.onCreate.
 */
package com.vellera.flashlight.activities

import android.graphics.Color
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.vellera.flashlight.R
import com.vellera.flashlight.settings.AppSettings
import com.vellera.flashlight.utils.supportsNavigationBarColor

open class BaseActivity : AppCompatActivity() {

	override fun onDestroy() {
		super.onDestroy()
	}

	override fun onStop() {
		super.onStop()
	}

	private var listener: ((Boolean) -> Unit)? = null

	fun setListener(listener: ((Boolean) -> Unit)?) {
		this.listener = listener
	}

	fun applyNavigationBarColor() {
		// The bar is left unchanged where navigation bar coloring is unsupported. Otherwise the
		// setting chooses between the primary color and black.
		if (supportsNavigationBarColor()) {
			window.navigationBarColor = if (AppSettings.usesPrimaryNavigationBar()) {
				resources.getColor(R.color.colorPrimary)
			} else {
				Color.BLACK
			}
		}
	}

	fun setFullscreenMode(fullscreen: Boolean) {
	}

	fun setTransparentMode(transparent: Boolean) {
		// A transparent status bar lets the content show through it.
		if (transparent) {
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		} else {
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
		}
	}

	/**
	 * Home finishes this activity and returns true, so the event stops here and does not reach the
	 * superclass.
	 */
	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			finish()
			return true
		}
		return super.onOptionsItemSelected(item)
	}
}
