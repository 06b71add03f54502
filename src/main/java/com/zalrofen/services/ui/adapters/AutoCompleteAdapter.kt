/*
 * Backs an auto-complete dropdown whose rows are built by view holder classes chosen through
 * reflection. For each item, getView picks the holder whose generic superclass has the item's
 * exact runtime class as its first type argument. It inflates the layout named by that holder's
 * companion layoutId and binds the item. Items come only from updateList, and the filter returns
 * the whole list unchanged for any non-null constraint. Rows with no matching holder show
 * item_empty_view.
 */
package com.zalrofen.services.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import com.zalrofen.R
import com.zalrofen.services.ui.views.BaseViewHolder
import java.lang.reflect.ParameterizedType
import kotlin.reflect.KClass
import kotlin.reflect.full.companionObject
import kotlin.reflect.full.companionObjectInstance
import kotlin.reflect.full.declaredMembers
import timber.log.Timber

class AutoCompleteAdapter<T>(
    context: Context,
    private vararg val viewHolderClasses: KClass<out BaseViewHolder<T>>
) : ArrayAdapter<Any>(context, 0), Filterable {

    private var list: ArrayList<T> = arrayListOf()

    // Reads the layoutId member declared on the view holder's companion object.
    private fun getViewHolderLayout(viewHolderClass: KClass<out BaseViewHolder<T>>): Int {
        // The first !! throws when the holder has no companion object and the second when the
        // companion has no layoutId member. The member is called with the companion instance as
        // receiver and its result is cast to Int.
        return viewHolderClass.companionObject!!.declaredMembers.firstOrNull { it.name == "layoutId" }!!
            .call(viewHolderClass.companionObjectInstance) as Int
    }

    fun updateList(list: ArrayList<T>) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // here.
        this.list = list
        notifyDataSetChanged()
    }

    override fun getCount(): Int = list.size

    /**
     * Positions past the end return null, and getView turns null into the empty row.
     */
    override fun getItem(position: Int) = if (position < list.size) list[position] else null


    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        Timber.e("position $position  " + "convertView===> $convertView parent===> $parent")

        return super.getDropDownView(position, convertView, parent)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var viewHolder: BaseViewHolder<T>? = null
        var rowView: View? = null
        item?.let {
            // Matching compares class names exactly, so a subclass of the type argument does not
            // match. For example, a holder extending BaseViewHolder<Place> matches only items
            // whose class is Place itself. A holder whose superclass is not parameterized yields
            // "", which matches no item.
            val viewHolderClass: KClass<out BaseViewHolder<T>>? = viewHolderClasses.firstOrNull { holderClass ->
                val classType =
                    (holderClass.java.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.firstOrNull() as? Class<*>

                val type = classType?.name ?: ""
                type == (it.javaClass.name)
            }

            if (viewHolderClass != null) {
                rowView = LayoutInflater.from(parent.context)
                    .inflate(getViewHolderLayout(viewHolderClass), parent, false)

                // Calls the first declared constructor with (rowView, null), so that constructor
                // must take exactly two arguments of compatible types, or reflection throws.
                viewHolder = viewHolderClass.java.constructors.first()
                    .newInstance(rowView, null) as BaseViewHolder<T>

                viewHolder?.bind(it, position)
            }
        }

        // convertView is never reused, so every call inflates a new row.
        if (rowView == null) {
            rowView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_empty_view, parent, false)
        }
        return rowView!!
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()

                // A null constraint leaves count at 0, so publishResults invalidates the data set.
                if (constraint != null) {
                    // Retrieve the autocomplete results

                    results.values = list
                    results.count = list.size
                }
                return results
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if ((results != null) && (results.count > 0)) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }

            override fun convertResultToString(resultValue: Any?): CharSequence {
                return super.convertResultToString(resultValue)
            }
        }
    }
}
