/*
 * Turns the checkout form into backend requests for groups, nearby stores, prices, points, selfies
 * and rental creation, and publishes each result through LiveData for the screens. checkRentFlow
 * either emits a rental-period or long-rental signal or calls loadGroupList, whose groups move the
 * flow on through onConfirm. Each request built from the shared allContactRequest runs
 * prepareRequest first, which copies the current coupon, reservation, contact, delivery and
 * franchise values into it; nothing is sent if that request is null. Store searches keep the full
 * store list privately so later filters by state can reuse it. Several one-shot events are set to
 * true and then straight back to false.
 */
package app.checkout

import androidx.lifecycle.MutableLiveData
import app.rent.nav.checkRentalPeriod
import app.rent.nav.isLongRental
import app.rental.mapper.mergeReservation
import app.reservation.model.CarGroup2
import app.reservation.model.RentData as ReservationData
import app.store.model.StoreSimpleItem
import dates.DateValues
import evrafen.mode.ScheduleMode
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.extentions.vars.onlyNumbers
import velralin.com.baseproject.toolbox.libs.firebase.remoteFeatures
import velralin.com.baseproject.toolbox.libs.firebase.sendToFireBaseCrashlytics
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setFalse
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrue
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean

abstract class RentViewModelRequestsV3 : CheckoutViewModel() {
    /**
     * Set from the isMonthly flag of a group response; it is sent with createRent and
     * getBonusPoints, and while true applyPromotionCode never attaches a coupon.
     */
    var isMonthlyRent = false
    val monthlyRentEvent = BooleanLiveData()
    /**
     * Carries the pair returned by checkRentalPeriod, then null.
     */
    val gpsStatusLiveData = MutableLiveData<Pair<Boolean, Int>?>()

    /**
     * Starts true and can only go from true to false: once checkRentFlow(false) runs, later calls
     * with true leave it false.
     */
    private var initialCheckDone = true

    /**
     * With the remote monthlyFlow feature on, only the rental period is checked and isLongRental
     * is never consulted; with it off, a long rental raises monthlyRentEvent instead of loading
     * groups.
     */
    fun checkRentFlow(recall: Boolean = true) {
        if (initialCheckDone) {
            initialCheckDone = recall
        }
        val remoteFeatures = remoteFeatures()
        if (remoteFeatures?.monthlyFlow == true) {
            val rentalPeriod = allContactRequest.value?.checkRentalPeriod()
            // A missing or valid rental period is published once; otherwise the groups are loaded
            if (rentalPeriod == null || rentalPeriod.first) {
                gpsStatusLiveData.value = rentalPeriod
                gpsStatusLiveData.value = null
            } else {
                loadGroupList()
            }
        } else if (allContactRequest.value?.isLongRental() == true) {
            monthlyRentEvent.setTrueClean()
        } else {
            loadGroupList()
        }
    }

    val refreshingEvent = BooleanLiveData()

    // Franchise (km limit) chosen for the group, sent with the price requests
    var franchise: String? = null
    /**
     * The first two characters of phone after onlyNumbers, sent as the ddd field; null when phone
     * is null.
     */
    private val ddd get() = phone?.onlyNumbers()?.take(2)
    // Fallback selection when a price refresh gives no group
    var defaultGroup: CarGroup2? = null
    // Drives the price shimmer while the selected group is priced again
    val loadingState = BooleanLiveData()

    val notAllowedEvent = BooleanLiveData()

    // MutableLiveData
    val groupListLiveData = ListLiveData<CarGroup2>()
    /**
     * Full store list from the last nearby search; it is kept private because callStoreListByState
     * filters it by state without asking the server again.
     */
    private val storeList = MutableLiveData<List<StoreSimpleItem>>()
    val storeListLiveData = MutableLiveData<List<StoreSimpleItem>>()
    val nearbyStoreListLiveData = MutableLiveData<List<StoreSimpleItem>>()
    /**
     * Records whether the last store list came from the device position (true) or from a state
     * filter (false).
     */
    var isAutoLoadStores = true
        private set
    /**
     * "0.0" is the starting value, and the store calls treat a latitude still at "0.0" as no
     * location.
     */
    var longitude = "0.0"
    var latitude = "0.0"
    val selfieUrlLiveData = MutableLiveData<String?>()
    var selfieLoadingEvent = BooleanLiveData().apply { value = false }
        private set
    val rentPriceLiveData = MutableLiveData<Int>()
    val userPointsLiveData = MutableLiveData<Int>()
    val nearbyGroupListLiveData = ListLiveData<CarGroup2>()
    val finishRentInStoreEvent = BooleanLiveData()
    val finishRentNowEvent = BooleanLiveData()
    val finishRentWithPointsEvent = BooleanLiveData()

