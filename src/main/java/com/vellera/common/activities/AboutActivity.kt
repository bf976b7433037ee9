/*
 * Shows the about screen. The logo text gets the version name appended, and six buttons share one
 * click handler. onClick dispatches on the view id to store, feedback and share intents built with
 * AppInfo, and logs an analytics event after each one. setupViews reads binder, so it must run
 * after onCreate inflates the layout.
 */
package com.vellera.common.activities

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import app.appinfo.AppInfo
import app.analytics.Analytics
import com.vellera.flashlight.R
import com.vellera.flashlight.binding.ActivityAboutBinding

class AboutActivity : AppCompatActivity(), View.OnClickListener {

	private lateinit var binder: ActivityAboutBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binder = ActivityAboutBinding.inflate(layoutInflater)
		setContentView(binder.root)

		setSupportActionBar(binder.toolbar)
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setTitle(null)
		supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.colorPrimary)))

		setupViews()
	}

	private fun setupViews() {
		// For example, the text "Flashlight" with version "1.2" becomes "Flashlight v1.2". A
		// version already holding a v, such as "v1.2", gets only a space, which also gives
		// "Flashlight v1.2".
		val appVersion = StringBuilder()
			.append(binder.logoTextview.text.toString())
			.append(if (AppInfo.getVersionName()?.contains('v') == true) " " else " v")
			.append(AppInfo.getVersionName())
			.toString()
		binder.logoTextview.text = appVersion

		binder.logoTextview.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.logo_splash, 0, 0)
		binder.rateUs.setOnClickListener(this)
		binder.otherApps.setOnClickListener(this)
		binder.share.setOnClickListener(this)
		binder.giveFeedback.setOnClickListener(this)
		binder.checkUpdate.setOnClickListener(this)
		binder.privacyPolicy.setOnClickListener(this)
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		if (item.itemId == android.R.id.home) {
			onBackPressed()
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onClick(view: View) {
		// Any id not listed here falls to the empty else branch and does nothing.
		when (view.id) {
			R.id.action_check_update -> {
				AppInfo.openMarket(this)
				Analytics.logEvent("Check_for_update")
			}
			R.id.action_give_feedback -> {
				AppInfo.sendFeedback(this)
				Analytics.logEvent("Feedback")
			}
			// Rating opens the same store page as update checking, and only the logged event name
			// differs.
			R.id.action_rate_us -> {
				AppInfo.openMarket(this)
				Analytics.logEvent("Rating")
			}
			R.id.action_share -> {
				// Shares the https store link rather than the market scheme, so recipients without
				// the store app can still open it.
				val text = "I found this app is very useful. Give it a try. " +
						AppInfo.playStoreUri
				val intentBuilder = ShareCompat.IntentBuilder.from(this)
				intentBuilder.setText(text)
				intentBuilder.setType("text/plain")
				intentBuilder.setChooserTitle("Share Flashlight")
				intentBuilder.startChooser()
				Analytics.logEvent("Share")
			}
			else -> {
			}
		}
	}
}
