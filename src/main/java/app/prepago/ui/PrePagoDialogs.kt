/*
 * Builds the PrePago dialogs as extension functions on fragments, activities and contexts. The
 * error and confirmation dialogs pass an icon, fixed Portuguese texts, a button label and a
 * callback to the shared dialogError and dialogAction helpers. The detail and results dialogs fill
 * an inflated layout and hand it to CoreDialogs.createDialog. The groups carousel matches the
 * plan's group ids against the full group list and builds a ViewPager adapter whose callback fills
 * each card and toggles the arrows. It then wires the arrow and close buttons and loads the pages
 * inside countdown.
 */
package app.prepago.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.billing.Credit
import app.billing.PlanDetails
import app.billing.ResponseGroupsDetails
import app.rent.group.CreditSummary
import com.pridera.prepago.view.reservationV2.fragments.PrePagoGroupsFragment
import com.pridera.prepago.view.reservationV2.fragments.PrePagoStoresFragment
import resources.DrawableIds
import resources.LayoutIds
import resources.ViewIds
import itemlist.ItemListAdapter
import org.jetbrains.anko.toast
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.CoreDialogs
import velralin.com.baseproject.coreUi.view.dialog.dialogAction
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.BaseViewPagerCustom
import velralin.com.baseproject.toolbox.extentions.system.countdown
import velralin.com.baseproject.toolbox.extentions.view.inflate
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.vars.clearString
import velralin.com.baseproject.toolbox.extentions.vars.dateFormat
import velralin.com.baseproject.toolbox.extentions.vars.toDailyLabel
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat

/**
 * Error dialog — period exceeds available PrePago credits.
 */
fun PrePagoStoresFragment.showPeriodExceededDialog(
    availableDays: Int,
    callback: () -> Unit
) {
    // Nothing is shown when the fragment is not attached to an activity; the day count is turned
    // into text by toDailyLabel.
    activity?.dialogError(
        DrawableIds.errorIcon,
        "Oops!",
        "O período selecionado ultrapassa o número de ${availableDays.toDailyLabel()} adquiridas disponíveis.",
        "Selecionar período",
        callback
    )
}

/**
 * Error dialog — no vehicles available at the store; offers to search nearby stores.
 */
fun PrePagoGroupsFragment.showNoVehiclesNearbyDialog(callback: () -> Unit) {
    // Same message as showNoVehiclesBackDialog; only the button label differs, so the callback
    // decides whether nearby stores are searched.
    activity?.dialogError(
        DrawableIds.errorIcon,
        "Oops!",
        "Não encontramos veículos disponíveis na loja para o período selecionado.",
        "Buscar em lojas próximas",
        callback
    )
}

/**
 * Error dialog — no vehicles available at the selected store/period.
 */
fun PrePagoGroupsFragment.showNoVehiclesBackDialog(callback: () -> Unit) {
    activity?.dialogError(
        DrawableIds.errorIcon,
        "Oops!",
        "Não encontramos veículos disponíveis na loja para o período selecionado.",
        "Voltar",
        callback
    )
}

/**
 * Action dialog — confirms the PrePago payment.
 */
fun Activity.showPaymentConfirmDialog(callback: () -> Unit) {
    // The callback is passed after both button labels, "Sim" and "Cancelar".
    dialogAction(
        DrawableIds.confirmIcon,
        "Confirmar pagamento",
        "Você confirma o pagamento? O valor será cobrado no seu cartão de crédito.",
        "Sim",
        "Cancelar",
        callback
    )
}

/**
 * Shows a dialog with the credit details.
 * The status text is hidden for status 1 and shown for statuses 2 to 4.
 */
