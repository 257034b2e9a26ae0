/*
 * Shows a list of ClubExclusive entries, each row pairing an image with a description and a
 * sub-description. Creating the adapter attaches it to the given RecyclerView, so no separate
 * adapter assignment is needed. The base adapter supplies inflate and passes each item to the view
 * holder's onBind.
 */
package app.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.club3.ClubExclusive
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds

import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage

class ExclusiveAdapter(recyclerView: RecyclerView) : BaseRecyclerViewAdapter<ClubExclusive, ExclusiveAdapter.ExclusiveViewHolder>(recyclerView.context) {

    init {
        // Base RecyclerView Config
        recyclerView.isNestedScrollingEnabled = true
        // Only the adapter and nested scrolling are set here, so whatever layout manager the
        // RecyclerView already has stays in use.
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExclusiveViewHolder {
        val view = inflate(LayoutIds.exclusiveItem, parent, false)
        return ExclusiveViewHolder(view)
    }

    inner class ExclusiveViewHolder(itemView: View) : BaseViewHolder<ClubExclusive>(itemView) {
        override fun onBind(item: ClubExclusive) {
            with(itemView) {
                // Each bind looks the views up again by id and writes all three of them, so a
                // reused row takes the new item's image and texts.
                findViewById<ImageView>(SecondaryResourceIds.iconExclusive).setImage(item.img)
                findViewById<TextView>(SecondaryResourceIds.exclusiveDescription).text = item.desc
                findViewById<TextView>(SecondaryResourceIds.exclusiveSubDescription).text = item.subDesc
            }
        }
    }
}
