/*
 * Renders the final summary step of a rental flow from the state held in RentViewModelV3.
 * onFinishLoadViewModel registers LiveData observers, and each non-null plan (a CarGroup2) re-runs
 * a fixed sequence of fill methods that write the vehicle header, stores and dates, customer data,
 * coupon input, price breakdown, policy buttons and CNH button into the layout. Separate observers
 * drive the selfie spinner, the driver image and the points rows, and a logged-in event triggers
 * the selfie and points requests. The fragment mostly reads view-model state; the coupon input is
 * the one place that writes typed text back into viewModel.document.
 */
package com.pridera.rac.view.rentFlowV3.flow

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.list.ItemListAdapter
import app.checkout.RentViewModelV3
import app.rent.nav.ReservationStatusMapper
import app.rent.nav.countDays
import app.rent.nav.dailyCountLabel
import app.rental.dialogs.showFragmentMessageDialog
import app.rental.dialogs.showFragmentRawTextDialog
import app.rental.mapper.isOptionalService
import app.reservation.model.CarGroup2
import app.reservation.model.GroupItem
import app.resources.LayoutIds
import app.resources.StringResources
import resources.ViewIds
import app.store.model.StoreSimpleItem
import app.ui.navigation.NavigationFragment

import com.google.gson.Gson

import dates.DateValues

import java.util.Date

import velralin.com.baseproject.application.callCnh
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImage
import velralin.com.baseproject.toolbox.extentions.libs.glide.setImageBase64
import velralin.com.baseproject.toolbox.extentions.system.toast
import velralin.com.baseproject.toolbox.extentions.vars.convertToPrice
import velralin.com.baseproject.toolbox.extentions.vars.forEachIndexed
import velralin.com.baseproject.toolbox.extentions.vars.getSpannedText
import velralin.com.baseproject.toolbox.extentions.vars.toKmLabel
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import velralin.com.baseproject.toolbox.extentions.view.toCellphone
import velralin.com.baseproject.toolbox.extentions.view.toCpf
import velralin.com.baseproject.toolbox.extentions.view.hideView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.showView

class RentStep5ResumeV3 : NavigationFragment<RentViewModelV3>() {

    override fun setBaseContentView(): Int = LayoutIds.rentStep5Resume

    override fun trackApp(): TrackEvent = createNullEvent()

    /**
     * Left empty because every view is filled from the view-model observers registered in
     * onFinishLoadViewModel.
     */
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {}

