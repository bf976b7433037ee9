/*
 * Draws the saturation/value field for the dialog's current hue as one rectangle filled by a
 * composed shader. The shader is rebuilt whenever setHue or a size change makes the old one stale.
 */
package com.vellera.flashlight.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ComposeShader
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * The saturation/value square for one hue: saturation rises from left to right, value falls from
 * top to bottom.
 */
class ColorPickerSquare(context: Context, attrs: AttributeSet?) : View(context, attrs) {

	private val paint = Paint()
	private var hue = 0f

	fun setHue(hue: Float) {
		this.hue = hue
		updateShader()
		invalidate()
	}

	/**
	 * Width and height are zero before the first layout, so a hue set earlier gets gradients of
	 * the real size here.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) = updateShader()

	override fun onDraw(canvas: Canvas) {
		super.onDraw(canvas)
		canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
	}

	// Built when the hue or the size changes, not on each draw
	private fun updateShader() {
		val w = width.toFloat()
		val h = height.toFloat()
		val pureHue = Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
		val value = LinearGradient(0f, 0f, 0f, h, Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP)
		val saturation = LinearGradient(0f, 0f, w, 0f, Color.WHITE, pureHue, Shader.TileMode.CLAMP)
		// Multiplying the vertical white-to-black gradient by the horizontal white-to-hue one
		// gives white at the top left, the pure hue at the top right and black along the bottom.
		paint.shader = ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY)
	}
}
