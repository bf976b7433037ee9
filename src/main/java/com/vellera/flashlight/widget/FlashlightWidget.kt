/*
 * Builds the widget's RemoteViews from AppSettings.widgetColor, with a tap broadcast back to this
 * provider. onReceive turns that broadcast into a toggle of the app's shared Flashlight. update
 * redraws every placed instance, as happens after the colour is saved.
 */
package com.vellera.flashlight.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.widget.RemoteViews
import com.vellera.flashlight.AppManager
import com.vellera.flashlight.R
import com.vellera.flashlight.settings.AppSettings

/** The home-screen widget: the flashlight in the saved colour; a tap turns the torch on or off. */
class FlashlightWidget : AppWidgetProvider() {

	override fun onUpdate(context: Context, manager: AppWidgetManager, widgetIds: IntArray) {
		manager.updateAppWidget(widgetIds, views(context))
	}

	override fun onReceive(context: Context, intent: Intent) {
		// super still dispatches the standard widget broadcasts, such as updates to onUpdate.
		super.onReceive(context, intent)
		if (intent.action == ACTION_TOGGLE) {
			(context.applicationContext as AppManager).flashlight.toggle()
		}
	}

	companion object {
		const val ACTION_TOGGLE = "com.vellera.flashlight.action.TOGGLE"

		fun update(context: Context) {
			val manager = AppWidgetManager.getInstance(context)
			val widgetIds =
				manager.getAppWidgetIds(ComponentName(context, FlashlightWidget::class.java))
			manager.updateAppWidget(widgetIds, views(context))
		}

		private fun views(context: Context): RemoteViews {
			val color = AppSettings.widgetColor
			val views = RemoteViews(context.packageName, R.layout.widget_flashlight)
			// The tint gets full alpha, and the stored alpha becomes the image alpha: 0x8000FF00
			// gives filter 0xFF00FF00 and alpha 128.
			views.setInt(R.id.widget_image, "setColorFilter", color or Color.BLACK)
			views.setInt(R.id.widget_image, "setImageAlpha", Color.alpha(color))
			val toggle = Intent(context, FlashlightWidget::class.java).setAction(ACTION_TOGGLE)
			// The request code and the explicit intent are the same for every instance, so all
			// instances share one PendingIntent.
			views.setOnClickPendingIntent(
				R.id.widget_image,
				PendingIntent.getBroadcast(context, 0, toggle, PendingIntent.FLAG_IMMUTABLE)
			)
			return views
		}
	}
}
