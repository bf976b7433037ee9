package com.vellera.flashlight.utils

import android.os.Build

/** Window.navigationBarColor exists from Lollipop on. */
fun supportsNavigationBarColor(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
