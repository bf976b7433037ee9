package com.vellera.flashlight.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** The app's EditText, used in its dialog layouts. */
class MyEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
	AppCompatEditText(context, attrs)