fun Context.showReservationDetailDialog(model: Credit?) {
    val dialogView = inflate(LayoutIds.reservationDetailLayout)

    // The creation date is reparsed from "yyyy-MM-dd HH:mm:ss" to "dd MMM yyyy, HH:mm". Every
    // space then becomes a line break and the result is uppercased. A null model or date assigns
    // null.
    dialogView.findViewById<TextView>(ViewIds.dateText).text =
        model?.creationDate?.let { dateFormat(it, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm") }?.replace(" ", "\n")?.uppercase()

    // A quantity of 2 with plan name "Promo" gives "2 Diárias - Promo". A missing plan name leaves
    // a trailing " - ", and a quantity of 0 or less gives "Estorno".
    dialogView.findViewById<TextView>(ViewIds.periodText).text =
        model?.quantity?.let { quantity ->
            PrePagoLabels.formatDaysWithLabel(quantity, model.plan?.planName ?: "")
        } ?: ""

    dialogView.findViewById<TextView>(ViewIds.valueText).text =
        model?.planValue?.value?.toMoneyFormat() ?: ""

    // Ids 2 to 4 show the status text and id 1 hides it. A null or other id leaves statusText as
    // the layout defines it.
    when (model?.status?.statusId) {
        1 -> {
            dialogView.findViewById<TextView>(ViewIds.statusText).apply {
                text = model.status?.status
                visibility = View.GONE
            }
        }

        2, 3 -> {
            dialogView.findViewById<TextView>(ViewIds.statusText).apply {
                text = model.status?.status
                visibility = View.VISIBLE
            }
        }

        4 -> {
            dialogView.findViewById<TextView>(ViewIds.statusText).apply {
                text = model.status?.status
                visibility = View.VISIBLE
            }
        }
    }

    with(CoreDialogs) { createDialog(dialogView) }
}

/**
 * Dialog listing the given results in a RecyclerView.
 */
fun Activity.showResultsDialog(dataResponse: ArrayList<CreditSummary.Credit>) {
    val view = inflate(LayoutIds.resultsLayout)
    val itemsRecyclerView = view.findViewById<RecyclerView>(ViewIds.itemsRecyclerView)
    // The adapter is built around the RecyclerView and filled with dataResponse through
    // addAllWithClear.
    itemlist.ItemListAdapter(itemsRecyclerView)
        .addAllWithClear(dataResponse)
    with(CoreDialogs) { createDialog(view) }
}

/**
 * Dialog showing the groups provided by a plan.
 *
 * Handles:
 * - "Nenhum detalhe disponivel" toast when no groups are available
 * - Horizontal carousel of vehicle group cards with navigation arrows,
 *   filled after a short countdown
 *
 * @param context the current activity/fragment context
 * @param plan the selected plan to show groups for
 * @param databaseGroups full list of group details
 */
fun showGroupsCarouselDialog(
    context: Context?,
    plan: PlanDetails,
    databaseGroups: ArrayList<ResponseGroupsDetails>
) {
    // A null context ends the call before any lookup or dialog is made.
    context ?: return

    val availableGroups = ArrayList<ResponseGroupsDetails>()
    // The order follows plan.groups, not databaseGroups. A group id repeated in either list adds
    // the matching entry once per match, and null plan groups leave the list empty.
    plan.groups?.forEach { planGroup ->
        databaseGroups.forEach { database ->
            if (database.grupoID == planGroup) {
                availableGroups.add(database)
            }
        }
    }

    // The toast replaces the dialog entirely, so an empty match never creates a dialog.
    if (availableGroups.isEmpty()) {
        context.toast("Nenhum detalhe disponivel")
        return
    }

    // createCustomDialog returns a nullable Dialog, which is why every later lookup uses safe
    // calls.
    val dialog: Dialog? = CoreDialogs.createCustomDialog(context, LayoutIds.groupsDialogLayout)

    // Assigned inside the let blocks below. It stays null if the dialog or pager is missing, and
    // then the countdown block adds no pages.
    var posCustom: BaseViewPagerCustom<ResponseGroupsDetails>? = null
    dialog?.findViewById<TextView>(ViewIds.titleText)?.text = plan.planName.clearString()
    dialog?.let { d ->
        d.findViewById<ViewPager>(ViewIds.carouselPager)?.let { pager ->
            posCustom = BaseViewPagerCustom(
                LayoutIds.groupItemLayout,
                pager,
                object : BaseViewPagerCustom.CallBackViewPageCustom<ResponseGroupsDetails> {
                    override fun view(itemView: View, data: ResponseGroupsDetails, position: Int) {
                        // Arrow visibility is set from the position of the card being bound. With
                        // a single group, position 0 is also the last, and the first branch wins.
                        when (position) {
                            0 -> {
                                d.findViewById<ImageView>(ViewIds.nextArrow)?.visibility = View.VISIBLE
                                d.findViewById<ImageView>(ViewIds.previousArrow)?.visibility = View.GONE
                            }

                            availableGroups.size - 1 -> {
                                d.findViewById<ImageView>(ViewIds.nextArrow)?.visibility = View.GONE
                                d.findViewById<ImageView>(ViewIds.previousArrow)?.visibility = View.VISIBLE
                            }

                            else -> {
                                d.findViewById<ImageView>(ViewIds.nextArrow)?.visibility = View.VISIBLE
                                d.findViewById<ImageView>(ViewIds.previousArrow)?.visibility = View.VISIBLE
                            }
                        }

                        // All feature flags come from case-sensitive substring checks on grupo.
                        // For example, a grupo containing "AC" shows acLayout, "Bag" alone shows
                        // airBagLayout, and anything without "Automático" reads "Manual".
                        val ac = data.grupo
                        itemView.findViewById<TextView>(ViewIds.categoryText).text = data.web_Categoria
                        itemView.findViewById<TextView>(ViewIds.modelText).text = data.modelos.clearString()
                        if (!ac.contains("Condicionado") && !ac.contains("AC")) {
                            itemView.findViewById<LinearLayout>(ViewIds.acLayout).visibility = View.GONE
                        } else {
                            itemView.findViewById<LinearLayout>(ViewIds.acLayout).visibility = View.VISIBLE
                        }
                        if (!ac.contains("Air Bag") && !ac.contains("Air") && !ac.contains("Bag")) {
                            itemView.findViewById<LinearLayout>(ViewIds.airBagLayout).visibility = View.GONE
                        } else {
                            itemView.findViewById<LinearLayout>(ViewIds.airBagLayout).visibility = View.VISIBLE
                        }
                        if (!ac.contains("ABS")) {
                            itemView.findViewById<LinearLayout>(ViewIds.absLayout).visibility = View.GONE
                        } else {
                            itemView.findViewById<LinearLayout>(ViewIds.absLayout).visibility = View.VISIBLE
                        }
                        itemView.findViewById<TextView>(ViewIds.transmissionText).text =
                            if (!ac.contains("Automático")) "Manual" else "Automático"

                        // The counts are rendered through toString with a fixed suffix, so 3 bags
                        // become "3 Malas".
                        itemView.findViewById<TextView>(ViewIds.bagsText).text =
                            "${data.nroMalas.toString()} Malas"
                        itemView.findViewById<TextView>(ViewIds.seatsText).text =
                            "${data.nroPassageiros.toString()} Lugares"
                    }

                    override fun viewClickAction(data: ResponseGroupsDetails) {}

                    // An adapter error closes the whole dialog instead of showing a partial
                    // carousel.
                    override fun error(exception: Exception) {
                        d.dismiss()
                    }

                    override fun viewTouch(view: View, data: ResponseGroupsDetails) {}
                })
        }
        // Each tap re-reads the pager's current item and moves by one. ViewPager clamps a target
        // beyond the last page or below zero to the valid range.
        d.findViewById<ImageView>(ViewIds.nextArrow)?.setOnClickListener {
            d.findViewById<ViewPager>(ViewIds.carouselPager)
                ?.setCurrentItem((d.findViewById<ViewPager>(ViewIds.carouselPager)?.currentItem ?: 0) + 1)
        }
        d.findViewById<ImageView>(ViewIds.previousArrow)?.setOnClickListener {
            d.findViewById<ViewPager>(ViewIds.carouselPager)
                ?.setCurrentItem((d.findViewById<ViewPager>(ViewIds.carouselPager)?.currentItem ?: 0) - 1)
        }
        // The close icon and the orange button both only dismiss the dialog and run no other
        // action.
        d.findViewById<ImageView>(ViewIds.closeImage)?.setSafeOnClickListener {
            d.dismiss()
        }
        d.findViewById<ButtonOrange>(ViewIds.orangeButton)?.setSafeOnClickListener {
            d.dismiss()
        }
    }
    // Pages are added only inside countdown(1), after the adapter and listeners exist. The flipper
    // switches to child 1 once the items are handed over.
    countdown(1) {
        posCustom?.addItems(availableGroups, true)
        (dialog?.findViewById<ViewFlipper>(ViewIds.flipper))?.displayedChild = 1
    }
}
