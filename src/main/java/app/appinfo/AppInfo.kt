/*
 * Holds the app's store links, feedback address and version name, with helpers that build intents
 * from them. loadVersionInfo must run before getVersionName can return anything but null.
 * openMarket starts the store only after isIntentResolvable finds an activity that can handle the
 * intent.
 */
package app.appinfo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.app.ShareCompat

object AppInfo {

	val marketUri: Uri
		get() = Uri.parse(Constants.MARKET_URI)

	val playStoreUri: Uri
		get() = Uri.parse(Constants.PLAY_STORE_URI)

	fun getVersionName(): String? = sVersionName

	/**
	 * A missing package is ignored, and the version name keeps its previous value, which is null
	 * on the first call.
	 */
	fun loadVersionInfo(context: Context) {
		try {
			val packageInfo =
				context.packageManager.getPackageInfo("com.vellera.flashlight", 0)
			sVersionName = packageInfo.versionName
		} catch (e: PackageManager.NameNotFoundException) {
		}
	}

	fun isIntentResolvable(context: Context, intent: Intent): Boolean {
		// MATCH_DEFAULT_ONLY counts only activities that accept the default category, which is the
		// category startActivity requires for implicit intents.
		return context.packageManager.queryIntentActivities(
			intent,
			PackageManager.MATCH_DEFAULT_ONLY
		)
			.size > 0
	}

	fun sendFeedback(activity: Activity?) {
		val intentBuilder = ShareCompat.IntentBuilder.from(activity!!)
		intentBuilder.setEmailTo(arrayOf(Constants.FEEDBACK_EMAIL))
		intentBuilder.setSubject(Constants.SUBJECT)
		intentBuilder.setType("text/email")
		intentBuilder.setChooserTitle("Send Feedback")
		intentBuilder.startChooser()
	}

	fun openMarket(context: Context) {
		val intent = Intent(Intent.ACTION_VIEW, marketUri)
		// Without a store app the call does nothing, so startActivity is never reached and cannot
		// throw ActivityNotFoundException.
		if (isIntentResolvable(context, intent)) {
			context.startActivity(intent)
		}
	}

	object Constants {
		const val FEEDBACK_EMAIL = "feedback@flashlight.example"
		const val SUBJECT = "Flashlight Feedback"
		const val MARKET_URI = "market://details?id=com.vellera.flashlight"
		const val PLAY_STORE_URI =
			"https://play.google.com/store/apps/details?id=com.vellera.flashlight"
	}

	/**
	 * Stays null until loadVersionInfo succeeds.
	 */
	private var sVersionName: String? = null
}
