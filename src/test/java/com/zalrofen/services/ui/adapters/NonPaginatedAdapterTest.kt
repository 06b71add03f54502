/*
 * Checks NonPaginatedAdapter with CakeView rows. With no items, emptyView is shown as the only
 * row. Otherwise rows are created and bound by CakeView with the given elevation, and item ids
 * come from the BaseModel id. The test then adds and removes items and compares getList.
 */
package com.zalrofen.services.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.garrero.ProvidersTestRunner
import com.zalrofen.models.BaseModel
import com.zalrofen.services.ui.listeners.AdapterClickListener
import com.zalrofen.services.ui.views.BaseView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

@RunWith(ProvidersTestRunner::class)
class NonPaginatedAdapterTest {

    /**
     * cakeId becomes the BaseModel id; data class equality compares name and cakeId, which the
     * getList check relies on.
     */
    data class Cake(val name: String, val cakeId: Int?) : BaseModel(cakeId)

    class CakeView(listener: AdapterClickListener?) : BaseView<Cake>(listener) {
        override fun getView(parent: ViewGroup): View = TextView(parent.context)
        override fun bind(view: View, item: Cake, position: Int) { (view as TextView).text = "$position ${item.name}" }
    }

    private val context = RuntimeEnvironment.getApplication()
    /**
     * 4f is the row elevation checked below, and the listener is an empty object.
     */
    private val adapter = NonPaginatedAdapter(context, CakeView::class.java, object : AdapterClickListener {}, 4f)

    @Test
    fun rowsBindThroughTheBaseViewAndTheListChangesAsAsked() {
        val parent = FrameLayout(context)
        val empty = View(context)
        adapter.emptyView = empty
        // An empty list still counts one row: the empty view.
        assertEquals(1, adapter.count)
        assertSame(empty, adapter.getView(0, null, parent))

        val tart = Cake("tart", 7)
        val scone = Cake("scone", null)
        adapter.updateList(listOf(tart, scone))
        val row = adapter.getView(1, null, parent) as TextView
        assertEquals("1 scone", row.text)
        // Passing the plain empty View as convertView still yields a bound TextView for a real
        // item.
        assertEquals("0 tart", (adapter.getView(0, empty, parent) as TextView).text)
        assertEquals(4f, row.elevation)
        assertEquals(7L, adapter.getItemId(0))
        // scone's null id gives item id 0.
        assertEquals(0L, adapter.getItemId(1))

        // The final list holds no second tart, so adding an item equal to one already listed
        // leaves the list unchanged: [tart, scone] becomes [tart, scone, pie], and removing index
        // 0 leaves [scone, pie].
        adapter.addToList(Cake("tart", 7))
        adapter.addToList(Cake("pie", 9))
        adapter.removeFromList(0)
        assertEquals(listOf(scone, Cake("pie", 9)), adapter.getList())
        adapter.updateList(emptyList())
        // After clearing, the count returns to the single empty row.
        assertEquals(1, adapter.count)
    }
}
