/*
 * Checks AutoCompleteAdapter with a single registered holder. A Place item is drawn by that
 * holder, and a Recent item, which has no holder, falls back to the no_results row, as does any
 * position past the end. The filter is run with real text and with null. Each run records the
 * reported count and the DataSetObserver events, pumping the main looper until the result arrives.
 */
package com.zalrofen.services.ui.adapters

import android.database.DataSetObserver
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.garrero.ProvidersTestRunner
import com.zalrofen.R
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseViewHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(ProvidersTestRunner::class)
class AutoCompleteAdapterTest {

    /**
     * Suggestion is open, so Place and Recent share one item type while keeping different runtime
     * classes.
     */
    open class Suggestion(val name: String)
    class Place(name: String) : Suggestion(name)
    class Recent(name: String) : Suggestion(name)

    class PlaceHolder(view: View, listener: AdapterClickListener?) : BaseViewHolder<Place>(view, listener) {
        /**
         * The layout is the platform's single-TextView list row, which is why bind can cast view
         * to TextView.
         */
        companion object { val layoutId = android.R.layout.simple_list_item_1 }
        override fun bind(item: Place, position: Int) { (view as TextView).text = "place ${item.name} $position" }
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only PlaceHolder is given, so Recent items have no holder to draw them.
     */
    private val adapter = AutoCompleteAdapter<Suggestion>(context, PlaceHolder::class)

    @Test
    fun rowsComeFromTheHolderOfTheItemsClassAndTheFilterNeverNarrows() {
        adapter.updateList(arrayListOf(Recent("Rome"), Place("Paris")))
        val parent = FrameLayout(context)
        // Position 1 holds Paris, a Place, so the text is PlaceHolder's bind output with that
        // position.
        assertEquals("place Paris 1", (adapter.getView(1, null, parent) as TextView).text)
        // No holder for Recent, and nothing past the end: the empty row.
        val empty = context.getString(R.string.no_results)
        assertEquals(empty, (adapter.getView(0, null, parent) as TextView).text)
        assertEquals(empty, (adapter.getView(2, null, parent) as TextView).text)

        val events = mutableListOf<String>()
        adapter.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() { events += "changed" }
            override fun onInvalidated() { events += "invalidated" }
        })
        // "zzz" matches neither name yet still reports 2 and fires onChanged, so the list is not
        // narrowed.
        assertEquals(2, filter("zzz"))
        // A null text reports 0 and fires onInvalidated instead.
        assertEquals(0, filter(null))
        assertEquals(listOf("changed", "invalidated"), events)
    }

    private fun filter(text: String?): Int {
        // Set by the filter's completion listener, which runs on the main looper after the worker
        // thread finishes.
        var count: Int? = null
        adapter.filter.filter(text) { count = it }
        // Up to 200 rounds of idling the main looper and sleeping 10 ms (about 2 s) before giving
        // up with an error.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            count?.let { return it }
            Thread.sleep(10)
        }
        error("the filter published nothing")
    }
}
