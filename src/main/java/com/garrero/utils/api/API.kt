/*
 * Holds one process-wide ApiManager; reading manager before initApi has run throws, as it is
 * lateinit.
 */
package com.garrero.utils.api

import android.content.Context
import com.zalrofen.services.api.managers.ApiManager

object API {

    lateinit var manager: ApiManager
        private set

    fun initApi(context: Context, manager: ApiManager) {
        this.manager = manager
    }
}
