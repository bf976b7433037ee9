/*
 * Drives the camera torch from the main screen: one button switches it, another starts or stops a
 * strobe that a main-thread Handler reposts. Every change goes through stopStrobe and
 * setFlashlight, which keep the pending post, the bar's visibility and the icon in step with the
 * torch. onStop turns everything off, and onStart turns the torch back on from the saved setting
 * or its current state.
 */
package com.vellera.flashlight.activities

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.vellera.flashlight.AppManager
import com.vellera.flashlight.R
import com.vellera.flashlight.binding.MainBinding
import com.vellera.flashlight.settings.AppSettings

class MainActivity : BaseActivity() {

	private lateinit var binder: MainBinding

	/**
	 * This is the same Flashlight instance the widget toggles, so isOn also reflects taps made
	 * there.
	 */
	private val flashlight by lazy { (application as AppManager).flashlight }

	private val handler = Handler(Looper.getMainLooper())

	private var strobing = false

	// Switches the torch, then again after a pause that shortens as stroboscope_bar's value rises
	private val strobe = object : Runnable {
		override fun run() {
			flashlight.toggle()
			// The bar is read on each run, so a change applies at the next switch: progress 0
			// gives 1000 ms and progress 9 gives 100 ms. The + 1 keeps the divisor above zero.
			handler.postDelayed(this, 1000L / (binder.stroboscopeBar.progress + 1))
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binder = MainBinding.inflate(layoutInflater)
		setContentView(binder.root)

		binder.flashlightBtn.setOnClickListener {
			// While strobing, a tap always leaves the torch on, whatever the strobe's phase;
			// otherwise it flips the torch.
			val turnOn = strobing || !flashlight.isOn
			stopStrobe()
			setFlashlight(turnOn)
		}
		binder.stroboscopeBtn.setOnClickListener {
			val start = !strobing
			stopStrobe()
			// The torch is off before posting, so the strobe's first toggle, which post runs at
			// once, turns it on.
			setFlashlight(false)
			if (start) {
				strobing = true
				binder.stroboscopeBar.visibility = View.VISIBLE
				handler.post(strobe)
			}
		}
		binder.brightDisplayBtn.setOnClickListener {
			startActivity(Intent(this, BrightDisplayActivity::class.java))
		}
	}

	override fun onStart() {
		super.onStart()
		// Read again on each start, so changes made in the settings show on return
		binder.brightDisplayBtn.visibility = if (AppSettings.brightDisplay) View.VISIBLE else View.GONE
		binder.stroboscopeBtn.visibility =
			if (AppSettings.showStroboscope) View.VISIBLE else View.GONE
		// A torch already on, for example from the widget, stays on instead of being switched off.
		setFlashlight(AppSettings.turnFlashlightOn || flashlight.isOn)
	}

	override fun onResume() {
		super.onResume()
		applyNavigationBarColor()
	}

	override fun onStop() {
		super.onStop()
		stopStrobe()
		setFlashlight(false)
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.main, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == R.id.action_settings) {
			startActivity(Intent(this, SettingsActivity::class.java))
			return true
		}
		return super.onOptionsItemSelected(item)
	}

	private fun setFlashlight(on: Boolean) {
		flashlight.setOn(on)
		// The icon follows isOn, not the request, so without a flash camera it stays off.
		binder.flashlightBtn.setImageResource(
			if (flashlight.isOn) R.drawable.flashlight_on else R.drawable.flashlight_off
		)
	}

	private fun stopStrobe() {
		handler.removeCallbacks(strobe)
		strobing = false
		binder.stroboscopeBar.visibility = View.GONE
	}
}
