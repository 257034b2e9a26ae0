/*
 * Shows a vertical list of Card items and forwards taps on each row to a CardActionListener.
 * Constructing the adapter sets up the given RecyclerView and attaches itself. replaceCards swaps
 * the whole data set. Each CardViewHolder binds one Card and picks which buttons appear, and which
 * callback each fires, from the card's active and favorite flags.
 */
package card.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.resources.primary.CnhColors
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds

import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.util.PayUtils
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.setSvgTint
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import velralin.com.baseproject.toolbox.extentions.view.showView

class CardListAdapter(
    recyclerView: RecyclerView,
    private val listener: CardActionListener
) : BaseRecyclerViewAdapter<Card, CardListAdapter.CardViewHolder>(recyclerView.context) {

    /**
     * Runs once at construction; the new adapter replaces whatever adapter the RecyclerView had.
     */
    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(inflate(LayoutRes2.cardItem, parent, false))
    }

    /**
     * Discards the current items and shows cardlist in their place, through the base class's
     * addAllWithClear.
     */
    fun replaceCards(cardlist: List<Card>) {
        addAllWithClear(cardlist)
    }

    inner class CardViewHolder(private val view: View) : BaseViewHolder<Card>(view) {
        /**
         * Every view is set on each bind because recycled rows still hold the state of the card
         * they showed before.
         */
        override fun onBind(item: Card) {

            // A resource id of -1 means no image; setting 0 clears any image left from a
            // previously bound card.
            if (item.backgroundRes != -1) {
                view.findViewById<ImageView>(PrimaryResourceIds.cardBackground).setImageResource(item.backgroundRes)
            } else {
                view.findViewById<ImageView>(PrimaryResourceIds.cardBackground).setImageResource(0)
            }

            if (item.logoRes != -1) {
                view.findViewById<ImageView>(PrimaryResourceIds.cardLogo).setImageResource(item.logoRes)
            } else {
                view.findViewById<ImageView>(PrimaryResourceIds.cardLogo).setImageResource(0)
            }

            view.findViewById<TextView>(PrimaryResourceIds.cardNumber).text = item.numberFormated
            view.findViewById<ImageView>(PrimaryResourceIds.cardIcon).visibility = View.VISIBLE
            view.findViewById<TextView>(PrimaryResourceIds.cardName).text = item.name
            // A null validade is passed to the date formatter as an empty string.
            view.findViewById<TextView>(PrimaryResourceIds.cardValidity).text =
                PayUtils.formatDateForView(item.validade ?: "")

            view.findViewById<ImageView>(PrimaryResourceIds.cardExclude).visibility = View.VISIBLE
            // Click handlers capture this item, so rebinding a recycled row replaces them with
            // handlers for the new card.
            itemView.findViewById<ImageView>(PrimaryResourceIds.cardExclude).setSafeOnClickListener {
                listener.onExclude(item)
            }

            // ativo is nullable: only an explicit false shows the activate button, while true or
            // null hide it.
            if (item.ativo == false) {
                itemView.findViewById<TextView>(PrimaryResourceIds.cardActivate).setSafeOnClickListener {
                    listener.onActivate(item)
                }
                itemView.findViewById<TextView>(PrimaryResourceIds.cardActivate).showView()
            } else {
                itemView.findViewById<TextView>(PrimaryResourceIds.cardActivate).hideView()
            }

            // The favorite toggle shows only for cards whose ativo is true; null counts as not
            // active here.
            itemView.findViewById<ImageView>(PrimaryResourceIds.cardFavorite).showView(item.ativo == true)

            // One view toggles both ways: a favorite card calls onUnfavorite and gets the active
            // tint, any other card calls onFavorite and gets the inactive tint.
            if (item.favorite) {
                itemView.findViewById<ImageView>(PrimaryResourceIds.cardFavorite).setSafeOnClickListener {
                    listener.onUnfavorite(item)
                }
                itemView.findViewById<ImageView>(PrimaryResourceIds.cardFavorite).setSvgTint(CnhColors.activeTint)
            } else {
                itemView.findViewById<ImageView>(PrimaryResourceIds.cardFavorite).setSafeOnClickListener {
                    listener.onFavorite(item)
                }
                itemView.findViewById<ImageView>(PrimaryResourceIds.cardFavorite).setSvgTint(CnhColors.inactiveTint)
            }
        }
    }
}
