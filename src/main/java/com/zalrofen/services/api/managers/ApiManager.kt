/*
 * Holds the context, base URL, user-agent string and debug flag for API calls.
 */
package com.zalrofen.services.api.managers

import android.content.Context

class ApiManager(val context: Context, val baseUrl: String, val userAgent: String, val isDebug: Boolean)
