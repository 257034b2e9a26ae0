/*
 * Lists membership events vertically, one row per event, with a type icon, a title, an observation
 * text and a date split over two lines. The init block sets up the RecyclerView and attaches the
 * adapter, so constructing it is the only setup needed. onCreateViewHolder inflates each row, and
 * PlanViewHolder.onBind maps one event onto that row's views.
 */
package list.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.club.model.MembershipEvent
import app.resources.secondary.DrawableIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.dateFormat
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout

class PlanListAdapter(recyclerView: RecyclerView) :
    BaseRecyclerViewAdapter<MembershipEvent, PlanListAdapter.PlanViewHolder>(recyclerView.context) {

    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
        // Fixed size tells RecyclerView that changes to the content do not change the list's own
        // size, so it can skip some layout passes.
        recyclerView.setHasFixedSize(true)
    }

    inner class PlanViewHolder(itemView: View) :
        BaseViewHolder<MembershipEvent>(itemView) {
        override fun onBind(item: MembershipEvent) {
            itemView.run {

                // The icon is chosen from the type's icon string: "plano" and "seminovos" get
                // their own drawables, and a null type, a null icon or any other value falls back
                // to the default drawable.
                when (item.type?.icon) {
                    "plano" -> {
                        findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(DrawableIds.iconPlano)
                    }
                    "seminovos" -> {
                        findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(DrawableIds.iconSeminovos)
                    }
                    else -> {
                        findViewById<ImageView>(SecondaryResourceIds.fdIconType).setImage(DrawableIds.iconDefault)
                    }
                }
                findViewById<TextView>(SecondaryResourceIds.textTitle).text =
                    item.type?.title
                findViewById<TextView>(SecondaryResourceIds.textDescription).text =
                    item.observation
                // eventDate is parsed as "yyyy-MM-dd HH:mm:ss" and rewritten as day and short
                // month name. The space becomes a line break, so the day sits above the month, and
                // the result is uppercased. If dateFormat returns null, the safe calls set the
                // text to null.
                findViewById<TextView>(SecondaryResourceIds.textDate).text =
                    dateFormat(
                        item.eventDate,
                        "yyyy-MM-dd HH:mm:ss",
                        "dd MMM"
                    )?.replace(
                        " ",
                        "\n"
                    )?.uppercase()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PlanViewHolder(
        inflate(
            LayoutIds.planItem,
            parent,
            false
        )
    )
}