    private fun applyRequestFields() {
        allContactRequest.value?.email = email
        allContactRequest.value?.name = name
        allContactRequest.value?.cpf = cpf
        allContactRequest.value?.ddd = ddd
        allContactRequest.value?.phone = phone
    }

    /**
     * Searches around the pickup store rather than the device. Dates must be set before the call,
     * because the `!!` on both requests throws otherwise, and the group must have a code.
     */
    fun callGroupListNearby(
        groupForVerify: CarGroup2,
        lastError: String? = null
    ) {
        if (canSelectPlan(groupForVerify)) {
            coroutineScopeLaunchLoading {
                if (pickupStore.value?.latitude == null) {
                    sendToFireBaseCrashlytics("Erro com os dados da loja ${pickupStore.value?.iata}")
                    "Nenhuma loja próxima no momento.".alertError()
                } else {
                    // The error passed in is kept on the view model before the request, so it
                    // survives even if no store is found.
                    this@RentViewModelRequestsV3.lastError = lastError
                    val response = repository.getStoresNearby(
                        pickupStore.value?.latitude ?: "",
                        pickupStore.value?.longitude ?: "",
                        dateValues.value?.takeValues?.request!!,
                        dateValues.value?.leaveValues?.request!!,
                        groupForVerify.code!!,
                        franchise?.onlyNumbers()
                    )
                    // Lists are published only when listStoresNearby has entries; an empty list or
                    // a failed status leaves all three LiveData values as they were and shows the
                    // alert.
                    if (response.status) {
                        if (response.listStoresNearby.isNullOrEmpty()) {
                            "Nenhuma loja próxima no momento.".alertError()
                        } else {
                            storeList.value = response.listStores
                            storeListLiveData.value = response.listStoresNearby
                            nearbyStoreListLiveData.value = response.listStoresForFilter
                            refreshStoreFilters()
                        }
                    } else {
                        "Nenhuma loja próxima no momento.".alertError()
                    }
                }
            }
        }
    }

