/*
 * Checks that creating the Application sets up each service the test covers. It compares the
 * stored app context, the ApiManager's base URL and user-agent, and the Places and Amplitude keys.
 * It also requires an open Amplitude session, usable time-zone data, the expected Crashlytics
 * custom keys and night mode forced on. The private state of Amplitude and Crashlytics is read by
 * reflection.
 */
package com.garrero.application

import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.garrero.ProvidersTestRunner
import com.garrero.R
import com.garrero.utils.api.API
import com.google.android.libraries.places.api.Places
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

@RunWith(ProvidersTestRunner::class)
class MyApplicationTest {

    @Test
    fun onCreateStartsEveryService() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, MyApplication.appContext)

        assertEquals("http://localhost:8080/", API.manager.baseUrl)
        assertEquals("Example Bakery/3.12.0 (com.garrero.examplebakery; build:142; Android ${Build.VERSION.RELEASE})",
            API.manager.userAgent)
        assertEquals(app.getString(R.string.google_maps_key), Places.apiKey)

        val amplitude = Amplitude.getInstance()
        // apiKey is declared on AmplitudeClient, so the field is looked up on that class and not
        // on the instance's runtime class.
        assertEquals(app.getString(R.string.amplitude_key), field(amplitude, "apiKey", AmplitudeClient::class.java))
        // Expects a session to have been opened during app creation, giving a positive id.
        assertTrue(amplitude.sessionId > 0)

        // Both calls succeed only once threetenbp has time-zone rules available.
        assertNotNull(ZoneId.systemDefault().rules)
        assertNotNull(LocalDate.now())

        assertEquals(mapOf("version" to "release", "package" to "com.garrero.sampleapp"), crashlyticsKeys())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }

    /**
     * Reads a private field by reflection; the !! turns a null value into a NullPointerException.
     */
    private fun field(owner: Any, name: String, type: Class<*> = owner.javaClass): Any =
        type.getDeclaredField(name).apply { isAccessible = true }.get(owner)!!

    /** The custom keys that the real Crashlytics holds, once its worker thread has set them. */
    private fun crashlyticsKeys(): Map<*, *> {
        // Walks the private core, controller and userMetadata fields to reach the object that
        // holds the custom keys.
        val core = field(FirebaseCrashlytics.getInstance(), "core")
        val metadata = field(field(core, "controller"), "userMetadata")
        val keys = metadata.javaClass.getMethod("getCustomKeys")
        // Polls up to 50 times, 100 ms apart (about 5 s), until both keys appear; a timeout does
        // not throw here and is left for the equality check to report.
        repeat(50) { if ((keys.invoke(metadata) as Map<*, *>).size < 2) Thread.sleep(100) }
        return keys.invoke(metadata) as Map<*, *>
    }
}
