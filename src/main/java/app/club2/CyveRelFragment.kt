/*
 * Shows the club screen: a pager of plan cards, lists of exclusive offers, partners and FAQ
 * entries, and a layout that changes when the user is already a member. The ClubViewModel LiveData
 * observed in onFinishViewModel pushes data into the adapters that onFinishViewLoad creates, so
 * those observers depend on the views having been set up first. A plan card's button asks the view
 * model to check the plan. Only when selectedPlan then emits does the fragment pack the plan into
 * a RouteDetail and open the payment flow, closing itself if payment succeeds.
 */
package app.club2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import app.adapters.ExclusiveAdapter
import app.adapters.FaqAdapter
import app.adapters.PartnerAdapter
import app.club.resume.ClubResumeBonusModel
import app.club3.ClubPlans
import navigation.ClubNavigator
import app.resources.secondary.ColorIds
import app.resources.secondary.LayoutIds
import app.resources.secondary.SecondaryResourceIds
import app.resources.secondary.StringRes2
import velralin.com.baseproject.coreUi.repository.isCyveRel
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.goFaqMovida
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.coreUi.view.generics.views.viewPager.BaseViewPagerIndicator
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getColor
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbersInt
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.vars.toPointsFormat
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.scrollToView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView
import route.RouteDetail

