/*
 * Shows the user's saved cards in a list and sends delete, favorite, select and activate actions
 * to CreditCardListViewModel. The view model's values switch two flippers between their children,
 * keep the adapter in step with the card list and show error or success dialogs. The list is
 * loaded when the view model is ready, on swipe-to-refresh and when the "action_reload_card_list"
 * broadcast arrives. That broadcast listener is created in onResume and torn down in onDestroy.
 */
package com.pridera.user.view.profile.user.creditCard

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.club.cardvalidation.openValidateCardActivity
import app.club.cardvalidation.showValidateCardDialog
import app.creditcard3.CreditCardListViewModel
import app.profile2.openCreditCard
import app.resources.primary.CnhColors
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIdHolder
import app.resources.primary.PrimaryResourceIds
import app.resources.primary.Tier
import card.list.CardActionListener
import card.list.CardListAdapter
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.dialog.dialogExclude
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.createBroadcastManager
import velralin.com.baseproject.toolbox.extentions.system.destroyBroadcastManager

class CreditCardListActivityV2 : BaseActivityViewModel<CreditCardListViewModel>() {

    /**
     * This is assigned in onFinishViewLoad, and the deletedCard and list observers read it, so it
     * must be set before either observer gets a value.
     */
    private lateinit var adapterList: CardListAdapter

    override fun setBaseContentView(): Int {
        return LayoutRes2.creditCardList
    }

    override fun onFinishLoadViewModel(viewModel: CreditCardListViewModel) {
        // A null loading value is ignored; true shows child 0 and false shows child 1.
        viewModel.loading.observe(this) {
            if (it != null) {
                findViewById<ViewFlipper>(PrimaryResourceIds.flipperCardListLoading)
                    .displayedChild = if (it) 0 else 1
            }
        }
        // showList and showMsg share one flipper: showList picks child 1 and showMsg picks child
        // 0, and a false or null value leaves it as it is.
        viewModel.showList.observe(this) {
            if (it == true) {
                findViewById<ViewFlipper>(PrimaryResourceIds.flipperCardList)
                    .displayedChild = 1
            }
        }
        viewModel.showMsg.observe(this) {
            if (it == true) {
                findViewById<ViewFlipper>(PrimaryResourceIds.flipperCardList)
                    .displayedChild = 0
            }
        }
        viewModel.throwable.observe(this) {
            if (it != null) {
                dialogError(it)
            }
        }
        // The deleted card is removed locally without a reload, and an empty adapter switches to
        // child 0, the same child that showMsg uses.
        viewModel.deletedCard.observe(this) {
            val cartao = it ?: return@observe
            adapterList.remove(cartao)
            if (adapterList.itemCount == 0) {
                findViewById<ViewFlipper>(PrimaryResourceIds.flipperCardList)
                    .displayedChild = 0
            }
        }
        viewModel.list.observe(this) {
            val cardList = it ?: return@observe
            // Each list value replaces every card in the adapter rather than adding to it.
            adapterList.replaceCards(cardList)
        }
        viewModel.showSuccess.observe(this) {
            if (it == true) {
                dialogSuccess("O cartão principal foi alterado. Utilize nas próximas locações para agilizar o pagamento.")
            }
        }
        // The first load starts as soon as the observers are attached.
        viewModel.getList()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(PrimaryResourceIdHolder.resourceId, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This undoes the listener that onResume registers.
        destroyBroadcastManager()
    }

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Métodos de pagamento")
        val recyclerView = findViewById<RecyclerView>(PrimaryResourceIds.recyclerCardList)
        adapterList = CardListAdapter(recyclerView, object : CardActionListener {
            override fun onExclude(card: Card) {
                // A favorite card cannot be deleted and only gets an error asking for another main
                // card first; any other card is deleted only after the user confirms the dialog.
                if (!card.favorite) {
                    dialogExclude(
                        "Deletar cartão cadastrado",
                        "Você quer mesmo excluir este cartão do seu cadastro?"
                    ) {
                        viewModel?.deleteCreditCard(card)
                    }
                } else {
                    dialogError(
                        Tier.icon,
                        "Atenção",
                        msg = "Por favor, antes de excluir este cartão, selecione ou cadastre outro cartão como principal."
                    )
                }
            }

            override fun onFavorite(card: Card) {
                viewModel?.favoriteCreditCard(card)
            }

            override fun onActivate(card: Card) {
                // The validation activity for the card opens only from the dialog's block.
                showValidateCardDialog {
                    openValidateCardActivity(card)
                }
            }

            override fun onUnfavorite(card: Card) {
                // Unfavoriting calls select on the view model, not favoriteCreditCard.
                viewModel?.select(card)
            }
        })
        val swipe = findViewById<SwipeRefreshLayout>(PrimaryResourceIds.swipeCardList)
        swipe.setColorSchemeColors(getColor(CnhColors.primary))
        swipe.setOnRefreshListener {
            // The refresh spinner is cleared at once, so progress during the reload shows only
            // through the loading flipper.
            swipe.isRefreshing = false
            viewModel?.getList()
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener is created again on each resume, and each broadcast with this action
        // reloads the card list.
        createBroadcastManager("action_reload_card_list") {
            viewModel?.getList()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The credit card menu item opens the card screen, and every item still goes on to the
        // superclass handler.
        if (item.itemId == PrimaryResourceIds.menuCreditCard) {
            openCreditCard()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * This screen reports an empty tracking event from createNullEvent.
     */
    override fun trackApp(): TrackEvent = createNullEvent()
}
