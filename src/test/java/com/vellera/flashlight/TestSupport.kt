package com.vellera.flashlight

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics

/** Registers camera "0" with a flash unit on Robolectric's camera stand-in; returns the manager. */
fun addFlashCamera(context: Context): CameraManager {
	val cameraManager = context.getSystemService(CameraManager::class.java)!!
	val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
	shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
	shadowOf(cameraManager).addCamera("0", characteristics)
	return cameraManager
}

/** Waits, a bounded time, for the analytics client to hear the event; returns its parameters. */
fun awaitEvent(name: String): Bundle {
	repeat(100) {
		synchronized(HostApplication.events) {
			HostApplication.events.firstOrNull { it.first == name }?.let { return it.second }
		}
		Thread.sleep(20)
	}
	throw AssertionError("no $name event; heard ${HostApplication.events.map { it.first }}")
}
