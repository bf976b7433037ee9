/*
 * Renders the app's launch screen for inspection, not to assert anything. It looks up the launcher
 * activity the way a home screen would and runs it through its set-up lifecycle. NATIVE graphics
 * mode makes drawing produce real pixels, so the decor view can be drawn into a bitmap and saved
 * as a PNG.
 */
package com.vellera.flashlight

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command, `mvn -B test -Dtest=StartExample`, not a test (Surefire's default
 * includes leave it out): with a camera that has a flash, starts the launcher activity as a
 * launcher would and writes what the screen shows to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {

	@Test
	fun start() {
		val context = RuntimeEnvironment.getApplication()
		// The camera must be registered before the activity starts, so the activity finds a flash
		// during set-up.
		addFlashCamera(context)
		val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
		@Suppress("UNCHECKED_CAST")
		val screen = Class.forName(launch.component!!.className) as Class<Activity>
		val activity = Robolectric.buildActivity(screen, launch).setup().get()
		val view = activity.window.decorView
		// The decor view has been measured and laid out by setup(), so its width and height are
		// the screen size.
		val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
		view.draw(Canvas(bitmap))
		// The path is relative to the working directory. PNG is lossless, so the quality argument
		// of 100 has no effect.
		File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		println("Started ${screen.name}; wrote target/screen.png")
	}
}
