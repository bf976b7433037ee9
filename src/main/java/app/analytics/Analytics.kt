/*
 * Wraps Firebase Analytics in a singleton. init must run before logEvent or logEventWithParam,
 * because the lateinit field is set only there and any earlier call throws. init also logs an
 * app_open event carrying the device model.
 */
package app.analytics

import android.content.Context
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.ParametersBuilder
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object Analytics {

	private lateinit var firebaseAnalytics: FirebaseAnalytics

	fun init(context: Context) {
		firebaseAnalytics = Firebase.analytics
		val builder = ParametersBuilder()
		builder.param("Model", Build.MODEL)
		firebaseAnalytics.logEvent("app_open", builder.bundle)
	}

	fun logEvent(event: String) {
		firebaseAnalytics.logEvent(event, null)
	}

	fun logEventWithParam(event: String, key: String, value: Any) {
		val builder = ParametersBuilder()
		// The value is sent in its string form, so a number such as 5 arrives as the text "5".
		builder.param(key, value.toString())
		firebaseAnalytics.logEvent(event, builder.bundle)
	}
}