    /**
     * All observers use the fragment as lifecycle owner, so they stop delivering when it is
     * destroyed; getRentPoints is requested before the points observers are attached.
     */
    override fun onFinishLoadViewModel(viewModel: RentViewModelV3) {
        // A null plan is ignored, so the screen keeps whatever the previous plan wrote. Stores and
        // dates are read as snapshots of their current values when a plan arrives, so a change to
        // them alone does not refresh this screen.
        viewModel.planLive.observe(this) { e ->
            if (e != null) {
                fillResumeDetails(e)
                fillDriverAndPeriod(
                    viewModel.pickupStore.value,
                    viewModel.returnStore.value,
                    viewModel.dateValues.value
                )
                fillCustomerInfo()
                setupCoupon()
                fillPriceBreakdown(e)
                setupPolicyButtons(e)
                // The cnhLive observer is registered from inside setupCnhButton, so it exists only
                // after the first non-null plan has arrived.
                setupCnhButton()
            }
        }

        // A null event is skipped; true shows the progress bar and false removes it from layout
        // with GONE.
        viewModel.selfieLoadingEvent.observe(this) { isLoading ->
            isLoading?.let {
                requireView().findViewById<ProgressBar>(ViewIds.loadingProgress).visibility =
                    if (it) View.VISIBLE else View.GONE
            }
        }

        // Every selfie emission, null included, goes to loadDriverImage, where null selects the
        // fallback icon.
        viewModel.selfieUrlLiveData.observe(this) { selfieUrl ->
            loadDriverImage(viewModel, selfieUrl)
        }

        // Pontos
        viewModel.getRentPoints()
        // A non-null points value reveals the shared pointsContainer plus its own row, so either
        // this observer or the rent-price one alone is enough to make the container visible.
        viewModel.userPointsLiveData.observe(this) { points ->
            points?.let {
                view?.findViewById<View>(ViewIds.pointsContainer)?.showView()
                view?.findViewById<ConstraintLayout>(ViewIds.userPointsLayout)?.showView()
                view?.findViewById<TextView>(ViewIds.userPointsText)?.text = "$it pontos"
            }
        }

        // Preço em pontos
        viewModel.rentPriceLiveData.observe(this) { rentPrice ->
            rentPrice?.let {
                view?.findViewById<View>(ViewIds.pointsContainer)?.showView()
                view?.findViewById<ConstraintLayout>(ViewIds.rentPricePointsLayout)?.showView()
                view?.findViewById<TextView>(ViewIds.rentPricePointsText)?.text = "$it pontos"
                // For a monthly rent, a price in points replaces the money price card, which is
                // hidden as soon as any rent price arrives.
                if (viewModel.isMonthlyRent) {
                    view?.findViewById<View>(ViewIds.priceCard)?.hideView()
                }
            }
        }

        // Selfie and points are requested only on an explicit true; false and null trigger
        // nothing.
        viewModel.loggedInLive.observe(this) { logged ->
            if (logged == true) {
                viewModel.getUserSelfie()
                viewModel.getUserPoints()
            }
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Imagem do condutor
    // ────────────────────────────────────────────────────────────────────────

    private fun loadDriverImage(viewModel: RentViewModelV3, selfieUrl: String?) {
        // A non-null value is decoded as a Base64 image rather than loaded as a URL; without one
        // the view model's genderIcon is shown instead.
        if (selfieUrl != null) {
            requireView().findViewById<ImageView>(ViewIds.reservationDetailsCondutorImg)
                .setImageBase64(selfieUrl)
        } else {
            requireView().findViewById<ImageView>(ViewIds.reservationDetailsCondutorImg)
                .setImage(viewModel.genderIcon)
        }
    }

    // ────────────────────────────────────────────────────────────────────────
    // Preenchimento dos campos
    // ────────────────────────────────────────────────────────────────────────

    private fun fillResumeDetails(e: CarGroup2) {
        val imageUrl = e.imageUrl
        // With no image URL the image view is hidden rather than left with a stale or placeholder
        // picture.
        if (imageUrl != null) {
            requireView().findViewById<ImageView>(ViewIds.imgCybeNoResume)
                .setImage(imageUrl)
        } else {
            view?.findViewById<View>(ViewIds.imgCybeNoResume)?.hideView()
        }
        requireView().findViewById<TextView>(ViewIds.groupNameText).text = e.title
        requireView().findViewById<TextView>(ViewIds.groupSubtitleText).text = e.subtitle

        // For a monthly rent the text is built from franchise, and a null franchise yields null.
        // Any other flow always gets the kmNotAvailable string, so the null case below can only
        // occur for a monthly rent.
        var kmText: String? =
            if (viewModel.isMonthlyRent) viewModel.franchise?.let { it.toKmLabel() + " KM / mês" }
            else getString(StringResources.kmNotAvailable)
        // A null label hides both the km label and value, and the value is then set to an empty
        // string.
        if (kmText == null) {
            view?.findViewById<View>(ViewIds.kmLimitLabel)?.hideView()
            view?.findViewById<View>(ViewIds.kmLimitText)?.hideView()
            kmText = ""
        }
        requireView().findViewById<TextView>(ViewIds.kmLimitText).text = kmText

        // A missing carGroup or discount counts as 0.0, so the extra-km row appears only for a
        // strictly positive value. For example 0.0 leaves the row in its layout state, while 1.5
        // shows "Km Excedente: " followed by 1.5 in money format.
        if ((e.carGroup?.discount ?: 0.0) > 0.0) {
            view?.findViewById<TextView>(ViewIds.extraKmText)?.apply {
                text = "Km Excedente: ${(e.carGroup?.discount ?: 0.0).toMoneyFormat()}"
                showView()
            }
        }
    }

    /**
     * Wires the CNH section: visibility follows cnhLive and the insert button calls callCnh.
     */
    private fun setupCnhButton() {
        viewModel.cnhLive.observe(this) { available ->
            if (available == false)
                // Only an explicit false touches the container, showing it for a logged-in user
                // and removing it otherwise; true or null leave it unchanged.
                requireView().findViewById<View>(ViewIds.cnhContainer)
                    .setVisibility(if (viewModel.isLoggedIn()) View.VISIBLE else View.GONE)
        }
        requireView().findViewById<View>(ViewIds.btnInsertCnh).setSafeOnClickListener {
            callCnh()
        }
    }

    private fun fillDriverAndPeriod(
        pickupStore: StoreSimpleItem?,
        returnStore: StoreSimpleItem?,
        dates: DateValues?
    ) {
        // Every date value is derived with safe calls, so a null DateValues gives null pickup and
        // return values and null dates for countDays.
        val takeValues = dates?.takeValues
        val leaveValues = dates?.leaveValues
        val takeCal: Date? = dates?.takeValues?.calendar?.time
        val leaveCal: Date? = dates?.leaveValues?.calendar?.time
        val days = countDays(takeCal, leaveCal)

        // Only a positive count fills and reveals the days row; zero or a negative count leaves
        // the row in its layout state.
        if (days > 0) {
            requireView().findViewById<TextView>(ViewIds.rentalDaysText).text =
                dailyCountLabel(days.toInt())
            view?.findViewById<View>(ViewIds.rentalDaysContainer)?.showView()
        }

        // Retirada
        if (pickupStore != null) {
            requireView().findViewById<TextView>(ViewIds.pickupStoreName).text = pickupStore.name
            requireView().findViewById<TextView>(ViewIds.pickupStoreAddress).text = pickupStore.address
        } else {
            // A missing pickup store removes its whole block, while the date and hour below are
            // filled independently from takeValues.
            requireView().findViewById<ConstraintLayout>(ViewIds.pickupStoreLayout).visibility = View.GONE
        }
        if (takeValues != null) {
            requireView().findViewById<TextView>(ViewIds.pickupDate).text = takeValues.date
            requireView().findViewById<TextView>(ViewIds.pickupHour).text = takeValues.hour
        }

        // Devolução
        if (returnStore != null) {
            requireView().findViewById<TextView>(ViewIds.returnStoreName).text = returnStore.name
            requireView().findViewById<TextView>(ViewIds.returnStoreAddress).text = returnStore.address
        } else {
            // Mirrors the pickup branch: no return store removes the return block, and leaveValues
            // alone controls the return date and hour.
            requireView().findViewById<ConstraintLayout>(ViewIds.returnStoreLayout).visibility = View.GONE
        }
        if (leaveValues != null) {
            requireView().findViewById<TextView>(ViewIds.returnDate).text = leaveValues.date
            requireView().findViewById<TextView>(ViewIds.returnHour).text = leaveValues.hour
        }
    }

    private fun setupPolicyButtons(e: CarGroup2) {
        requireView().findViewById<View>(ViewIds.btn_rental_policies).setSafeOnClickListener {
            // The dialog receives maxPassengers and the converted fee from carGroup; with no
            // carGroup both arguments are null.
            showFragmentMessageDialog(
                e.carGroup?.maxPassengers,
                e.carGroup?.fee?.convertToPrice()
            )
        }
        requireView().findViewById<View>(ViewIds.btn_terms_and_conditions).setSafeOnClickListener {
            showFragmentRawTextDialog()
        }
        // The terms text is set as spanned markup from a string resource and opens the same
        // raw-text dialog as the terms button.
        requireView().findViewById<TextView>(ViewIds.termsText).apply {
            text = getString(StringResources.termsAndConditions).getSpannedText()
            // Inside apply, this refers to the TextView, so the qualified receiver makes the
            // fragment the one that shows the dialog.
            setSafeOnClickListener { this@RentStep5ResumeV3.showFragmentRawTextDialog() }
        }
    }

    private fun setupCoupon() {
        // A monthly rent has no coupon: the whole container is hidden and no input or apply
        // handlers are set up.
        if (viewModel.isMonthlyRent) {
            view?.findViewById<View>(ViewIds.couponContainer)?.hideView()
        } else {
            // A code already stored in viewModel.document is put back into the input, so it
            // survives a plan refresh.
            viewModel.document?.let {
                requireView().findViewById<EditText>(ViewIds.ticketInput).setText(it)
            }
            // Every text change is written into viewModel.document, which is the value the apply
            // button later reads and sends.
            view?.findViewById<EditText>(ViewIds.ticketInput)
                ?.textWatcher { viewModel.document = it }
            requireView().findViewById<View>(ViewIds.ticketApply).setSafeOnClickListener {
                // A null or empty code shows a promo-code error toast. Otherwise the code is
                // logged with an analytics event first and then verified by the view model.
                if (!viewModel.document.isNullOrEmpty()) {
                    sendEvent("interacao_codigo_promocional", Bundle().apply {
                        putString("cupom_codigo", viewModel.document)
                    })
                    viewModel.verifyTicketPromotion()
                } else {
                    activity?.toast(resources.getString(StringResources.promoCodeError))
                }
            }
        }
    }

    private fun fillCustomerInfo() {
        // Each contact field is compared only with the empty string: "" removes the view, while
        // any other value, null included, goes to the text branch.
        if (viewModel.name != "")
            requireView().findViewById<TextView>(ViewIds.driverNameText).text = viewModel.name
        else requireView().findViewById<TextView>(ViewIds.driverNameText).visibility = View.GONE

        if (viewModel.cpf != "") {
            // The CPF is masked with toCpf only when cpfRequired is true; otherwise the stored
            // value is shown unformatted.
            if (viewModel.cpfRequired)
                requireView().findViewById<TextView>(ViewIds.driverDocumentText)
                    .text = viewModel.cpf?.toCpf()
            else
                requireView().findViewById<TextView>(ViewIds.driverDocumentText)
                    .text = viewModel.cpf
        } else {
            requireView().findViewById<TextView>(ViewIds.driverDocumentText).visibility = View.GONE
        }

        // A non-empty phone is always shown through the toCellphone formatter.
        if (viewModel.phone != "")
            requireView().findViewById<TextView>(ViewIds.driverPhoneText)
                .text = viewModel.phone?.toCellphone()
        else requireView().findViewById<TextView>(ViewIds.driverPhoneText).visibility = View.GONE

        if (viewModel.email != "")
            requireView().findViewById<TextView>(ViewIds.driverEmailText).text = viewModel.email
        else requireView().findViewById<TextView>(ViewIds.driverEmailText).visibility = View.GONE
    }

    private fun fillPriceBreakdown(e: CarGroup2) {
        val carGroup = e.carGroup

        // Diária
        view?.findViewById<TextView>(ViewIds.dailyQuantityText)?.text =
            ReservationStatusMapper.quantityPriceText(carGroup?.count, carGroup?.basePrice?.toString())
        view?.findViewById<TextView>(ViewIds.dailyPriceText)?.text =
            carGroup?.weight.toMoneyFormat()
        view?.findViewById<TextView>(ViewIds.minValueText)?.text =
            carGroup?.minValue.toMoneyFormat()
        view?.findViewById<TextView>(ViewIds.maxDaysText)?.text =
            "${carGroup?.maxDays}%"
        // The total uses minValue for a monthly rent and maxValue for any other rent.
        view?.findViewById<TextView>(ViewIds.totalValueText)?.text =
            if (viewModel.isMonthlyRent) carGroup?.minValue.toMoneyFormat()
            else carGroup?.maxValue.toMoneyFormat()

        // Taxa fixa
        requireView().findViewById<TextView>(ViewIds.fixedRateText).text =
            "Taxa Fixa de ${carGroup?.maxMonths}%"
        requireView().findViewById<TextView>(ViewIds.fixedRateValueText).text =
            carGroup?.totalCost?.toMoneyFormat()

        // Proteções
        e.services?.forEach { item ->
            if (item.included) {
                if (!isOptionalService(item.code)) {
                    view?.findViewById<View>(ViewIds.protectionContainer)?.showView()
                    requireView().findViewById<TextView>(ViewIds.protectionNameText).text =
                        "Proteção ${item.name}"
                    requireView().findViewById<TextView>(ViewIds.protectionQuantityText).text =
                        ReservationStatusMapper.quantityPriceText(item.quantity, item.unitValue?.toString())
                    requireView().findViewById<TextView>(ViewIds.protectionTotalText).text =
                        item.total?.toMoneyFormat()
                }
                if (isOptionalService(item.code)) {
                    view?.findViewById<View>(ViewIds.optionalProtectionContainer)?.showView()
                    requireView().findViewById<TextView>(ViewIds.optionalProtectionNameText).text =
                        "Proteção ${item.name}"
                    requireView().findViewById<TextView>(ViewIds.optionalProtectionQuantityText).text =
                        ReservationStatusMapper.quantityPriceText(item.quantity, item.unitValue?.toString())
                    requireView().findViewById<TextView>(ViewIds.optionalProtectionTotalText).text =
                        item.total?.toMoneyFormat()
                }
            }
        }

        // Adicionais / Serviços
        val additionList = ArrayList<GroupItem>()
        val servicesList = ArrayList<GroupItem>()
        // Included extras are split into three cases: "ADD" items are expanded, items flagged as
        // service go to the services list, and all others become additions. Extras that are not
        // included are dropped.
        e.extras?.forEach { item ->
            if (item.included) {
                if (item.code == "ADD") {
                    // Uma cópia numerada do item para cada unidade
                    forEachIndexed(item.position ?: 0) { index ->
                        val newItem = Gson().fromJson(Gson().toJson(item), GroupItem::class.java)
                        newItem.name = item.name + " " + index
                        servicesList.add(newItem)
                    }
                } else if (item.service) {
                    servicesList.add(item)
                } else {
                    additionList.add(item)
                }
            }
        }
        // Optionals are appended after all extras, so they follow them in the services list.
        e.optionals?.let { if (it.isNotEmpty()) servicesList.addAll(e.optionals!!) }

        if (additionList.isNotEmpty()) {
            // A new adapter is bound to the RecyclerView on every plan, and addAllWithClear
            // replaces any previous contents.
            val adapter = ItemListAdapter(requireView().findViewById<RecyclerView>(ViewIds.reservationDetailsExtraList))
            adapter.addAllWithClear(additionList)
            view?.findViewById<View>(ViewIds.extraListContainer)?.showView()
        } else {
            view?.findViewById<View>(ViewIds.extraListContainer)?.hideView()
        }

        if (servicesList.isNotEmpty()) {
            val adapter = ItemListAdapter(requireView().findViewById<RecyclerView>(ViewIds.reservationDetailsServiceList))
            adapter.addAllWithClear(servicesList)
            view?.findViewById<View>(ViewIds.serviceListContainer)?.showView()
        } else {
            view?.findViewById<View>(ViewIds.serviceListContainer)?.hideView()
        }

        // For a monthly rent the daily price block is hidden after it has been filled, which
        // leaves only the totals visible.
        if (viewModel.isMonthlyRent) {
            view?.findViewById<View>(ViewIds.dailyPriceContainer)?.hideView()
        }
    }

}
