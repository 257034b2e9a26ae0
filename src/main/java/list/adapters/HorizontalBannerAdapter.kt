/*
 * Shows exclusive club items as a horizontally scrolling row of banners, each with an image, a
 * title and a subtitle. Creating the adapter is the whole setup: the init block attaches it to the
 * given RecyclerView and gives that list a horizontal layout. Items then reach the base adapter,
 * onCreateViewHolder inflates one banner row per holder, and BannerViewHolder.onBind fills that
 * row from a single item.
 */
package list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.club3.ClubHistory
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setHorizontalLayout

class HorizontalBannerAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<ClubHistory.ExclusiveItem, HorizontalBannerAdapter.BannerViewHolder>(recyclerView.context) {

    init {
        // The adapter is attached in its own constructor, so callers never assign it to the
        // RecyclerView themselves.
        recyclerView.adapter = this
        recyclerView.setHorizontalLayout()
    }

    inner class BannerViewHolder(itemView: View) :
        BaseViewHolder<ClubHistory.ExclusiveItem>(itemView) {
        override fun onBind(item: ClubHistory.ExclusiveItem) {
            itemView.run {
                val img = findViewById<ImageView>(SecondaryResourceIds.iconExclusive)

                // item.img is loaded into the icon through the Glide-based setImage extension.
                img.setImage(item.img)

                findViewById<TextView>(SecondaryResourceIds.textExclusiveTitle).text = item.title
                findViewById<TextView>(SecondaryResourceIds.textExclusiveSubtitle).text = item.subTitle
            }
        }
    }

    /**
     * The row is inflated with attachToRoot false because RecyclerView adds each row to the parent
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannerViewHolder(
        inflate(
            LayoutIds.bannerItem,
            parent,
            false
        )
    )
}
