/*
 * Lets a club member choose a new plan and pay for it, using a three-page ViewFlipper: a loading
 * page, a pager of plans and a summary of the chosen plan. onFinishViewLoad reads the current plan
 * id from the intent and builds the pager adapter. onFinishLoadViewModel then wires the view
 * model's LiveData, so plans fill the pager, a button tap calls selectPlan, and the selected-plan
 * emission fills the summary and arms the pay button. The adapter field is shared by both methods,
 * and the toolbar's back action is swapped as the user moves between the list and the summary.
 */
package com.velralin.fidelity.view.club.changePlan

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import app.club.plan.ChangeClubPlanViewModel
import app.club.resume.ClubResumeBonusModel
import app.club3.ClubPlans
import navigation.ClubNavigator
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.resources.secondary.StringRes2
import app.ui.SummaryAdapter
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.custom.ViewPagerAutoHeight
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.BaseViewPagerIndicator
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbersInt
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import route.RouteDetail

class ChangeClubPlanActivity : BaseActivityViewModel<ChangeClubPlanViewModel>() {

    override fun setBaseContentView(): Int = LayoutIds.activityLayout

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Escolha seu novo plano")

        /**
         *  Carregar Dados na view
         */
        intent?.let {
            // The extra is the id of the member's current plan; -1 means it was absent.
            val idData = it.getIntExtra("data", -1)
            // finish() does not return from this method, so the adapter below is still built when
            // the id is missing.
            if (idData == -1) showLoadError()

            adapter = BaseViewPagerIndicator(
                layoutRes = LayoutIds.planItemLayout,
                dotsLayout = findViewById<LinearLayout>(SecondaryResourceIds.layoutDots),
                viewPager = findViewById<ViewPagerAutoHeight>(SecondaryResourceIds.view_pager),
                callback = object :
                    BaseViewPagerIndicator.BaseViewPagerCallback<ClubPlans> {
                    override fun view(view: View, t: ClubPlans) {
                        view.findViewById<TextView>(SecondaryResourceIds.txtPlanTitle).text = t.title
                        view.findViewById<TextView>(SecondaryResourceIds.txtPlanPoints).text =
                            t.points.onlyNumbersInt().toPointsFormat()
                        view.findViewById<TextView>(SecondaryResourceIds.txtPlanDiscount).text = t.percentage
                        view.findViewById<TextView>(SecondaryResourceIds.txtPlanDriver).text =
                            t.additionalDriver.toString()
                        view.findViewById<TextView>(SecondaryResourceIds.txtPlanBonus).text = t.bonusSemiNovos
                        view.findViewById<TextView>(SecondaryResourceIds.txtPlanPrice).text = t.price
                        // The plan whose id equals the current-plan id is marked as current and
                        // cannot be selected. Every other plan re-enables its button and forwards
                        // the plan to the view model, whose selected-plan LiveData drives the
                        // summary.
                        if (t.id == idData) {
                            view.findViewById<ButtonOrange>(SecondaryResourceIds.btnSelectPlan).isEnabled = false
                            view.findViewById<ImageView>(SecondaryResourceIds.imgCurrentPlan)
                                .showView()
                        } else {
                            view.findViewById<ImageView>(SecondaryResourceIds.imgCurrentPlan)
                                .hideView()
                            view.findViewById<ButtonOrange>(SecondaryResourceIds.btnSelectPlan)
                                .apply {
                                    setSafeOnClickListener {
                                        /**
                                         * tell the view model that this plan was selected
                                         */
                                        this@ChangeClubPlanActivity.viewModel?.selectPlan(t)
                                    }
                                    isEnabled = true
                                }
                        }
                    }

                    // Tapping the page itself does nothing; a plan is chosen only through its
                    // button.
                    override fun viewClickAction(t: ClubPlans) {}
                }
            )
            findViewById<TextView>(SecondaryResourceIds.txtInfoFirst).text =
                getString(StringRes2.infoFirst)
                    .getSpannedText()
            findViewById<TextView>(SecondaryResourceIds.txtInfoSecond).text =
                getString(StringRes2.infoSecond)
                    .getSpannedText()
        } ?: showLoadError()
    }

    /**
     * Assigned in onFinishViewLoad and read by the plans observer, so that assignment must happen
     * before any plan list is delivered.
     */
    private lateinit var adapter: BaseViewPagerIndicator<ClubPlans>

    override fun onFinishLoadViewModel(viewModel: ChangeClubPlanViewModel) {
        /**
         * Loading Viewer
         */
        viewModel.loading.observe(this) {
            // Null emissions are ignored here and in every observer below.
            it ?: return@observe
            findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).also { flipper ->
                flipper.displayedChild = if (it) 0 else 1
            }
        }
        viewModel.throwable.observe(this) {
            it ?: return@observe
            // The callback passed to dialogError closes the activity, so any error ends the plan
            // change.
            dialogError(it) {
                finish()
            }
        }
        /**
         * Get All Plans List Viewer
         */
        viewModel.getPlans().observe(this) {
            it ?: return@observe
            // Each non-null list emitted by getPlans is handed to the pager adapter.
            adapter.addItems(it)
        }
        /**
         * Select Plan
         */
        viewModel.getSelectedPlan().observe(this) { selectedPlan ->
            selectedPlan ?: return@observe
            findViewById<TextView>(SecondaryResourceIds.txtResumePoints).text =
                selectedPlan.points.onlyNumbersInt().toPointsFormat()

            /**
             * Plan Resume
             */
            val list = arrayListOf<ClubResumeBonusModel>()
            list.add(ClubResumeBonusModel("${selectedPlan.points.onlyNumbersInt().toPointsFormat()} pontos/mês", "no Movida Fidelidade"))
            list.add(ClubResumeBonusModel("${selectedPlan.percentage} de desconto", "na diária de aluguel eventual"))
            list.add(
                ClubResumeBonusModel(
                    "${selectedPlan.additionalDriver} condutor adicional",
                    "grátis na locação eventual"
                )
            )
            list.add(ClubResumeBonusModel("${selectedPlan.bonusSemiNovos} de bônus", "na compra de seminovos"))
            list.add(ClubResumeBonusModel("Descontos em parceiros", "com ofertas exclusivas"))
            findViewById<RecyclerView>(SecondaryResourceIds.listBonus)
                .apply {
                    // A new SummaryAdapter is created on every selection and filled after
                    // clearing, so the rows of an earlier choice do not remain.
                    SummaryAdapter(this)
                        .addAllWithClear(list)
                }

            /**
             * Ação de Escolha do plano
             */
            findViewById<ButtonOrange>(SecondaryResourceIds.btnPayPlan)
                .apply {
                    setSafeOnClickListener {
                        // RouteDetail carries the plan into the payment flow: the plan id as name,
                        // the price text converted to a Double as distance, a "CLUBE <points> -
                        // MENSAL" description, and the summary rows as notes.
                        RouteDetail().apply {
                            name = selectedPlan.id.toString()
                            distance = priceStringToDouble(selectedPlan.price)
                            description =
                                "CLUBE ${selectedPlan.points.onlyNumbersInt().toPointsFormat()} - MENSAL"
                            // Every row ends in " +" because the index test holds for all indices.
                            // For rows "A x" and "B y", toString gives "[A x +, B y +]"; dropping
                            // commas and "[" and then "+]" leaves "A x + B y ", which trim turns
                            // into "A x + B y".
                            notes = list.mapIndexed { index, clubResumeBonusModel ->
                                "${clubResumeBonusModel.desc} ${clubResumeBonusModel.subDesc} ${if (index <= list.size - 1) "+" else ""}"
                            }.toString().replace(",", "").replace("[", "").replace("+]", "").trim()
                            completed = true

                            // Both success callbacks close this activity; a failure or cancel
                            // leaves the user on the summary page.
                            ClubNavigator.openPayment(
                                activity = this@ChangeClubPlanActivity,
                                routeDetail = this,
                                feedback = object : OnPaymentListener {
                                    override fun successPayment(msg: String) {
                                        this@ChangeClubPlanActivity.finish()
                                    }

                                    override fun successReviewPayment(msg: String) {
                                        this@ChangeClubPlanActivity.finish()
                                    }

                                    override fun fail(msg: String) {}
                                    override fun cancel() {}
                                }
                            )
                        }
                    }
                }

            // Back from the summary restores the list title and shows child 1. It also installs a
            // back action that finishes the activity, so a second back exits.
            createBackToolbarWithCallback("Resumo do novo plano") {
                createBackToolbarWithCallback("Escolha seu novo plano") {
                    this.finish()
                }
                findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).also { flipper ->
                    flipper.displayedChild = 1
                }
            }

            // The summary page is shown only after its rows, pay button and toolbar have been set.
            findViewById<ViewFlipper>(SecondaryResourceIds.viewFlipper).also { flipper ->
                flipper.displayedChild = 2
            }
        }
    }

    /**
     * Shows a short message and closes the activity, used when the intent is missing or carries no
     * plan id.
     */
    private fun showLoadError() {
        toast("Problema ao carregar dados")
        this.finish()
    }

    /**
     * Sends an empty TrackEvent, so no screen-specific tracking data is attached.
     */
    override fun trackApp(): TrackEvent = TrackEvent()
}