    /**
     * With auto true the server is asked for stores near the device; with auto false the cached
     * storeList is filtered locally and only those stores are priced. In both cases only
     * storeListLiveData changes.
     */
    fun callStoreListByState(
        state: String,
        auto: Boolean
    ) {
        if (latitude == "0.0" || latitude.isEmpty()) {
            sendToFireBaseCrashlytics("Problema com o GPS.")
            "Problema com a localização, verifique se o GPS está ligado.".alertError()
        } else {
            isAutoLoadStores = auto
            if (auto) {
                coroutineScopeLaunchLoading {
                    val response = repository.getStoresNearby(
                        latitude,
                        longitude,
                        dateValues.value?.takeValues?.request ?: "",
                        dateValues.value?.leaveValues?.request ?: "",
                        planLive.value?.code ?: ""
                    )
                    if (response.status) {
                        if (response.listStoresNearby.isNullOrEmpty()) {
                            "Nenhuma loja próxima no momento.".alertError()
                        } else {
                            storeListLiveData.value = response.listStoresNearby
                        }
                    } else {
                        "Nenhuma loja próxima no momento.".alertError()
                    }
                }
            } else {
                // Sorting before filtering keeps the stores of the chosen state in order of
                // distance. If no nearby search has filled storeList yet, this is null and nothing
                // is requested or shown.
                storeList.value?.sortedWith(StoreComparator())?.filter {
                    it.state == state
                }?.let { listFiltered ->
                    coroutineScopeLaunchLoading {
                        val responseList = repository.getStoresNearbyByList(
                            listFiltered,
                            dateValues.value?.takeValues?.request ?: "",
                            dateValues.value?.leaveValues?.request ?: "",
                            planLive.value?.code ?: ""
                        )
                        // A null list from getStoresNearbyByList is the only failure case on this
                        // path.
                        if (responseList == null) {
                            "Nenhuma loja próxima no momento.".alertError()
                        } else {
                            storeListLiveData.value = responseList
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the device position and the dates passed in instead of the stored ones.
     */
    fun callStoreListNearby(
        groupForVerify: CarGroup2,
        date: DateValues
    ) {
        if (latitude == "0.0" || latitude.isEmpty()) {
            sendToFireBaseCrashlytics("Problema com o GPS.")
            "Problema com a localização, verifique se o GPS está ligado.".alertError()
        } else {
            // The dates are stored before canSelectPlan, so they are kept even when the group is
            // rejected.
            setDates(date)
            if (canSelectPlan(groupForVerify)) {
                coroutineScopeLaunchLoading {
                    val response = repository.getStoresNearby(
                        latitude,
                        longitude,
                        date.takeValues.request,
                        date.leaveValues.request,
                        groupForVerify.code ?: ""
                    )
                    if (response.status) {
                        if (response.listStoresNearby.isNullOrEmpty()) {
                            "Nenhuma loja próxima no momento.".alertError()
                        } else {
                            storeList.value = response.listStores
                            storeListLiveData.value = response.listStoresNearby
                            nearbyStoreListLiveData.value = response.listStoresForFilter
                            refreshStoreFilters()
                        }
                    } else {
                        "Nenhuma loja próxima no momento.".alertError()
                    }
                }
            }
        }
    }

    /**
     * prepareRequest runs before the coroutine starts, so the request carries the field values
     * from the moment of the call. The three finish methods differ only in which event they fire.
     */
    fun finishRentInStore() {
        prepareRequest()
        coroutineScopeLaunch {
            // The event fires only after createRent succeeds; on failure createRent has already
            // shown the message.
            if (createRent()) {
                finishRentInStoreEvent.value = true
                finishRentInStoreEvent.value = false
            }
        }
    }

    fun finishRentNow() {
        prepareRequest()
        coroutineScopeLaunch {
            if (createRent()) {
                finishRentNowEvent.value = true
                finishRentNowEvent.value = false
            }
        }
    }

    fun finishRentWithPoints() {
        prepareRequest()
        coroutineScopeLaunch {
            if (createRent()) {
                finishRentWithPointsEvent.value = true
                finishRentWithPointsEvent.value = false
            }
        }
    }

    /**
     * The repository result is read as a triple: success flag, error message and group list. Both
     * the full and the nearby group lists receive the same list.
     */
    fun getGroupList() {
        coroutineScopeLaunchLoading {
            val result = repository.getGroupsDetails()
            if (result.first) {
                groupListLiveData.value = result.third
                nearbyGroupListLiveData.value = result.third
            } else {
                result.second.alertError()
            }
        }
    }

    /**
     * No request is made while priceLive is null; the monthly flag is sent because it is part of
     * the points query.
     */
    fun getRentPoints() {
        priceLive.value?.let { totalPrice ->
            coroutineScopeLaunch {
                rentPriceLiveData.value = repository.getBonusPoints(totalPrice, isMonthlyRent)
            }
        }
    }

    /**
     * showLoading runs before the coroutine and hideLoading after either status, so the loader
     * always closes. An error leaves the current points in paymentData unchanged.
     */
    fun getUserPoints() {
        priceLive.value?.let { totalPoints ->
            showLoading()
            coroutineScopeLaunch {
                val responsePoints = repository.getUserPoints(totalPoints)
                when (responsePoints.status) {
                    Status.SUCCESS -> paymentData.value?.points = responsePoints.data
                    Status.ERROR -> {

                    }
                }
                hideLoading()
            }
        }
    }

    /**
     * Without a sessionId nothing is requested. A success with no data clears the loading flag but
     * keeps the previous selfie URL.
     */
    fun getUserSelfie() {
        sessionId?.let {
            coroutineScopeLaunch {
                selfieLoadingEvent.value = true
                val response = repository.getImageUser(it)
                when (response.status) {
                    Status.SUCCESS -> {
                        response.data?.let { responseData ->
                            selfieUrlLiveData.value = responseData
                        }
                        selfieLoadingEvent.value = false
                    }
                    Status.ERROR -> {
                        selfieLoadingEvent.value = false
                    }
                }
            }
        }
    }

    /**
     * Asks for the group list with the previous choices removed. A non-null franchiseLastError
     * replaces the franchise and also skips setDefaultValues, so the earlier defaultGroup is kept
     * on that retry.
     */
    fun loadGroupList(
        franchiseLastError: String? = null
    ) {
        coroutineScopeLaunchLoading {
            // prepareRequest fills the request first; the lines that follow then clear the
            // vehicle, tariff, extras and franchise it may carry, so the franchise field is not
            // sent here unless franchiseLastError supplies one.
            prepareRequest()
            allContactRequest.value?.vehicleCode = null
            allContactRequest.value?.contextVehicleCode = null
            allContactRequest.value?.tariff = null
            allContactRequest.value?.equipment = null
            allContactRequest.value?.drivers = null
            allContactRequest.value?.protections = null
            allContactRequest.value?.franchise = null
            if (franchiseLastError != null) {
                lastError = franchiseLastError
                allContactRequest.value?.franchise = franchiseLastError.onlyNumbers()
            }
            val response = repository.getRentData(allContactRequest.value!!)
            when (response.status) {
                // scheduleMode must be set before this call or the `!!` throws.
                // A reservation already held for the pickup date is reported once; confirming it runs
                // checkRentFlow(false), which skips this check from then on.
                Status.SUCCESS -> if (response.data?.hasLastReservation == true && initialCheckDone) {
                    refreshingEvent.setTrueClean()
                } else when (scheduleMode.value!!) {
                    // REPEAT takes the first group as the selection at once and updates
                    // isMonthlyRent from the response; with no group only the server message is
                    // shown.
                    ScheduleMode.REPEAT -> {
                        val selectedGroup = response.data?.groups?.getOrNull(0)
                        if (selectedGroup != null) {
                            isMonthlyRent = response.data?.isMonthly ?: false
                            setGroupValues(selectedGroup, false)
                            leavePeriodStep()
                        } else {
                            response.message?.let {
                                it.alertError()
                            }
                        }
                    }
                    // QR also takes the first group, but it uses the default arguments of
                    // setGroupValues and leaves isMonthlyRent unchanged.
                    ScheduleMode.QR -> {
                        if (response.data?.groups?.size ?: 0 > 0) {
                            response.data?.groups?.getOrNull(0)?.let {
                                setGroupValues(
                                    it
                                )
                                leavePeriodStep()
                            }
                        } else {
                            response.message?.let {
                                it.alertError()
                            }
                        }
                    }
                    // The mode is rewritten from the response. For example NORMAL with isMonthly
                    // true becomes MONTHLY, while EDIT with isMonthly true becomes NORMAL, because
                    // EDIT never turns into MONTHLY and every other outcome sets NORMAL.
                    ScheduleMode.EDIT, ScheduleMode.NORMAL, ScheduleMode.MONTHLY -> {
                        nearbyGroupListLiveData.value = response.data?.groups
                        groupListLiveData.value = response.data?.groups
                        isMonthlyRent = response.data?.isMonthly ?: false
                        if (response.data?.isMonthly == true
                            && scheduleMode.value != ScheduleMode.EDIT
                        ) scheduleMode.value = ScheduleMode.MONTHLY
                        else scheduleMode.value = ScheduleMode.NORMAL
                        if (franchiseLastError == null) setDefaultValues()
                        leavePeriodStep()
                    }
                    else -> {
                        "Problema a validar dados".showToast()
                    }
                }
                // Error code "145" raises the same monthlyRentEvent that checkRentFlow raises for
                // a long rental, and "221" raises notAllowedEvent; any other error shows the
                // server message.
                Status.ERROR
                -> if (response.errorCode == "145") {
                    monthlyRentEvent.setTrueClean()
                } else if (response.errorCode == "221") {
                    notAllowedEvent.setTrueClean()
                } else {
                    response.message?.let {
                        it.alertError()
                    }
                }
            }
        }
    }

    /**
     * The loaded groups become the fallback selection of applyVerifiedGroup.
     */
    private fun setDefaultValues() {
        defaultGroup = groupListLiveData.value?.firstOrNull()
    }

    /**
     * A search from the period step moves on once its groups are loaded, to the step that suits
     * the mode (see onConfirm).
     */
    private fun leavePeriodStep() {
        if (state.value == periodStep) onConfirm()
    }

    /**
     * Once a nearby store list is in, the flow shows it.
     */
    private fun refreshStoreFilters() {
        setStateTwentyOne()
    }

    //------------------------------------------
    //
    // region Parent request
    //
    //------------------------------------------

    protected suspend fun fetchVerifiedGroup(): CarGroup2? {
        showLoading()
        val response = repository.validateTicket(document)
        return when (response.status) {
            Status.SUCCESS -> {
                if (response.data == true) {
                    refreshValue()
                } else {
                    document = null
                    response.message?.let { it.alertError() }
                    refreshValue()
                }
            }
            Status.ERROR -> {
                document = null
                hideLoading()
                response.message?.let { it.alertError() }
                null
            }
        }
    }

    /**
     * loadingState is true only while refreshValue runs; the group it returns, or null, then goes
     * through applyVerifiedGroup.
     */
    protected fun updatePrice() {
        coroutineScopeLaunch {
            loadingState.setTrue()
            val response = refreshValue()
            applyVerifiedGroup(response)
            loadingState.setFalse()
        }
    }

    /**
     * In INVERTED mode the refreshed group replaces the selection as it is. In other modes it is
     * merged into the current plan with mergeReservation. When there is no current plan,
     * defaultGroup must already be set or the `!!` throws.
     */
    protected fun applyVerifiedGroup(value: CarGroup2?) {
        if (value != null) {
            planLive.value?.let {
                if (scheduleMode.value == ScheduleMode.INVERTED) {
                    onPlanSelected(value)
                    setPlanSelected(value, false)
                } else {
                    onPlanSelected(it.mergeReservation(value))
                }
            } ?: onPlanSelected(defaultGroup!!)
        } else {
            // A null refresh falls back to defaultGroup when it is set.
            defaultGroup?.let { onPlanSelected(it) }
        }
    }

    fun setGroupList(groups: List<CarGroup2>) {
        groupListLiveData.value = groups
    }

    //--- REQUEST

    private fun prepareRequest() {
        applyGroupId()
        applyPromotionCode()
        applyLatitude()
        applyRequestFields()
        applyPhoneNumber()
    }

    private fun applyGroupId() {
        // The reservation id comes from planLiveData, which createRent replaces with the created
        // rental.
        planLiveData.value?.let { group ->
            allContactRequest.value?.reservationId = group.reservaId

        }
    }

    private fun applyPromotionCode() {
        // The coupon is cleared first, so a coupon from an earlier request is not carried into a
        // monthly rental or one whose document was removed.
        allContactRequest.value?.coupon = null
        if (document != "" && !isMonthlyRent) {
            allContactRequest.value?.coupon = document
        }
    }


    private fun applyLatitude() {
        // deliveryAddress is overwritten only when phoneNote is not the empty string; otherwise
        // the earlier value stays in the request.
        if (phoneNote != "") {
            allContactRequest.value?.deliveryAddress = phoneNote
        }
    }

    private fun applyPhoneNumber() {
        // Sends only the result of onlyNumbers on franchise, or null when no franchise is set.
        allContactRequest.value?.franchise = franchise?.onlyNumbers()
    }

    /**
     * Re-prices the current request and returns the group from the response. A success with no
     * data counts as a failure: its message is shown and null is returned. Loading is hidden on
     * every path.
     */
    private suspend fun refreshValue(): CarGroup2? {
        showLoading()
        prepareRequest()
        val response = repository.loadRentDetails(allContactRequest.value!!)
        return when (response.status) {
            Status.SUCCESS -> {
                hideLoading()
                response.data ?: run {
                    response.message?.let { it.alertError() }
                    null
                }
            }
            Status.ERROR -> {
                response.message?.let { it.alertError() }
                hideLoading()
                null
            }
        }
    }

    /**
     * Expects prepareRequest to have run, which each finish method does before calling it. On
     * success the returned rental replaces planLiveData.
     */
    private suspend fun createRent(): Boolean {
        showLoading()
        val response = repository.createRent(allContactRequest.value!!, isMonthlyRent)
        return when (response.status) {
            Status.SUCCESS -> {
                planLiveData.value = response.data
                hideLoading()
                true
            }
            Status.ERROR -> {
                hideLoading()
                response.message?.let { it.alertError() }
                false
            }
        }
    }

    /**
     * Orders stores by ascending distance, and compareValues puts a null distance first: distances
     * 3.2, null and 1.0 sort as null, 1.0, 3.2.
     */
    class StoreComparator : Comparator<StoreSimpleItem> {
        override fun compare(o1: StoreSimpleItem?, o2: StoreSimpleItem?): Int {
            return compareValues(o1?.distance, o2?.distance)
        }
    }
}
