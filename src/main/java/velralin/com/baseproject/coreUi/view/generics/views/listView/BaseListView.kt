/*
 * Adapts a fixed array to a ListView and sets itself up on construction. The init block installs
 * the adapter, turns on single-choice mode and sends each clicked item to the optional callback.
 * Each row is inflated from layoutRes and passed to layoutCallback with its item and position.
 */
package velralin.com.baseproject.coreUi.view.generics.views.listView

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.ListView

class BaseListView<T>(
    private val layoutRes: Int,
    private val listView: ListView,
    private val list: Array<T>,
    private val layoutCallback: (View, T, Int) -> Unit,
    private val callback: ((T) -> Unit)? = null
) : BaseAdapter() {

    init {
        listView.adapter = this
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ -> callback?.invoke(list[position]) }
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItem(position: Int): T {
        return list[position]
    }

    override fun getItemId(position: Int): Long {
        // Every row reports the same id, 0.
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call and convertView is ignored, so layoutCallback
        // always starts from a fresh row.
        val view =
            LayoutInflater.from(listView.context).inflate(
                layoutRes,
                parent as ViewGroup?,
                false
            )
        layoutCallback(view, list[position], position)
        return view
    }
}
