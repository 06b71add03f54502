/*
 * Sets the app-wide default night mode through AppCompatDelegate from a mode constant.
 */
package com.zalrofen.application

import androidx.appcompat.app.AppCompatDelegate

object SharedApplication {

    fun initialize(nightMode: Int) {
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
}
