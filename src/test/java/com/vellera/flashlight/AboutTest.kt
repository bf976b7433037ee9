/*
 * Robolectric tests of the about screen. They check the title line and Up, the share and feedback
 * rows that start choosers, and the rate-us row, which starts the market intent only when
 * something resolves it.
 */
package com.vellera.flashlight

import android.content.Intent
import android.content.pm.ResolveInfo
import android.view.View
import android.widget.TextView
import app.appinfo.AppInfo
import com.vellera.common.activities.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
class AboutTest {

	/**
	 * JUnit builds a new test instance per test, so each test gets a freshly created and resumed
	 * activity.
	 */
	private val activity = Robolectric.setupActivity(AboutActivity::class.java)

	/** Clicks the row; returns the intent that the chooser it started wraps. */
	private fun chosen(id: Int): Intent {
		activity.requireViewById<View>(id).performClick()
		val chooser = shadowOf(activity).nextStartedActivity
		assertEquals(Intent.ACTION_CHOOSER, chooser.action)
		// The chooser carries the wrapped intent in EXTRA_INTENT, and !! fails the test if it is
		// absent.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
	}

	@Test
	fun titleLineHasTheVersionAndUpGoesBack() {
		assertEquals("Flashlight v1.0", activity.requireViewById<TextView>(R.id.logo_textview).text.toString())
		activity.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
		assertTrue(activity.isFinishing)
	}

	@Test
	fun shareAndFeedbackStartChoosers() {
		val share = chosen(R.id.action_share)
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(AppInfo.Constants.PLAY_STORE_URI))
		val feedback = chosen(R.id.action_give_feedback)
		assertEquals(AppInfo.Constants.FEEDBACK_EMAIL, feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
	}

	@Test
	fun rateUsOpensTheStoreOnlyWhenSomethingCan() {
		val rateUs = activity.requireViewById<View>(R.id.action_rate_us)
		rateUs.performClick()
		// No activity is registered for the market URI yet, so the click starts nothing.
		assertNull(shadowOf(activity).nextStartedActivity)

		val store = Intent(Intent.ACTION_VIEW, AppInfo.marketUri)
		// Registering a ResolveInfo makes the same intent resolvable, so the next click starts it.
		shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo())
		rateUs.performClick()
		assertEquals(AppInfo.marketUri, shadowOf(activity).nextStartedActivity.data)
	}
}
