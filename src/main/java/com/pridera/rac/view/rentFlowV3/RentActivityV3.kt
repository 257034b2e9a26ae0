/*
 * Runs a multi-step rental flow in which the view model's state LiveData chooses the step. Each
 * state value maps to a show*Step method that sets the toolbar title, navigates the nav host to
 * that step's fragment, usually sends a funnel analytics event and swaps the options menu.
 * onFinishLoadViewModel reads intent extras into the view model and starts loading rental details,
 * then wires the buttons and the observers. The buttons and back navigation only call the view
 * model (onConfirm, dispatchState), and the view model answers with a new state. Finishing goes
 * through refreshPulse, which either books in store or opens a payment sheet, and each payment
 * path ends in publishRentData.
 */
package com.pridera.rac.view.rentFlowV3

import rent.analytics.RentTrackEvents
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.MenuRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import points2.CancellableTask
import app.rent.model.RentPaymentModel
import app.rent.model.RentPaymentWithPointsModel
import com.facebook.shimmer.ShimmerFrameLayout
import app.rental.dialogs.showGroupFilterDialog
import app.rental.dialogs.showProtectionDialog
import app.rental.dialogs.showStateSelectDialog
import evrafen.mode.ScheduleMode
import app.rent.nav.PaymentOptionListener
import app.rent.nav.showPaymentSheet
import app.rent.nav.startRentPayment
import app.rent.nav.startRentPaymentWithPoints
import app.model3.PaymentModelForView
import points.ResponsePoints
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.coreUi.view.dialog.dialogError
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityViewModel
import velralin.com.baseproject.coreUi.view.generics.payment.view.callback.OnPaymentListener
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.sendEventAddedPaymentMethod
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.getSerializableExtra
import velralin.com.baseproject.toolbox.extentions.system.errorToast
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormatClean
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.invisibleView
import velralin.com.baseproject.toolbox.extentions.view.showView
import app.rental.request.RentPriceRequest
import resources.R
import app.store.model.StoreSimpleItem
import app.checkout.RentViewModelV3

@Suppress("TooManyFunctions")
class RentActivityV3 : BaseActivityViewModel<RentViewModelV3>() {

    /**
     * Holds the menu passed to onCreateOptionsMenu. It stays null until the system builds the
     * menu, so setMenuResource can run before there is anything to inflate into.
     */
    private var currentMenu: Menu? = null
    /**
     * Holds the last menu resource a step asked for, or null for an empty menu.
     * onCreateOptionsMenu replays it, so a choice made before the menu existed is not lost.
     */
    private var menuResId: Int? = null

    private fun setContinueLabel() {
        this.findViewById<ButtonOrange>(R.id.continueButton).text = "Continuar"
    }

    /**
     * The view argument is unused. The toolbar back arrow behaves like onBackPressed: the view
     * model picks the resulting state and the state observer shows that step.
     */
    private fun onBackButtonClick(viewModel: RentViewModelV3, view: View) {
        viewModel.dispatchState()
    }

    /**
     * Advancing is left to the view model. The activity only reacts to the state or finish events
     * that onConfirm may emit.
     */
    private fun onNextButtonClick(viewModel: RentViewModelV3, view: View) {
        viewModel.onConfirm()
    }

    /**
     * Builds the pay-now model from the current plan, using carGroup.maxValue as the value. Every
     * !! throws a NullPointerException if the plan or one of these fields is null, so this only
     * works once planLiveData holds a complete plan. It runs from the finishRentNowEvent observer.
     */
    private fun sendPaymentRequest() {
        val model = RentPaymentModel(
            reservaID = viewModel!!.planLiveData.value?.reservaId!!,
            value = viewModel!!.planLiveData.value?.carGroup?.maxValue!!.toString(),
            title = viewModel!!.planLiveData.value?.title!!,
            description = viewModel!!.planLiveData.value?.description!!,
            fullDescription = viewModel!!.planLiveData.value?.fullDescription!!
        )
        startPayment(model)
    }

    private fun sendPointsRequest() {
        // The points payment uses carGroup.minValue as the value, the rate total without the fee as
        // valueTotal and totalCost as the administrative fee; any null field throws.
        val model = RentPaymentWithPointsModel(
            reservaID = viewModel!!.planLiveData.value?.reservaId!!,
            value = viewModel!!.planLiveData.value?.carGroup?.minValue!!.toString(),
            title = viewModel!!.planLiveData.value?.description!!,
            description = viewModel!!.planLiveData.value?.fullDescription!!,
            valueTotal = viewModel!!.planLiveData.value?.carGroup?.dailyValue!!.toString(),
            taxaAdm = viewModel!!.planLiveData.value?.carGroup?.totalCost!!.toString()
        )
        // The points balance comes from paymentData, not from the plan, and it must be present or
        // this line throws.
        val pointsData = viewModel!!.paymentData.value?.points!!
        startPointsPayment(model, pointsData)
    }

