// Stand-in for the Google Places SDK, which has no initialize(Context, String): keeps the key.
package com.google.android.libraries.places.api

import android.content.Context

object Places {

    @JvmStatic
    var apiKey: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
