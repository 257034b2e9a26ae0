/*
 * Lists nearby stores vertically and marks each one as with or without cars, forwarding taps only
 * for stores that have cars. Like the plan list, the adapter configures the RecyclerView and
 * attaches itself when constructed. onBind fills each item_store_group row from the store data:
 * location icon, name, city/UF, 24h icon and business hours split into lines.
 */
package app.ui.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.R
import app.rent.group.StoreNearbyData
import app.stores.classifyStoreLocation
import app.store.model.StoreSimpleItem

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class StoreAdapter(
    recyclerView: RecyclerView,
    private val callback: (StoreSimpleItem) -> Unit
) : BaseRecyclerViewAdapter<StoreNearbyData, StoreAdapter.StoreViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder {
        return StoreViewHolder(inflate(R.layout.item_store_group, parent, false))
    }

    inner class StoreViewHolder(itemView: View) : BaseViewHolder<StoreNearbyData>(itemView) {
        override fun onBind(data: StoreNearbyData) {
            // The icon shown is whatever classifyStoreLocation returns for this store.
            val icon = data.storeData.classifyStoreLocation()

            itemView.findViewById<ImageView>(R.id.iconStoreGroup).setImage(icon)

            itemView.findViewById<TextView>(R.id.txtStoreName).text = data.storeData!!.name
            itemView.findViewById<TextView>(R.id.txtStoreCity).text = "${data.storeData.city}/${data.storeData.uf}"

            // INVISIBLE rather than GONE keeps the icon's space in the layout.
            itemView.findViewById<ImageView>(R.id.icon24h).visibility = if (data.storeData.is24h) View.VISIBLE else View.INVISIBLE

            // Hours are pipe-separated, and each part is trimmed and joined with newlines, so
            // "Mon-Fri 8-18 | Sat 8-12" becomes two lines, while text with no pipe becomes one
            // trimmed line.
            val hh = StringBuilder()
            data.storeData.bussinesHours.split("|").let {
                if (it.size == 1) {
                    hh.append(it.first().trim())
                } else {
                    it.forEachIndexed { i, s ->
                        hh.append(s.trim())
                        if (i + 1 < it.size) hh.append("\n")
                    }
                }
            }

            // The ?. lets binding go on when the layout has no txtStoreHours view.
            itemView.findViewById<TextView>(R.id.txtStoreHours)?.also { itemTxt ->
                itemTxt.text = hh.toString()
            }

            // also returns its non-null receiver, so the ?: branch below runs only when cars is
            // null.
            data.cars?.also { car ->
                itemView.also {
                    it.findViewById<ImageView>(R.id.iconStoreStatus).apply img@{
                        this@img.setImage(R.drawable.ic_store_with_cars)
                        this@img.visibility = View.VISIBLE
                    }
                    it.setOnClickListener {
                        callback.invoke(data.storeData)
                    }
                }
            }
                ?: data.also {
                    itemView.also {
                        it.findViewById<ImageView>(R.id.iconStoreStatus).apply img@{
                            this@img.setImage(R.drawable.ic_store_without_cars)
                            this@img.visibility = View.VISIBLE
                        }
                    }
                    // The empty listener replaces one that an earlier bind may have set on this
                    // recycled view, so tapping a store without cars does nothing.
                    itemView.setOnClickListener {
                    }
                }
        }
    }
}
