/*
 * Activity for a loyalty-club statement. It shows points, plan status, the payment card, the
 * payment or pending history and exclusive banners, and offers actions to pay pendencies, edit the
 * card or plan, and cancel the plan. onFinishViewLoad sets up the adapters, swipe refresh and
 * retry, and onFinishLoadViewModel observes the view model's LiveData before requesting the
 * statement. When the statement arrives, it fills each section and decides which menu actions and
 * buttons stay visible. A ViewFlipper switches between content (child 0), loading (1) and error
 * (2). Cancelling runs from the menu's confirm dialog to planCancelList, then listLoaded picks
 * offers or reasons, and cancelled shows a success dialog that closes the screen.
 */
package com.velralin.fidelity.view.club.history

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import app.club.model.ApiResponse
import app.club3.ClubHistory
import app.badge.setStatusImage
import app.resources.secondary.ColorIds
import app.resources.secondary.DrawableRes2
import app.resources.secondary.LayoutIds
import app.resources.secondary.MenuIds
import app.resources.secondary.SecondaryResourceIds
import app.resources.secondary.StringRes2
import route.RouteSummary
import fidelity2.ClubHistoryViewModel
import list.adapters.HorizontalBannerAdapter
import list.adapters.StatusListAdapter
import navigation.ClubCancelDialogs
import navigation.ClubNavigator
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogAction
import velralin.com.baseproject.coreUi.view.dialog.dialogListAction
import velralin.com.baseproject.coreUi.view.dialog.dialogSuccess
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.vars.capitalizeText
import velralin.com.baseproject.toolbox.extentions.vars.dateFormat
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

class ClubHistoryActivity : BaseActivityViewModel<ClubHistoryViewModel>() {

    /**
     * Both adapters are created in onFinishViewLoad and only reached through safe calls, so while
     * one is null its list update is skipped.
     */
    private var statementAdapter: StatusListAdapter? = null
    private var exclusiveAdapter: HorizontalBannerAdapter? = null

    /**
     * The menu is kept so that later binding can inflate actions into it and blocking or reloading
     * can clear it; while it is null, those calls do nothing.
     */
    private var menu: Menu? = null

    override fun setBaseContentView(): Int = LayoutIds.activity_club_history

    override fun trackApp() = TrackEvent()

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Programa Fidelidade")

        statementAdapter = StatusListAdapter(findViewById(SecondaryResourceIds.rvStatement))

        exclusiveAdapter =
            HorizontalBannerAdapter(findViewById(SecondaryResourceIds.listHistoryExclusive))

        findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)?.apply {
            setColorSchemeColors(getColor(ColorIds.colorPrimary))
            setOnRefreshListener {
                reloadContent()
            }
        }

        findViewById<LinearLayout>(SecondaryResourceIds.layoutRetry)?.setSafeOnClickListener {
            reloadContent()
        }
    }

    /**
     * The menu starts empty, and actions are added only when a statement is bound, so cancelling
     * is not offered before data exists. The !! throws if the framework passes null.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        this.menu = menu!!
        clearMenu()
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the cancel action is handled here. Confirming the dialog asks the view model for the
     * cancel list, which comes back through listLoaded; every item still reaches the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == SecondaryResourceIds.actionCancelPlan) {
            dialogAction(
                DrawableRes2.ic_cancel, "Cancelar plano", getString(
                    StringRes2.msg_club_movida_cancel
                ), "Cancelar plano", "Manter plano"
            ) {
                viewModel?.planCancelList()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFinishLoadViewModel(viewModel: ClubHistoryViewModel) {
        // Null values are ignored; true shows the loading child and false shows the content child.
        viewModel.loading.observe(this, Observer {
            if (it != null) {
                if (it) {
                    showLoadingView()
                } else showContentView()
            }
        })
        // Any non-null throwable switches to the error child, whose retry layout calls
        // reloadContent.
        viewModel.throwable.observe(this, Observer {
            if (it != null) {
                showErrorView()
            }
        })
        // Order matters: bindTransaction inflates the menu before updateFabVisibility runs, so a
        // blocked plan ends with its menu cleared rather than refilled.
        viewModel.statement.observe(this, Observer {
            if (it != null) {
                bindTransaction(it)
                bindPlanActions(it)
                bindCard(it)
                exclusiveAdapter?.apply {
                    addAllWithClear(it.exclusiveList)
                }
                statementAdapter?.apply {
                    addAllWithClear(it.historyList)
                }
                showContentView()
                updateFabVisibility(it.blockActions)
            }
        })
        viewModel.listLoaded.observe(this, LoadedListObserver(viewModel))

        // The expiration date is converted from a year-month-day pattern to day/month/year. If the
        // statement or its date is null, null is passed into the message format. Leaving the
        // success dialog closes the activity.
        viewModel.cancelled.observe(this, Observer { cancelled ->
            if (cancelled == true) {
                val endDate = viewModel.statement.value?.expirationDate?.let { date ->
                    dateFormat(date, "yyyy-MM-dd", "dd/MM/yyyy")
                }
                dialogSuccess(
                    "Plano cancelado com sucesso!", getString(
                        StringRes2.msg_club_cancel_success,
                        endDate
                    )
                ) {
                    finish()
                }
            }
        })

        // The statement is requested last, so every observer above is registered before results
        // arrive.
        viewModel.getFidelityStatement()
    }

    // Shows the retention offers when there are any, otherwise goes straight to the cancel reasons.
    private inner class LoadedListObserver(private val model: ClubHistoryViewModel) :
        Observer<Boolean> {
        override fun onChanged(t: Boolean?) = handleLoadedList(t)

        private fun handleLoadedList(loaded: Boolean?) {
            if (loaded != true) return

            // Processing continues only once a cancel list is held. A null rentList goes straight
            // to the reasons dialog; otherwise offers are shown first.
            val cancelList = model.cancelList.value ?: return
            val exclusiveList = cancelList.rentList ?: run {
                showCancelDialog()
                return
            }
            showExclusiveOffers(exclusiveList)
        }
    }

    /**
     * These indices must follow the child order of the ViewFlipper in the layout.
     */
    private fun showLoadingView() {
        findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild =
            1
    }

    private fun showErrorView() {
        findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild =
            2
    }

    private fun showContentView() {
        findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).displayedChild =
            0
    }

    /**
     * Null values from the dialog are replaced with empty strings and id -1 before planCancel is
     * called, so the view model never receives nulls.
     */
    private fun showCancelDialog() {
        val cancelList = viewModel?.cancelList?.value?.reasonsList
        dialogListAction(
            title = "Cancelar plano",
            label = "Sentiremos sua falta#Pode nos informar o motivo?",
            secondaryLabel = "Cancelar plano",
            positiveLabel = "Manter plano",
            cancelList,
            { motivo, text, id ->
                viewModel?.planCancel(motivo ?: "", text ?: "", id ?: -1)
            }
        )
    }

    /**
     * This only hides things. A false value never shows the buttons again, so hidden buttons stay
     * hidden for the life of this view.
     */
    private fun updateFabVisibility(blockActions: Boolean) {
        if (blockActions) {
            // Esconder o FAB se a ação estiver bloqueada
            findViewById<FloatingActionButton>(SecondaryResourceIds.editCard)
                .hideView()
            findViewById<FloatingActionButton>(SecondaryResourceIds.editPlan)
                .hideView()
            menu?.clear()
        }
    }

    private fun clearMenu() {
        menu?.clear()
    }

    /**
     * Inflating appends items to the held menu; reloadContent clears it first, so a re-bound
     * statement does not stack duplicate actions.
     */
    private fun inflateMenu() {
        menuInflater.inflate(MenuIds.action_menu_club_details, menu)
    }

    /**
     * The refresh spinner is stopped and content is shown at once. After that, the loading
     * LiveData drives the flipper for the new request.
     */
    private fun reloadContent() {
        viewModel?.getFidelityStatement()
        findViewById<SwipeRefreshLayout>(SecondaryResourceIds.swipeRefresh)?.isRefreshing =
            false
        showContentView()
        clearMenu()
    }

    private fun bindCard(history: ClubHistory) {
        val card = history.cardData
        findViewById<ImageView>(SecondaryResourceIds.cardImg).setImage(
            card.flag
        )
        findViewById<TextView>(SecondaryResourceIds.cardNumber).text =
            card.number

        findViewById<FloatingActionButton>(SecondaryResourceIds.editCard).setSafeOnClickListener {
            // The notes come from the list's toString. For titles "Gold x" and "Lift y", "[Gold x,
            // Lift y]" loses its brackets and each comma becomes " +", giving "Gold x + Lift y".
            // Commas inside a title are turned into " +" too, and a null list leaves notes null.
            val historyList = RouteSummary().apply {
                name = history.enrollmentId.toString()
                distance = history.monthValue
                description = history.planTitle
                notes = history.exclusiveList?.map { "${it.title} ${it.subTitle}" }?.toString()
                    ?.replace("[", "")
                    ?.replace("]", "")
                    ?.replace(",", " +")
                    ?.trim()
            }
            // Both success callbacks reload the statement; cancel and fail leave the screen as it
            // is.
            ClubNavigator.openEditCardPayment(this,
                historyList,
                object : OnPaymentListener {
                    override fun successPayment(msg: String) {
                        reloadContent()
                    }

                    override fun successReviewPayment(msg: String) {
                        reloadContent()
                    }

                    override fun cancel() {

                    }

                    override fun fail(msg: String) {

                    }
                }
            )
        }
    }

    private fun bindTransaction(history: ClubHistory) {
        // totalPoints is cut to an Int before formatting, so fractions are dropped; a null total
        // leaves the text null.
        findViewById<TextView>(SecondaryResourceIds.txPoints).text =
            history.totalPoints?.toInt()?.toPointsFormat()
        findViewById<ImageView>(SecondaryResourceIds.txType).setStatusImage(
            history.planStatus
        )
        findViewById<TextView>(SecondaryResourceIds.txNextCharge).text =
            "Próxima data de cobrança: ${history.expirationDate}"
        // A paid plan shows the payment history and hides the pay button. An unpaid one shows the
        // pending count and a pay button. The menu is inflated in both branches.
        if (history.paid) {
            findViewById<TextView>(SecondaryResourceIds.txHistoryTitle).text =
                "Meu histórico de pagamento"
            findViewById<ConstraintLayout>(SecondaryResourceIds.layoutPaymentHistory).showView()
            findViewById<ButtonOrange>(SecondaryResourceIds.btnPayPending).hideView()
            inflateMenu()
        } else {
            findViewById<TextView>(SecondaryResourceIds.txHistoryTitle).text =
                "Você possui ${history.pendingAccountQuantity} pendência(s)"
            findViewById<ConstraintLayout>(SecondaryResourceIds.layoutPaymentHistory).hideView()
            inflateMenu()
            findViewById<ButtonOrange>(SecondaryResourceIds.btnPayPending).run {
                showView()
                setSafeOnClickListener {
                    // The pendency date is converted from day/month/year to the month name and
                    // capitalized. A missing date leaves an empty suffix, and null pendencies
                    // leave notes null.
                    val historyPend = history.pendencies?.let { pendency ->
                        "Mensalidade Programa Fidelidade ${pendency.date?.let { dateFormat(it, "dd/MM/yyyy", "MMMM") }?.capitalizeText() ?: ""}"
                    }
                    val historyList = RouteSummary().apply {
                        name = history.enrollmentId.toString()
                        distance = history.monthValue
                        description = history.planTitle
                        notes =
                            historyPend
                    }
                    ClubNavigator.openPendingPayment(this@ClubHistoryActivity,
                        historyList,
                        object : OnPaymentListener {
                            override fun successPayment(msg: String) {
                                reloadContent()
                            }

                            override fun successReviewPayment(msg: String) {
                                reloadContent()
                            }

                            override fun cancel() {

                            }

                            override fun fail(msg: String) {

                            }
                        }
                    )
                }
            }
        }
    }

    private fun bindPlanActions(history: ClubHistory) {
        findViewById<TextView>(SecondaryResourceIds.txPlanTitle).text =
            history.planTitle
        findViewById<TextView>(SecondaryResourceIds.btnPlanHistory).setSafeOnClickListener {
            ClubNavigator.openPlanHistory(this, history)
        }
        // planId is read from the statement current at click time, not from the history passed in,
        // so a later reload's value is used.
        findViewById<FloatingActionButton>(SecondaryResourceIds.editPlan).setSafeOnClickListener {
            ClubNavigator.openPlanEdit(
                this@ClubHistoryActivity,
                viewModel?.statement?.value?.planId
            )
        }
    }

    /**
     * The reasons dialog opens only from the offers dialog's callback, so the offers are always
     * seen before a reason is asked for.
     */
    private fun showExclusiveOffers(list: List<ApiResponse>) {
        ClubCancelDialogs.showReasons(this, list) {
            showCancelDialog()
        }
    }
}
