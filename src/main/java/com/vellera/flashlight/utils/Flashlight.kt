/*
 * Switches the torch of the first camera with a flash unit and remembers the last state it set.
 */
package com.vellera.flashlight.utils

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

/** The camera torch, shared by the main screen and the widget through AppManager. */
class Flashlight(context: Context) {

	private val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

	// Looked up once, at the first switch, rather than on each flash of the strobe
	private val cameraId by lazy {
		cameraManager.cameraIdList.firstOrNull {
			cameraManager.getCameraCharacteristics(it)
				.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == true
		}
	}

	var isOn = false
		private set

	/** Without a camera that has a flash unit, nothing changes. */
	fun setOn(on: Boolean) {
		// isOn changes only after setTorchMode returns, so a null camera id or a call that throws
		// leaves it as it was.
		cameraManager.setTorchMode(cameraId ?: return, on)
		isOn = on
	}

	fun toggle() = setOn(!isOn)
}