class CyveRelFragment :
    BaseFragmentViewModel<ClubViewModel>(false) {
    /**
     * These four adapters are assigned only in onFinishViewLoad; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapterExclusives: ExclusiveAdapter
    private lateinit var adapterQuestions: FaqAdapter
    private lateinit var adapterPartner: PartnerAdapter
    private lateinit var adapter: BaseViewPagerIndicator<ClubPlans>

    override fun setBaseContentView(): Int = LayoutIds.fragment_club_movida

    /**
     * Called from the selectedPlan observer. It builds five benefit lines from the plan's fields,
     * then sends a RouteDetail describing the plan into the payment flow.
     */
    private fun verifyPlanUser(plan: ClubPlans) {
        val detailsList = mutableListOf<ClubResumeBonusModel>()
        detailsList.add(
            ClubResumeBonusModel(
                desc = "${plan.points.onlyNumbersInt().toPointsFormat()} pontos/mês",
                subDesc = "no Movida Fidelidade"
            )
        )
        detailsList.add(
            ClubResumeBonusModel(
                desc = "${plan.percentage} de desconto",
                subDesc = "na diária de aluguel eventual"
            )
        )
        detailsList.add(
            ClubResumeBonusModel(
                desc = "${plan.additionalDriver} condutor adicional",
                subDesc = "grátis na locação eventual"
            )
        )
        detailsList.add(
            ClubResumeBonusModel(
                desc = "${plan.bonusSemiNovos} de bônus",
                subDesc = "na compra de seminovos"
            )
        )
        detailsList.add(
            ClubResumeBonusModel(
                desc = "Descontos em parceiros",
                subDesc = "com ofertas exclusivas"
            )
        )

        // RouteDetail carries plan data here, not a route: name holds the plan id and distance
        // holds the price parsed to a Double.
        RouteDetail().let {
            it.name = plan.id.toString()
            it.distance = priceStringToDouble(plan.price)
            // Below, the condition n <= size - 1 is true for every index, so every line ends in
            // "+". For two lines, toString gives "[A a +, B b +]". Removing ",", "[" and "+]" and
            // trimming leaves "A a + B b", so only the last separator is dropped.
            it.description = "CLUBE ${plan.points.onlyNumbersInt().toPointsFormat()} - MENSAL"
            // Joins the benefit lines into one text, each followed by "+"
            it.notes = detailsList
                .mapIndexed { n, stringResource ->
                    "${stringResource.desc} ${stringResource.subDesc} ${
                        if (n <= (detailsList.size - 1)) "+" else ""
                    }"
                }
                .toString()
                .replace(",", "")
                .replace("[", "")
                .replace("+]", "")
                .trim()

            // If the fragment is detached, activity is null and no payment screen opens.
            activity?.let { context ->
                ClubNavigator.openPayment(
                    context,
                    it,
                    object : OnPaymentListener {
                        // A completed or reviewed payment closes this screen. Cancel and fail do
                        // nothing, so the user stays on the plan list.
                        override fun successPayment(msg: String) {
                            finish()
                        }

                        override fun successReviewPayment(msg: String) {
                            finish()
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

    /**
     * Every observer below skips null values, so a LiveData reset to null leaves the current UI as
     * it is.
     */
    override fun onFinishLoadViewModel(viewModel: ClubViewModel) {
        viewModel.loading.observe(this, {
            it?.let { loading(it) }
        })

        viewModel.throwable.observe(this, {
            it?.let {
                activity?.let { it1 -> it1.dialogError(it) }
            }
        })

        // Plans go through addItems, while the three lists below use addAllWithClear.
        viewModel.plans.observe(this, {
            it?.let {
                adapter.addItems(it)
            }
        })


        viewModel.previewItems.observe(this, {
            it?.let {
                adapterPartner.addAllWithClear(it)
            }
        })

        viewModel.questions.observe(this, {
            it?.let {
                adapterQuestions.addAllWithClear(it)
            }
        })

        viewModel.banners.observe(this, {
            it?.let {
                adapterExclusives.addAllWithClear(it)
            }
        })

        // Each non-null emission opens the payment flow again. A plan re-emitted to a new observer
        // would open it a second time.
        viewModel.selectedPlan.observe(this, {
            it?.let {
                verifyPlanUser(it)
            }
        })
    }

    /**
     * Wires the toolbar, the plan pager, the three list adapters and the action buttons. It then
     * branches on whether the context reports isCyveRel.
     */
    override fun onFinishViewLoad(view: View?, savedInstanceStated: Bundle?) {
        createBackToolbar(
            requireView().findViewById<Toolbar>(SecondaryResourceIds.fidelitySignupToolbar),
            "Clube Movida"
        )

        // Each plan is inflated into item_club_plan inside view_pager, and the page dots are drawn
        // in layoutDots.
        adapter = BaseViewPagerIndicator(
            LayoutIds.item_club_plan,
            requireView().findViewById(SecondaryResourceIds.layoutDots),
            requireView().findViewById(SecondaryResourceIds.view_pager),
            object :
                BaseViewPagerIndicator.BaseViewPagerCallback<ClubPlans> {
                @SuppressLint("SetTextI18n")
                override fun view(
                    view: View,
                    t: ClubPlans
                ) {
                    // The promotional badge is shown or hidden on every bind, so a recycled page
                    // never keeps a previous plan's state.
                    if (t.promotional) view.findViewById<ImageView>(SecondaryResourceIds.imgPromotional).showView() else view.findViewById<ImageView>(
                        SecondaryResourceIds.imgPromotional
                    ).hideView()

                    view.findViewById<TextView>(SecondaryResourceIds.txtPlanTitle).text =
                        t.title

                    view.findViewById<TextView>(SecondaryResourceIds.txtPlanPoints).text =
                        t.points.toInt().toPointsFormat()

                    view.findViewById<TextView>(SecondaryResourceIds.txtPlanDiscount).text =
                        t.percentage

                    view.findViewById<TextView>(SecondaryResourceIds.txtPlanAdditionalDriver).text =
                        t.additionalDriver.toString()

                    view.findViewById<TextView>(SecondaryResourceIds.txtPlanBonus).text =
                        t.bonusSemiNovos

                    view.findViewById<TextView>(SecondaryResourceIds.txtPlanPrice).text =
                        t.price

                    // This goes through the view model instead of this class's verifyPlanUser.
                    // Payment opens only after the view model emits selectedPlan.
                    view.findViewById<ButtonOrange>(SecondaryResourceIds.btnGoPlan).setSafeOnClickListener {
                        viewModel.verifyPlanUser(t)
                    }
                }

                // Tapping the card itself does nothing; only btnGoPlan starts the flow.
                override fun viewClickAction(
                    t: ClubPlans
                ) {
                }
            }
        )

        adapterExclusives =
            ExclusiveAdapter(
                requireView().findViewById(SecondaryResourceIds.exclusiveHomeList)
            )
        adapterPartner =
            PartnerAdapter(
                requireView().findViewById(SecondaryResourceIds.partnersHomeList)
            )
        adapterQuestions =
            FaqAdapter(
                requireView().findViewById(SecondaryResourceIds.questionsHomeList)
            )

        requireView().findViewById<View>(SecondaryResourceIds.btnTerms)
            .setSafeOnClickListener {
                ClubNavigator.openTerms(this)
            }

        requireView().findViewById<View>(SecondaryResourceIds.btnClubAllPartners)
            .setSafeOnClickListener {
                // Passes the current items value, which is null if the view model has not loaded
                // it yet.
                ClubNavigator.openPartners(
                    this,
                    viewModel.items.value
                )
            }

        requireView().findViewById<View>(SecondaryResourceIds.btnFaqClub)
            .setSafeOnClickListener {
                // With no questionGroup loaded yet, the FAQ button does nothing.
                viewModel.questionGroup.value?.let {
                    goFaqMovida(it)
                }
            }
        // Members get the short description, a button into their club, no plan section, and the
        // member colours. Everyone else gets the longer text and a button that scrolls down to the
        // plans.
        if (context?.isCyveRel == true) {
            requireView().findViewById<TextView>(SecondaryResourceIds.txtClubDescription).text =
                "O Clube Movida é para você que quer ganhar pontos todos os meses no Movida Fidelidade e ter acesso a benefícios e descontos exclusivos!"
            requireView().findViewById<ButtonOrange>(SecondaryResourceIds.btnClubAction)
                .apply {
                    text = "Ir para o meu Clube"
                    setSafeOnClickListener {
                        ClubNavigator.openClub(this@CyveRelFragment)
                        // Closing here keeps Back from returning to the signup screen.
                        finish()
                    }
                }
            requireView().findViewById<View>(SecondaryResourceIds.clubPlansSection).hideView()
            requireView().findViewById<View>(SecondaryResourceIds.clubTopBackground)
                .setBackgroundColor(getColor(this, ColorIds.club_member_primary))
            requireView().findViewById<View>(SecondaryResourceIds.clubBottomBackground)
                .setBackgroundColor(getColor(this, ColorIds.club_member_secondary))
        } else {
            requireView().findViewById<TextView>(SecondaryResourceIds.txtClubDescription).text =
                "O Clube Movida é para você que quer ganhar pontos todos os meses no Movida Fidelidade e ter acesso a benefícios e descontos exclusivos!\n\n Escolha um plano e aproveite todos as vantagens que só o Clube Movida oferece para você!"
            requireView().findViewById<ButtonOrange>(SecondaryResourceIds.btnClubAction)
                .apply {
                    text = "Compare e escolha o melhor plano"
                    setSafeOnClickListener {
                        // Scrolls clubScroll until pointToScroll, placed at the plans section, is
                        // in view.
                        requireView().findViewById<NestedScrollView>(SecondaryResourceIds.clubScroll)
                            .scrollToView(requireView().findViewById<View>(SecondaryResourceIds.pointToScroll))
                    }
                }
        }

        // Both info strings go through getSpannedText so the markup in the resources is rendered
        // rather than shown as raw text.
        requireView().findViewById<TextView>(SecondaryResourceIds.txtClubInfoFirst).text =
            getString(StringRes2.club_info_first).getSpannedText()

        requireView().findViewById<TextView>(SecondaryResourceIds.txtClubInfoSecond).text =
            getString(StringRes2.club_info_second).getSpannedText()
    }

    /**
     * Returns an empty TrackEvent, so this screen sends no event-specific data.
     */
    override fun trackApp(): TrackEvent {
        return TrackEvent()
    }
}
