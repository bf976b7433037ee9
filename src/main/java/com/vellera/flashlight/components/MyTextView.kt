package com.vellera.flashlight.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The app's TextView, used in its dialog layouts. */
class MyTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	AppCompatTextView(context, attrs)
