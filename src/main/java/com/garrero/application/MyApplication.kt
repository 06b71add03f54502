/*
 * Sets up process-wide services when the app starts. It keeps the application context in a static
 * field and builds an ApiManager from string resources for API. It then starts Places, Amplitude
 * session tracking, ThreeTen, Crashlytics keys, the analytics session and the shared night mode.
 * Android calls onCreate once per process, before any activity, service or receiver is created.
 */
package com.garrero.application

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatDelegate
import com.amplitude.api.Amplitude
import com.garrero.R
import com.garrero.utils.AppUtils
import com.garrero.utils.analytics.Analytics
import com.garrero.utils.api.API
import com.zalrofen.application.SharedApplication
import com.zalrofen.services.api.managers.ApiManager
import com.google.android.libraries.places.api.Places
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jakewharton.threetenabp.AndroidThreeTen
import timber.log.Timber

class MyApplication : Application() {

    companion object {
        /**
         * Holds the application context, which lives as long as the process, so the static
         * reference does not keep an activity alive. Reading it before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
            private set
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned first because the ApiManager and the calls below all receive this context.
        appContext = applicationContext
        val context = appContext
        val baseUrl = getString(R.string.garrero_baseurl)
        val userAgent = AppUtils.getUserAgent(context)
        val manager = ApiManager(context, baseUrl, userAgent, false)

        API.initApi(context, manager)
        Places.initialize(this, resources.getString(R.string.google_maps_key))

        /* ------ Amplitude ------- */
        Amplitude.getInstance().setMinTimeBetweenSessionsMillis(30 * DateUtils.MINUTE_IN_MILLIS)
        // A new session starts only after 30 minutes without activity.
        Amplitude.getInstance().trackSessionEvents(true)
        Amplitude.getInstance().initialize(context, getString(R.string.amplitude_key))
            .enableForegroundTracking(this)
        AndroidThreeTen.init(this)

        // These keys are attached to every crash report sent from this process.
        FirebaseCrashlytics.getInstance().setCustomKey("version", "release")
        FirebaseCrashlytics.getInstance().setCustomKey("package", "com.garrero.sampleapp")

        Analytics.startSession()
        SharedApplication.initialize(AppCompatDelegate.MODE_NIGHT_YES)
    }

    private fun logToken(text: String) {
        Timber.e("TOKEN -> $text")
    }
}
