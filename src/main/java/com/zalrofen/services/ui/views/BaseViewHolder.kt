package com.zalrofen.services.ui.views

import android.view.View
import com.zalrofen.services.ui.listeners.AdapterClickListener

/**
 * A row of AutoCompleteAdapter for items of class T, with `companion object { val layoutId }`.
 * T is `out` so that holders of several item classes can serve one adapter.
 */
abstract class BaseViewHolder<out T>(val view: View, val listener: AdapterClickListener?) {

    abstract fun bind(item: @UnsafeVariance T, position: Int)
}