    /**
     * The cast fails with an exception if the fragment with this id is missing or is not a
     * NavHostFragment.
     */
    private fun getNavHostFragment(): NavHostFragment {
        return supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
    }

    /**
     * Besides its own state, this step is the fallback for any state value the observer does not
     * recognise. Passing null to setMenuResource clears the menu.
     */
    private fun showPeriodStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Periodo"
        goNavigationFragment(R.id.periodFragment, null)
        setContinueButtonText()
        sendEvent(RentTrackEvents.storeChoiceFunnelEvent(this))
        setMenuResource(null)
    }

    /**
     * Shows the group filter menu, which is the same resource the groups step uses. Its menu item
     * opens showGroupFilterDialog in onOptionsItemSelected.
     */
    private fun showVehicleStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Escolha seu veículo"
        goNavigationFragment(R.id.vehicleFragment, null)
        setContinueButtonText()
        sendEvent(RentTrackEvents.carChoiceFunnelEvent(this))
        setMenuResource(R.menu.menu_group_filter)
    }

    private fun showOptionalsStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Opcionais"
        goNavigationFragment(R.id.optionalsFragment, null)
        setContinueButtonText()
        sendEvent(RentTrackEvents.optionsFunnelEvent(this))
        setMenuResource(null)
    }

    private fun showDriverStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Dados do condutor"
        goNavigationFragment(R.id.driverFragment, null)
        setContinueButtonText()
        sendEvent(RentTrackEvents.driverDataFunnelEvent(this))
        setMenuResource(null)
    }

    /**
     * Only this step calls setContinueLabel instead of setContinueButtonText; both methods write
     * the same text.
     */
    private fun showSummaryStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Resumo da reserva"
        goNavigationFragment(R.id.summaryFragment, null)
        setContinueLabel()
        sendEvent(RentTrackEvents.summaryFunnelEvent(this))
        setMenuResource(null)
    }

    /**
     * Leaves the continue button text alone, so the button keeps the label from the previous step.
     * The state filter menu it installs is handled by menuStateFilter in onOptionsItemSelected.
     */
    private fun showNearbyStoresStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Lojas Próximas"
        goNavigationFragment(R.id.nearbyStoresFragment, null)
        sendEvent(RentTrackEvents.nearestStoreFunnelEvent(this))
        setMenuResource(R.menu.menu_store_filter)
    }

    /**
     * Sends no analytics event and leaves the button label unchanged.
     */
    private fun showGroupsStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Grupos"
        goNavigationFragment(R.id.groupsFragment, null)
        setMenuResource(R.menu.menu_group_filter)
    }

    /**
     * Uses the same title as the summary step but a different fragment, and sends no event.
     */
    private fun showReviewStep() {
        this.findViewById<Toolbar>(R.id.stepToolbarV3).title = "Resumo da reserva"
        goNavigationFragment(R.id.reviewFragment, null)
        setMenuResource(null)
    }

    /**
     * Navigates by destination id on the nav host's controller. Every caller in this class passes
     * null arguments.
     */
    private fun goNavigationFragment(fragmentId: Int, args: Bundle?) {
        getNavHostFragment().navController.navigate(fragmentId, args)
    }

    private fun setContinueButtonText() {
        this.findViewById<ButtonOrange>(R.id.continueButton).text = "Continuar"
    }

    /**
     * Both success callbacks build the same NOW model and send the added-payment-method event
     * before publishing. cancel does nothing, so the user stays on the current step, and fail only
     * shows a toast.
     */
    private fun startPayment(model: RentPaymentModel) {
        startRentPayment(model, object : OnPaymentListener {
            override fun successPayment(successMsg: String) {
                val paymentModel = PaymentModelForView()
                paymentModel.type = PaymentModelForView.PaymentType.NOW
                sendEventAddedPaymentMethod()
                publishRentData(paymentModel)
            }

            override fun successReviewPayment(successMsg: String) {
                val paymentModel = PaymentModelForView()
                paymentModel.type = PaymentModelForView.PaymentType.NOW
                sendEventAddedPaymentMethod()
                publishRentData(paymentModel)
            }

            override fun cancel() {
            }

            override fun fail(errorMsg: String) {
                errorToast(errorMsg)
            }
        })
    }

    /**
     * start() is treated as the completion point of the points payment: it publishes a POINTS
     * model at once. cancel does nothing.
     */
    private fun startPointsPayment(model: RentPaymentWithPointsModel, pointsData: ResponsePoints) {
        startRentPaymentWithPoints(
            model,
            pointsData,
            object : CancellableTask {
                override fun start() {
                    val paymentModel = PaymentModelForView()
                    paymentModel.type = PaymentModelForView.PaymentType.POINTS
                    publishRentData(paymentModel)
                }

                override fun cancel() {}
            }
        )
    }

    /**
     * The pay-in-store path publishes a PaymentModelForView with no type set, so the model keeps
     * its default type.
     */
    private fun submitRent() {
        val data = PaymentModelForView()
        publishRentData(data)
    }

    /**
     * Copying the property into a local value makes both calls use the same reference. The payment
     * model is stored before setStateSix, so it is already in paymentForViewLive when the state
     * changes.
     */
    private fun publishRentData(data: PaymentModelForView) {
        val viewModel = viewModel
        viewModel?.paymentForViewLive?.value = data
        viewModel?.setStateSix()
    }

    /**
     * Clears the current menu and records resId even when no menu exists yet. For example, if the
     * vehicle step runs before onCreateOptionsMenu, menuResId becomes menu_group_filter and the
     * method returns early. onCreateOptionsMenu later calls this method again with that id, and
     * this time it inflates the menu.
     */
    private fun setMenuResource(@MenuRes resId: Int?) {
        currentMenu?.clear()
        menuResId = resId
        // Without a menu there is nothing to inflate into. Recording menuResId above is the only
        // effect in that case.
        val menu: Menu = currentMenu ?: return
        if (resId != null) {
            menuInflater.inflate(resId, menu)
        } else {
            currentMenu?.clear()
        }
    }

    /**
     * Swaps the total price text for a shimmer placeholder while loadingState is true, and swaps
     * back when it is false.
     */
    private fun applyLoadingState(loading: Boolean) {
        if (loading) {
            findViewById<TextView>(R.id.totalPriceText).invisibleView()
            findViewById<ShimmerFrameLayout>(R.id.totalPriceShimmer).showView()
        } else {
            findViewById<TextView>(R.id.totalPriceText).showView()
            findViewById<ShimmerFrameLayout>(R.id.totalPriceShimmer).hideView()
        }
    }

    override fun setBaseContentView() = R.layout.activity_rent_v3

    override fun trackApp(): TrackEvent {
        return createEvent()
    }

    /**
     * super is not called, so system back never finishes the activity directly. The view model
     * decides the previous step, and the activity only finishes through submitPulse.
     */
    override fun onBackPressed() {
        viewModel?.dispatchState()
    }

    /**
     * Keeps the menu reference and replays any resource a step already requested. The base class's
     * return value is passed through.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        currentMenu = menu
        menuResId?.let { setMenuResource(it) }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns false for every item, including the two handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menuStateFilter -> {
                this@RentActivityV3.apply {
                    val viewModel = viewModel
                    // The current nearby store list, which may be null, is handed to the dialog.
                    // The callback forwards the chosen state name and its checked flag to
                    // callStoreListByState.
                    this.showStateSelectDialog(viewModel?.nearbyStoreListLiveData?.value) { name, checked ->
                        viewModel?.callStoreListByState(name, checked)
                    }
                }
            }

            R.id.menuGroupFilter -> {
                this@RentActivityV3.apply {
                    // The group dialog opens only when both the view model and its nearby group
                    // list are non-null; otherwise the tap does nothing.
                    viewModel?.let { viewModel ->
                        viewModel.nearbyGroupListLiveData.value?.let { groups ->
                            this.showGroupFilterDialog(groups) { list ->
                                viewModel?.setGroupList(list)
                            }
                        }
                    }
                }
            }

        }
        return false
    }

    /**
     * The user session is reloaded on every resume, not just on the first creation.
     */
    override fun onResume() {
        super.onResume()
        viewModel?.apply {
            loadUserSession()
        }
    }

    /**
     * Runs once the view model is ready, and sets up the screen in a fixed order: intent extras
     * into the view model, then the toolbar and button, then the observers. Each true mode flag
     * calls its setter in the order edit, repeat, QR, inverted.
     */
    @Suppress("LongMethod")
    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        // region send parameters
        if (intent.getBooleanExtra("rentEditDataKey", false)) {
            viewModel.setModeEdit()
        }
        if (intent.getBooleanExtra("rentRepeatDataKey", false)) {
            viewModel.setModeRepeat()
        }
        if (intent.getBooleanExtra("rentQRDataKey", false)) {
            viewModel.setModeQr()
        }
        if (intent.getBooleanExtra("rentInvertedDataKey", false)) {
            viewModel.setModeInverted()
        }
        // A non-null ticket string becomes the view model's document. An absent extra leaves
        // document as it was.
        if (intent.getStringExtra("rentTicketKey") != null) {
            intent.getStringExtra("rentTicketKey")?.let {
                viewModel.document = it
            }
        }
        // loadRentalDetails is always called, with the serialized request when the extra is
        // present and with null when it is absent.
        getSerializableExtra<RentPriceRequest>(
            "rentDataKey"
        )?.let {
            viewModel.loadRentalDetails(it)
        } ?: viewModel.loadRentalDetails(null)
        // The store extra is optional, and setStore is called only when it is present.
        getSerializableExtra<StoreSimpleItem>("rentStoreKey")?.let {
            viewModel.setStore(it)
        }
        // endregion
        // region columnToolbarFragment
        this.findViewById<Toolbar>(R.id.stepToolbarV3).let { toolbar ->
            this.defaultCreateBackToolbarWithCallback(toolbar, "Periodo") { view ->
                onBackButtonClick(
                    viewModel,
                    view
                )
            }
        }
        // The view argument is passed along but unused by onNextButtonClick.
        this.findViewById<ButtonOrange>(R.id.continueButton).setOnClickListener { view ->
            this.onNextButtonClick(viewModel, view)
        }
        // endregion columnToolbarFragment
        // region columnObserversFragment
        viewModel.loading.observe(this, Observer { loading ->
            if (loading != null) {
                // true shows the activity-wide progress indicator. This is separate from
                // loadingState, which only affects the price area.
                loading.let {
                    if (it) {
                        this.showProgress()
                    } else {
                        this.hideProgress()
                    }
                }
            }
        })
        viewModel.loadingState.observe(this, Observer { loading ->
            if (loading != null) {
                loading?.let {
                    this.applyLoadingState(loading)
                }
            }
        })
        // Any non-null throwable is shown as an error dialog.
        viewModel.throwable.observe(this, Observer { throwable ->
            if (throwable != null) {
                throwable?.let {
                    this.dialogError(it)
                }
            }
        })
        // Shows or hides the whole bottom bar that holds the price and the continue button.
        viewModel.rentVisible.observe(this, Observer { visible ->
            if (visible != null) {
                visible?.let {
                    this@RentActivityV3.findViewById<LinearLayout>(R.id.bottomBarLayout).isVisible = it
                }
            }
        })
        // A price of exactly 0.0 hides the whole price layout. Any other value, for example 152.5,
        // becomes the string "152.5" formatted by toMoneyFormatClean, and the layout is shown.
        viewModel.priceLive.observe(this, Observer { priceLive ->
            if (priceLive != null) {
                priceLive?.let {
                    if (it != 0.0) {
                        this@RentActivityV3.findViewById<TextView>(R.id.totalPriceText).text =
                            it.toString().toMoneyFormatClean()
                        this@RentActivityV3.findViewById<ConstraintLayout>(R.id.totalPriceLayout).showView()
                    } else {
                        this@RentActivityV3.findViewById<ConstraintLayout>(R.id.totalPriceLayout).hideView()
                    }
                }
            }
        })
        // Only true opens the protection dialog. Its text reads the car group label from planLive,
        // and confirming calls resolveSession.
        viewModel.phoneLive.observe(this, Observer { phoneLive ->
            if (phoneLive != null) {
                phoneLive?.let {
                    if (it) {
                        this@RentActivityV3.apply {
                            this.showProtectionDialog("${viewModel.planLive.value?.carGroup?.label}\n\n Deseja continuar?") {
                                viewModel.resolveSession()
                            }
                        }
                    }
                }
            }
        })
        // Each state is compared by equality against the view model's step fields. Any value that
        // matches none of them shows the period step.
        viewModel.state.observe(this, Observer { state ->
            if (state != null) {
                state?.let {
                    when (it) {
                        viewModel.periodStep -> this@RentActivityV3.showPeriodStep()
                        viewModel.vehicleStep -> this@RentActivityV3.showVehicleStep()
                        viewModel.optionalsStep -> this@RentActivityV3.showOptionalsStep()
                        viewModel.driverStep -> this@RentActivityV3.showDriverStep()
                        viewModel.summaryStep -> this@RentActivityV3.showSummaryStep()
                        viewModel.reviewStep -> this@RentActivityV3.showReviewStep()
                        viewModel.nearbyStoresStep -> this@RentActivityV3.showNearbyStoresStep()
                        viewModel.groupsStep -> this@RentActivityV3.showGroupsStep()
                        else -> this@RentActivityV3.showPeriodStep()
                    }
                }
            }
        })
        // A true pulse ends the activity. This is the only place in this class that calls finish.
        viewModel.submitPulse.observe(this, Observer { submitPulse ->
            if (submitPulse != null) {
                submitPulse?.let {
                    if (it) {
                        this@RentActivityV3.finish()
                    }
                }
            }
        })
        // Null or false values are ignored. A true value takes the in-store path with no payment
        // step.
        viewModel.finishRentInStoreEvent.observe(this, Observer { finish ->
            if (finish != null && finish) {
                this@RentActivityV3.submitRent()
            }
        })
        // A true value starts the card payment built from the plan's maxValue.
        viewModel.finishRentNowEvent.observe(this, Observer { finish ->
            if (finish != null && finish) {
                this@RentActivityV3.sendPaymentRequest()
            }
        })
        // A true value starts the points payment, which needs both the plan and the points data.
        viewModel.finishRentWithPointsEvent.observe(this, Observer { finish ->
            if (finish != null && finish) {
                this@RentActivityV3.sendPointsRequest()
            }
        })
        // On a true pulse, first sends the finish-click analytics event. Protection and equipment
        // names are written as List.toString output, for example "[A, B]". With two equipment
        // items the quantity is "2"; without a contact request the names are "" and the quantity
        // is "0".
        viewModel.refreshPulse.observe(this, Observer { state ->
            if (state != null) {
                state?.let {
                    if (it) {
                        this@RentActivityV3.apply {
                            val b = Bundle()
                            b.putString("clique", "finalizar")
                            b.putString(
                                "protecao_nome",
                                viewModel.allContactRequest.value?.protections?.map { option -> option.name }
                                    ?.toString() ?: ""
                            )
                            b.putString(
                                "acessorio_nome",
                                viewModel.allContactRequest.value?.equipment?.map { option -> option.name }
                                    ?.toString() ?: ""
                            )
                            b.putString(
                                "acessorio_qtd",
                                viewModel.allContactRequest.value?.equipment?.size?.toString() ?: "0"
                            )
                            sendEvent("funil_resumoreserva_click_rac", b)
                            // The edit and monthly schedule modes skip the payment sheet and book
                            // in store. Every other mode opens the sheet, which needs paymentData
                            // to be non-null or the !! throws.
                            if (viewModel.scheduleMode.value == ScheduleMode.EDIT || viewModel.scheduleMode.value == ScheduleMode.MONTHLY) {
                                viewModel.finishRentInStore()
                            } else

                                showPaymentSheet(
                                    viewModel.paymentData.value!!,
                                    object : PaymentOptionListener {
                                        // Each sheet option first sends the payment-type event and
                                        // then calls the view model's matching finish method.
                                        override fun onStorePayment() {
                                            val b2 = Bundle()
                                            b2.putString(
                                                "tipo_pagamento",
                                                "pagar-loja"
                                            )
                                            sendEvent(
                                                "funil_formapagamento_click_rac",
                                                b2
                                            )
                                            viewModel.finishRentInStore()
                                        }

                                        override fun onNowPayment() {
                                            val b2 = Bundle()
                                            b2.putString(
                                                "tipo_pagamento",
                                                "pagar-agora"
                                            )
                                            sendEvent(
                                                "funil_formapagamento_click_rac",
                                                b2
                                            )
                                            viewModel.finishRentNow()

                                        }

                                        override fun onPointsPayment() {
                                            val b2 = Bundle()
                                            b2.putString(
                                                "tipo_pagamento",
                                                "pagar-pontos"
                                            )
                                            sendEvent(
                                                "funil_formapagamento_click_rac",
                                                b2
                                            )
                                            viewModel.finishRentWithPoints()
                                        }

                                    })
                        }
                    }

                }
            }
        })
        // endregion columnObserversFragment
    }

    /**
     * Empty on purpose for this class: all setup is done in onFinishLoadViewModel, once the view
     * model is available.
     */
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {}
}
