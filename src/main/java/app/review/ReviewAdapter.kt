/*
 * Binds a list of TripAdvisor items into a vertical RecyclerView, with one inflated item_review
 * row per entry. Constructing the adapter configures the given RecyclerView's layout and attaches
 * itself as its adapter, so callers don't need to do either. Each view holder fills the image,
 * name, rating, review count, ranking, a label chosen by mode and a distance. A tap on a row
 * passes the item's web_url to onItemClick.
 */
package app.review

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import navigation.ContactStrings
import navigation.DrawableIds
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.custom.RatingBarSvg
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import tripadvisor2.TripAdvisorResponse.TripAdvisor

class ReviewAdapter(
    private var recyclerView: RecyclerView,
    private val mode: Int,
    private val onItemClick: (url: String) -> Unit
) : BaseRecyclerViewAdapter<TripAdvisor, ReviewAdapter.ReviewViewHolder>(recyclerView.context) {
    init {
        recyclerView.apply {
            setVerticalLayout()
            adapter = this@ReviewAdapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder =
        ReviewViewHolder(
            inflate(LayoutIds.item_review, parent)
        )

    inner class ReviewViewHolder(private var rootView: View) :
        BaseViewHolder<TripAdvisor>(rootView) {
        private fun handleClick(view: View, item: TripAdvisor) {
            onItemClick(item.web_url)
        }

        override fun onBind(item: TripAdvisor) {
            // The listener is replaced on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            rootView.setOnClickListener { view ->
                handleClick(view, item)
            }
            // Any null link in the photo chain gives the placeholder drawable; let still runs on
            // null because there is no safe call before it.
            item.photo?.images?.small?.url.let {
                if (it != null) {
                    itemView.findViewById<ImageView>(ViewIds.img_local)
                        .setImage(it)
                } else {
                    itemView.findViewById<ImageView>(ViewIds.img_local)
                        .setImage(DrawableIds.img_placeholder)
                }
            }

            itemView.findViewById<TextView>(ViewIds.txt_name).text = item.name
            // A missing rating is drawn as zero stars.
            itemView.findViewById<RatingBarSvg>(ViewIds.rating_bar)
                .setRating(item.rating?.toFloat() ?: 0F)

            itemView.findViewById<TextView>(ViewIds.txt_reviews).text = StringBuilder()
                .append(item.num_reviews)
                .append(" ").apply {
                    // "1" gives "1 avaliação", while "12" gives "12 avaliações".
                    if (item.num_reviews == "" || item.num_reviews == "1") {
                        append("avaliação")
                    } else {
                        append("avaliações")
                    }
                }.toString()

            itemView.findViewById<TextView>(ViewIds.txt_ranking).text = item.ranking_data?.ranking_string ?: ""

            itemView.findViewById<TextView>(ViewIds.txt_type).text =
                recyclerView.context?.getString(
                    when (mode) {
                        1 -> {
                            ContactStrings.mode_one_label
                        }
                        2 -> {
                            ContactStrings.mode_two_label
                        }
                        else -> {
                            ContactStrings.default_mode_label
                        }
                    }
                )

            itemView.findViewById<TextView>(ViewIds.txt_distance).let { txtView ->
                item.distance.let {
                    // For example, "2.3" shows "2.3 km" and ".5" shows "0.5 km".
                    if (it != null) {
                        txtView.visibility = View.VISIBLE
                        // values such as ".5" get a leading zero
                        if (it[0] == '.') "0$it km" else "$it km"
                    } else {
                        // INVISIBLE rather than GONE keeps the row's layout space when there is no
                        // distance.
                        txtView.visibility = View.INVISIBLE
                        ""
                    }
                }.apply {
                    // The text is assigned after the branch, so both cases set it and a recycled
                    // row never keeps an old distance.
                    txtView.text = this
                }
            }
        }
    }
}
