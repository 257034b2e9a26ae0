/*
 * Callbacks the card list raises when a user acts on one card row.
 */
package card.list

import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card

interface CardActionListener {
    fun onExclude(card: Card)
    fun onFavorite(card: Card)
    fun onActivate(card: Card)

    fun onUnfavorite(card: Card)
}
