/*
 * Builds the user-agent string from the app's label and version name, followed by the package
 * name, version code and Android release in parentheses.
 */
package com.garrero.utils

import android.content.Context
import android.os.Build
import com.garrero.BuildConfig

object AppUtils {

    /** E.g. "Example Bakery/3.12.0 (com.garrero.examplebakery; build:142; Android 15)". */
    fun getUserAgent(context: Context): String {
        val label = context.applicationInfo.loadLabel(context.packageManager)
        return "$label/${BuildConfig.VERSION_NAME} (${context.packageName}; build:${BuildConfig.VERSION_CODE}; " +
            "Android ${Build.VERSION.RELEASE})"
    }
}
