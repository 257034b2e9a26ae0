/*
 * Shows store search results as an expandable list, where each StoreSearchResult is a titled group
 * header with its store rows beneath it. setGroups replaces the whole data set and then expands
 * every group, so all stores are shown open without the user tapping headers. Child rows show a
 * location icon, name, city and state, a 24-hour badge, business hours when present, and distance.
 * Taps on a row or on its details icon are reported to the optional listener.
 */
package app.store

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.TextView

import app.stores.classifyStoreLocation
import app.store.model.StoreSearchResult
import app.store.model.StoreSimpleItem
import app.text.TextFormat

import storeresources.LayoutIds
import storeresources.ResourceIds

import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

class StoreExpandableAdapter(
    private val listView: ExpandableListView,
    private val listener: StoreItemListener?
) : android.widget.BaseExpandableListAdapter() {
    /**
     * The adapter owns this backing list, and after construction it changes only through
     * setGroups.
     */
    private val groups = mutableListOf<StoreSearchResult>()
    private val inflater: LayoutInflater = LayoutInflater.from(listView.context)

    /**
     * The groups are still empty at this point, so expanding does nothing and only the scroll to
     * the top takes effect; real expansion happens in setGroups.
     */
    init {
        listView.setAdapter(this)
        expandAllGroups(listView)
    }

    /**
     * Expands each group without animation, then scrolls to the first position. With zero groups,
     * only the scroll runs.
     */
    private fun expandAllGroups(view: ExpandableListView) {
        val groupCount = groupCount
        if (groupCount > 0) {
            repeat(groupCount) { index ->
                view.expandGroup(index, false)
            }
        }
        view.smoothScrollToPosition(0)
    }

    /**
     * Expansion must come after the final notifyDataSetChanged so that groupCount already counts
     * the new groups. For example, with three results, groups 0, 1 and 2 are expanded.
     */
    fun setGroups(list: List<StoreSearchResult>) {
        groups.clear()
        notifyDataSetChanged()
        groups.addAll(list)
        notifyDataSetChanged()
        expandAllGroups(listView)
    }

    override fun getChild(groupPosition: Int, childPosition: Int): StoreSimpleItem =
        groups[groupPosition].items[childPosition]

    /**
     * All ids are 0 and hasStableIds returns false, so the list cannot tell rows apart by id.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long = 0L

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val item = getChild(groupPosition, childPosition)
        // A reused row keeps everything that was set for its previous store, so each view below is
        // set on every call, including hiding the business hours when they are empty.
        val row = convertView ?: inflater.inflate(
            LayoutIds.storeGroupItem,
            parent,
            false
        )

        val icon = item.classifyStoreLocation()
        row.findViewById<ImageView>(ResourceIds.iconStoreGroup).setImage(icon)
        row.findViewById<TextView>(ResourceIds.textStoreName).text = item.name
        row.findViewById<TextView>(ResourceIds.textCityUf).text =
            "${item.city}/${item.uf}"
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
        // between stores with and without the badge.
        row.findViewById<ImageView>(ResourceIds.imageIs24h)
            .visibility = if (item.is24h) View.VISIBLE else View.INVISIBLE
        if (item.bussinesHours.isEmpty()) {
            row.findViewById<TextView>(ResourceIds.labelBussinesHours).hideView()
            row.findViewById<TextView>(ResourceIds.textBussinesHours).hideView()
        } else {
            row.findViewById<TextView>(ResourceIds.labelBussinesHours).showView()
            row.findViewById<TextView>(ResourceIds.textBussinesHours)?.apply {
                showView()
                text = TextFormat.formatHours(item.bussinesHours)
            }
        }
        row.findViewById<TextView>(ResourceIds.textDistance).text =
            TextFormat.formatDistance(item.distance)
        // The position passed is childPosition, the index inside its group, not a position in the
        // whole list.
        row.setSafeOnClickListener {
            listener?.onItemClick(item, childPosition)
        }
        row.findViewById<ImageView>(ResourceIds.storeListMoreDetails)
            .setSafeOnClickListener {
                listener?.onMoreClick(item, childPosition)
            }
        return row
    }

    override fun getChildrenCount(groupPosition: Int): Int =
        groups[groupPosition].items.size

    override fun getGroup(groupPosition: Int): StoreSearchResult =
        groups[groupPosition]

    override fun getGroupCount(): Int = groups.size

    override fun getGroupId(groupPosition: Int): Long = 0L

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val group = getGroup(groupPosition)
        val row = convertView ?: inflater.inflate(
            LayoutIds.storeGroupHeader,
            parent,
            false
        )
        row.findViewById<TextView>(ResourceIds.textGroupTitle).text = group.title
        return row
    }

    override fun hasStableIds(): Boolean = false

    /**
     * Children report as not selectable, so taps reach the listener only through the click
     * listeners set in getChildView.
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false
}
