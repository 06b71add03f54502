/*
 * Row template: getView creates a row's view under a parent, and bind writes one item and its
 * position into such a view.
 */
package com.zalrofen.services.ui.views

import android.view.View
import android.view.ViewGroup
import com.zalrofen.services.ui.listeners.AdapterClickListener

/** A row of NonPaginatedAdapter. */
abstract class BaseView<T>(val listener: AdapterClickListener?) {

    abstract fun getView(parent: ViewGroup): View

    abstract fun bind(view: View, item: T, position: Int)
}
