/*
 * Shows a list of items in a plain adapter view, building each row with a BaseView class created
 * through reflection from its first constructor. When the list is empty and emptyView is set, the
 * adapter reports one row and returns emptyView for it. addToList and removeFromList swap in a new
 * copied list instead of changing the current one.
 */
package com.zalrofen.services.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.zalrofen.models.BaseModel
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseView
import timber.log.Timber

open class NonPaginatedAdapter<T>(
    val context: Context,
    val viewHolderClass: Class<out BaseView<T>>,
    val itemListener: AdapterClickListener?,
    val elevation: Float? = null
) : BaseAdapter() {

    private var list: ArrayList<T> = arrayListOf()
    var emptyView: View? = null

    fun updateList(newList: List<T>) {
        // An empty newList clears the list, so that only emptyView is shown.
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    fun addToList(item: T) {
        // Duplicates are checked with equals, and an item that is already present causes no change
        // and no refresh.
        if(!list.contains(item)) {
            val newArrayList = arrayListOf<T>()
            newArrayList.addAll(list)
            newArrayList.add(item)
            list = newArrayList
            notifyDataSetChanged()
        }
    }

    fun removeFromList(position: Int) {
        val newArrayList = arrayListOf<T>()
        newArrayList.addAll(list)
        // An out-of-range position throws IndexOutOfBoundsException.
        newArrayList.removeAt(position)
        list = newArrayList
        notifyDataSetChanged()
    }

    fun getList(): List<T> {
        return list.toList()
    }

    /**
     * An empty list with emptyView set gives a count of 1, and getView returns emptyView for that
     * row.
     */
    override fun getCount(): Int = if(emptyView != null && list.isEmpty()) 1 else list.size

    override fun getItem(position: Int): T? {
        return if(list.size > position && position >= 0) list[position] else null
    }


    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        // Items that are not BaseModel, and BaseModel items with a null id, both give 0.
        return if(item is BaseModel) item.id?.toLong() ?: 0L else 0L
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled emptyView is dropped so it is never bound as an item row.
        var baseView: View? = convertView?.takeIf { it !== emptyView }
        if(list.isEmpty()) {
            emptyView?.let {
                baseView = it
            }
        } else {
            var viewHolder: BaseView<T>? = null
            if (baseView == null) {
                viewHolder =
                    viewHolderClass.constructors.first().newInstance(itemListener) as BaseView<T>
                // Get the base view we want to bind the data to.
                baseView = viewHolder.getView(parent!!)
                if (elevation != null) {
                    baseView!!.elevation = elevation
                }
            }
            // Finally set the data on our base view.
            try {
                // A new holder is made for every bind, even right after one was made above, so
                // only the view is recycled.
                viewHolder =
                    viewHolderClass.constructors.first().newInstance(itemListener) as BaseView<T>

                // A null item makes !! throw, and the catch below logs it and returns the view
                // unbound.
                viewHolder.bind(baseView!!, getItem(position)!!, position)
            } catch (ex: NullPointerException) {
                Timber.e(ex)
            }

        }

        return baseView!!
    }
}
