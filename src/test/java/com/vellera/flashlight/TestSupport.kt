/*
 * Helpers shared by the Robolectric tests. They register a camera with a flash, poll for analytics
 * events that HostApplication collects, and work the colour-picker dialog and views. The dialog
 * helpers idle the main looper, because showing a dialog and delivering its button clicks both
 * pass through posted messages.
 */
package com.vellera.flashlight

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog

/** Registers camera "0" with a flash unit on Robolectric's camera stand-in; returns the manager. */
fun addFlashCamera(context: Context): CameraManager {
	val cameraManager = context.getSystemService(CameraManager::class.java)!!
	val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
	// Setting flash-available to true is what lets the app treat camera "0" as usable for the
	// torch.
	shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
	shadowOf(cameraManager).addCamera("0", characteristics)
	return cameraManager
}

/** Waits, a bounded time, for the analytics client to hear the event; returns its parameters. */
fun awaitEvent(name: String): Bundle {
	// Makes 100 tries with 20 ms between them, so the helper gives up after about two seconds.
	repeat(100) {
		// The list is searched under its own lock, so an append from another thread cannot happen
		// during the search.
		synchronized(HostApplication.events) {
			// Because repeat, synchronized and let are inline, this return leaves awaitEvent with
			// the parameters of the first matching event.
			HostApplication.events.firstOrNull { it.first == name }?.let { return it.second }
		}
		Thread.sleep(20)
	}
	throw AssertionError("no $name event; heard ${HostApplication.events.map { it.first }}")
}

/** The colour picker that the screen opened last. */
fun latestPicker(): AlertDialog {
	// Runs pending main-looper work first, so a dialog whose show was posted is registered before
	// it is fetched.
	shadowOf(Looper.getMainLooper()).idle()
	return ShadowDialog.getLatestDialog() as AlertDialog
}

fun AlertDialog.typeHex(hex: String) = requireViewById<EditText>(R.id.color_picker_new_hex).setText(hex)

fun View.touch(x: Float, y: Float) =
	dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))

/** The colour that a view's background shows. */
fun View.shownColor(): Int = (background as ColorDrawable).color

/** Presses one of the dialog's buttons; the dialog hands the click on through the main looper. */
fun AlertDialog.press(button: Int) {
	getButton(button).performClick()
	shadowOf(Looper.getMainLooper()).idle()
}
