/*
 * Asks Amplitude to start a new session at the current time, if needed.
 */
package com.garrero.utils.analytics

import com.amplitude.api.Amplitude

object Analytics {

    fun startSession() {
        Amplitude.getInstance().startNewSessionIfNeeded(System.currentTimeMillis())
    }
}
