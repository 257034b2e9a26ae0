/*
 * Lists stores in a RecyclerView, one row per possibly-null store item, and forwards taps to an
 * optional listener. Each row shows the name, address, city and state, formatted distance, a
 * selection colour strip and a 24-hour badge. A tap on the row reports an item click, and a tap on
 * the more-info text reports a more click, both with the row's current adapter position.
 */
package app.store

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.store.model.StoreSimpleItem
import app.text.TextFormat

import storeresources.LayoutIds
import storeresources.ResourceIds

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

class StoreAdapter(
    private val recyclerView: RecyclerView,
    private val listener: StoreItemListener?
) : BaseRecyclerViewAdapter<StoreSimpleItem?, BaseViewHolder<StoreSimpleItem?>>(recyclerView.context) {

    init {
        defaultConfigRecyclerView(recyclerView, true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<StoreSimpleItem?> {
        return StoreItemViewHolder(
            context = recyclerView.context,
            listener = listener,
            rootView = inflate(
                LayoutIds.storeItem,
                parent
            )
        )
    }

    /**
     * The indicator colouring comes from StoreViewHolderBase; this holder fills in the text
     * fields, the badge and the click handlers.
     */
    class StoreItemViewHolder(
        context: Context,
        private val listener: StoreItemListener?,
        private val rootView: View,
    ) : StoreViewHolderBase(context, rootView) {

        override fun onBind(item: StoreSimpleItem?) {
            rootView.findViewById<TextView>(ResourceIds.storeListName).text = item?.name
            rootView.findViewById<TextView>(ResourceIds.storeListAddress).text = item?.address
            rootView.findViewById<TextView>(ResourceIds.storeListCityUf).text = "${item?.city} / ${item?.uf}"
            // A null item leaves the distance empty instead of calling the formatter.
            rootView.findViewById<TextView>(ResourceIds.textDistance).text =
                item?.let { TextFormat.formatDistance(it.distance) }

            val indicatorView = rootView.findViewById<ImageView>(ResourceIds.storeListColor)
            tintIndicator(item, indicatorView)

            // The badge appears only when is24h is true. A false value or a null item hides it and
            // frees its space.
            rootView.findViewById<ImageView>(ResourceIds.storeList24h).visibility =
                if (item?.is24h == true) View.VISIBLE else View.GONE

            val moreInfoView = rootView.findViewById<TextView>(ResourceIds.storeListMoreInfo)
            // adapterPosition is read when the tap happens, not at bind time, so it reflects any
            // moves since binding. With a null listener, both taps do nothing.
            rootView.setSafeOnClickListener {
                listener?.onItemClick(item, adapterPosition)
            }
            moreInfoView.setSafeOnClickListener {
                listener?.onMoreClick(item, adapterPosition)
            }
        }
    }
}
