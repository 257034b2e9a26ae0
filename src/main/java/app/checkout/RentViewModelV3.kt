/*
 * Keeps a rent price request in `allContactRequest` in step with the user's cart: extras, drivers,
 * protections, the chosen car group, dates and stores. Choosing a group goes through
 * `canSelectPlan` or `setGroupValues`, then `onPlanSelected`, which writes price, plan and vehicle
 * fields and splits the group's items into the live lists in `updateGroup`, then
 * `setPlanSelected`, which feeds included items to `updateExtras` and `updateProtections`. The
 * private lists `selectedExtras`, `primaryProtections` and `secondaryProtections` are the source
 * from which the request's equipment and protections are rebuilt on every change.
 * `loadRentalDetails` reads `scheduleMode`, so the mode setters must run before it.
 */
package app.checkout

import app.rent.nav.formatDateKey
import app.rent.group.BookingSummary
import app.rental.mapper.sortItems
import app.rental.mapper.sortMainServicesFirst
import app.rental.request.RentPriceRequest
import app.reservation.model.CarGroup2
import app.reservation.model.GroupItem
import app.reservation.model.GroupSummaryMapper
import app.store.model.StoreSimpleItem
import dates.DateValues
import dates.DateValuesParser
import evrafen.mode.ScheduleMode
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.toolbox.extentions.vars.forEach
import velralin.com.baseproject.toolbox.extentions.vars.removeAtPos
import velralin.com.baseproject.toolbox.libs.liveData.variables.ArrayListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean

class RentViewModelV3(
) : RentViewModelRequestsV3() {

    // ======================= CART DATA STATE ========================
    // Fired when the placeholder group is selected instead of a real one
    val cleanTrigger = BooleanLiveData()

    /**
     * Filled by `updateGroup` with extras whose code is "MS20" and that are flagged neither
     * promotion nor service.
     */
    val ms20Items: ListLiveData<GroupItem> = ListLiveData()

    val optionalItems: ListLiveData<GroupItem> = ListLiveData()
    val addableItems = ArrayListLiveData<GroupItem>()

    val includedItems = ArrayListLiveData<GroupItem>()
    val unselectedItems: ListLiveData<GroupItem> = ListLiveData()
    val selectedItems = ArrayListLiveData<GroupItem>()

    val groupNames: ListLiveData<String> = ListLiveData()

    /**
     * Each list holds at most one protection, because `updateProtections` clears it before adding;
     * the request's protections are primary followed by secondary.
     */
    private val primaryProtections = ArrayList<RentPriceRequest.Protection>()
    private val secondaryProtections = ArrayList<RentPriceRequest.Protection>()

    /**
     * Holds at most one equipment per type, since `updateExtras` removes the matching entry before
     * adding; it is copied into the request's equipment after each change.
     */
    private val selectedExtras = ArrayList<RentPriceRequest.Equipment>()

    var groupSummary: BookingSummary? = null
    val extrasLive = ListLiveData<GroupItem>()
    /**
     * When this is not null, `setModeInverted` copies it into `extrasLive`.
     */
    private var extrasSnapshot: List<GroupItem>? = null

    // ======================= CART ACTIONS ========================
    fun updateExtras(
        extra: GroupItem,
        refresh: Boolean = true
    ) {
        // Missing lists are created so the later clear and add calls have a list to act on; if the
        // request itself is null, every step here does nothing.
        if (allContactRequest.value?.equipment == null) allContactRequest.value?.equipment =
            arrayListOf()
        if (allContactRequest.value?.drivers == null) allContactRequest.value?.drivers =
            arrayListOf()

        // The add code drives the driver count: the drivers list is rebuilt with
        // `selectedQuantity` blank entries, so a quantity of 2 gives two drivers, and equipment is
        // left unchanged.
        if (extra.code == addActionCode) {
            allContactRequest.value?.drivers?.clear()
            forEach(extra.selectedQuantity) {
                allContactRequest.value?.drivers?.add(RentPriceRequest.Driver())
            }
        } else {
            // Finds the last stored equipment of the same type, or of type "MS20" for the MS20
            // code, and removes it; an extra that is not included is therefore simply deselected.
            val codeIdx = selectedExtras
                .indexOfLast {
                    if (extra.code == "MS20") it.type == "MS20"
                    else it.type == extra.type
                }
            if (codeIdx != -1) selectedExtras.removeAtPos(codeIdx)
            // Only included extras with a type are stored; for MS20 the stored type is the code,
            // so the next lookup above matches it by type.
            if (extra.included) extra.type?.let { type ->
                selectedExtras.add(
                    RentPriceRequest.Equipment(
                        type = if (extra.code == "MS20") extra.code ?: type else type,
                        code = extra.code,
                        name = extra.name,
                        quantity = extra.selectedQuantity.toString()
                    )
                )
            }
            // The request's equipment is rebuilt from scratch in `selectedExtras` order.
            allContactRequest.value?.equipment?.clear()
            selectedExtras.forEach { item ->
                allContactRequest.value?.equipment?.add(item)
            }
        }
        // Callers pass `refresh` false to change the cart without a price request, as
        // `setPlanSelected` does when `selected` is false.
        if (refresh) updatePrice()
    }

    fun updateProtections(
        protection: GroupItem,
        secondary: Boolean,
        refresh: Boolean = true
    ) {
        if (allContactRequest.value?.protections == null) allContactRequest.value?.protections =
            arrayListOf()

        // Clearing first means a new protection replaces the old one on that side, and one that is
        // not included empties the side.
        if (secondary) with(secondaryProtections) {
            clear()
            if (protection.included) protection.code?.let { code ->
                add(
                    RentPriceRequest.Protection(
                        code = code,
                        name = protection.name,
                        quantity = protection.quantity
                    )
                )
            }
        }
        else with(primaryProtections) {
            clear()
            if (protection.included) protection.code?.let { code ->
                add(
                    RentPriceRequest.Protection(
                        code = code,
                        name = protection.name,
                        quantity = protection.quantity
                    )
                )
            }
        }

        allContactRequest.value?.protections?.apply {
            clear()
            addAll(primaryProtections)
            addAll(secondaryProtections)
        }
        if (refresh) updatePrice()
    }

    // ======================= PLAN SELECTED ========================
    override fun canSelectPlan(groupSelected: CarGroup2): Boolean {
        // The placeholder group code fires `cleanTrigger` and refuses the selection; otherwise the
        // plan is applied with `refresh` false, so no price update runs here.
        return if (groupSelected.code == noGroupId) {
            cleanTrigger.setTrueClean()
            false
        } else {
            onPlanSelected(groupSelected)
            setPlanSelected(groupSelected, false)
            true
        }
    }

    override fun setGroupValues(
        groupSelected: CarGroup2,
        selected: Boolean,
        franchise: String?,
    ) {
        if (groupSelected.code == noGroupId) {
            cleanTrigger.setTrueClean()
        } else {
            // The franchise is stored before any price request, so the request below uses it.
            this.franchise = franchise
            onPlanSelected(groupSelected)
            setPlanSelected(groupSelected, selected)
            // The price is requested here only for monthly rent; otherwise `setPlanSelected`
            // triggers updates only when `selected` is true.
            if (isMonthlyRent) updatePrice()
            getRentPoints()
        }
    }

    override fun onPlanSelected(groupSelected: CarGroup2) {
        // The shown price is the group's `minValue`, and the user points come from `sortIndex`.
        priceLive.value = groupSelected.carGroup?.minValue
        userPointsLiveData.value = groupSelected.carGroup?.sortIndex
        planLive.value = groupSelected
        groupSummary = planLive.value?.let(GroupSummaryMapper::toSummary)

        allContactRequest.value?.vehicleCode = groupSelected.code
        allContactRequest.value?.contextVehicleCode = groupSelected.contextVehicleCode
        allContactRequest.value?.tariff = groupSelected.tariff

        // The total comes from `minValue` and the discount total from `maxValue`, each falling
        // back to "0.0" when absent.
        paymentData.value?.apply {
            totalPrice = groupSelected.carGroup?.minValue?.toString() ?: "0.0"
            totalPriceDiscount = groupSelected.carGroup?.maxValue?.toString() ?: "0.0"
        }
        // planLive was assigned at the top of this method.
        updateGroup(planLive.value!!)
    }

    override fun setPlanSelected(
        groupSelected: CarGroup2,
        selected: Boolean,
    ) {
        // Only included items are applied, with `selected` passed as `refresh`; with three
        // included extras and `selected` true, the price is requested three times. A service's
        // extra flag routes it to the secondary protection.
        groupSelected.extras?.forEach {
            if (it.included) updateExtras(it, selected)
        }

        groupSelected.services?.forEach {
            if (it.included) updateProtections(it, it.extra, selected)
        }
    }

    private fun updateGroup(groupSelected: CarGroup2) {
        // Each live list is set to null before it is refilled below, so observers see a reset
        // followed by the new contents.
        groupNames.value = null
        groupNames.value = groupSelected.franchises

        ms20Items.value = null
        optionalItems.value = null

        addableItems.value = null
        includedItems.value?.clear()
        includedItems.value = null

        unselectedItems.value = null
        selectedItems.value = null

        // Options without the extra flag go to optionalItems (sorted), and those with it go to
        // addableItems.
        val optionalServices = arrayListOf<GroupItem>()
        val addableServices = arrayListOf<GroupItem>()
        groupSelected.services?.forEach { item ->
            if (item.extra) {
                addableServices += item
            } else {
                optionalServices += item
            }
        }
        optionalItems.value =
            optionalServices.sortMainServicesFirst()
        addableItems.value = addableServices

        val ms20Extras = arrayListOf<GroupItem>()
        val includedExtras = arrayListOf<GroupItem>()
        val unselected = arrayListOf<GroupItem>()
        val selectedExtras = arrayListOf<GroupItem>()

        // The order of the branches decides ties: a promotion extra goes to `selectedItems` even
        // if it is also a service or has code MS20, and a service goes to `includedItems` before
        // the MS20 check. This local `selectedExtras` only feeds `selectedItems` and leaves the
        // request untouched.
        groupSelected.extras?.forEach { item ->
            when {
                item.promotion -> selectedExtras += item
                item.service -> includedExtras += item
                item.code == "MS20" -> ms20Extras += item
                else -> unselected += item
            }
        }
        ms20Items.value = ms20Extras
        includedItems.value = includedExtras
        unselectedItems.value =
            unselected.sortItems()
        selectedItems.value = selectedExtras
    }

    override fun setDates(date: DateValues) {
        // The request takes each side's request-formatted value, while `dateValues` keeps the full
        // object for the calendars.
        dateValues.value = date
        allContactRequest.value?.pickupDate = date.takeValues.request
        allContactRequest.value?.returnDate = date.leaveValues.request
    }

    /**
     * Requires both stores and both calendars to be set, or the non-null assertions throw. The
     * product parameter is appended only when the pickup and return codes differ: the same code on
     * both sides gives no `produto`.
     */
    fun buildQueryString(): String {
        val pickupCode = pickupStore.value!!.iata
        val returnCode = returnStore.value!!.iata
        val checkoutDate = dateValues.value!!.takeValues.calendar!!.formatDateKey()
        val checkinDate = dateValues.value!!.leaveValues.calendar!!.formatDateKey()

        var query = buildString {
            append("loja=").append(pickupCode)
            append("&rData=").append(checkoutDate)
            append("&dData=").append(checkinDate)
            append("&utm_source=examplerent&utm_medium=site_b2c&utm_campaign=afiliado&utm_content=itinerario_escolher")
        }

        if (pickupCode != returnCode) {
            query += "&produto=MFN"
        }

        return query
    }

    fun setModeEdit() {
        scheduleMode.value = ScheduleMode.EDIT
    }

    fun setModeInverted() {
        scheduleMode.value = ScheduleMode.INVERTED
        // Extras are restored from the snapshot when one exists.
        extrasSnapshot?.let { extrasLive.value = it }
        // The inverted flow starts by choosing the car group.
        setStateThirtyOne()
    }

    fun setModeRepeat() {
        scheduleMode.value = ScheduleMode.REPEAT
    }

    fun setModeQr() {
        scheduleMode.value = ScheduleMode.QR
    }

    fun loadRentalDetails(rent: RentPriceRequest?) {
        // A null rent changes nothing; otherwise the whole request is replaced, and the stores are
        // rebuilt from its location codes and names.
        rent?.let {
            allContactRequest.value = it
            pickupStore.value = StoreSimpleItem(
                iata = it.pickupLocation,
                name = it.pickupLocationName
            )
            returnStore.value = StoreSimpleItem(
                iata = it.returnLocation,
                name = it.returnLocationName
            )
            // Dates are parsed back from the request only in EDIT mode.
            if (scheduleMode.value == ScheduleMode.EDIT) dateValues.value = DateValuesParser.parse(
                takeDate = it.pickupDate,
                leaveDate = it.returnDate
            )
            // In EDIT and REPEAT, equipment of type "39" becomes the drivers list: a quantity "3"
            // gives three drivers, and non-numeric text gives none. If several entries match, the
            // last one sets the drivers and is the only one removed. The vehicle fields are then
            // cleared so a group must be chosen again.
            if (scheduleMode.value == ScheduleMode.EDIT || scheduleMode.value == ScheduleMode.REPEAT) {
                var driverIdx = -1
                allContactRequest.value?.equipment?.forEachIndexed { i, item ->
                    if (item.type == "39") { // DRIVER CODE
                        val drivers = arrayListOf<RentPriceRequest.Driver>()
                        // The driver count is the numeric value of the quantity text.
                        repeat(item.quantity.toIntOrNull() ?: 0) {
                            drivers += RentPriceRequest.Driver()
                        }
                        allContactRequest.value?.drivers = drivers
                        driverIdx = i
                    }
                }
                if (driverIdx != -1) allContactRequest.value?.equipment?.removeAtPos(driverIdx)
                allContactRequest.value?.contextVehicleCode = null
                allContactRequest.value?.vehicleCode = null
                allContactRequest.value?.tariff = null
            }
        }
    }

    fun selectFranchise(selectedFranchise: String) {
        // A price request runs only when the franchise actually changes.
        if (selectedFranchise != franchise) {
            franchise = selectedFranchise
            updatePrice()
        }
    }

    // ======================= LOCATION STATE ========================
    fun setPickupStore(store: StoreSimpleItem?) {
        pickupStore.value = store
        // The first pickup store also fills an empty return store, and after that the rent points
        // and the price are refreshed.
        if (returnStore.value == null) {
            returnStore.value = store
            allContactRequest.value?.returnLocation = store?.iata
        }
        allContactRequest.value?.pickupLocation = store?.iata
        getRentPoints()
        updatePrice()
    }

    /**
     * Sets both stores and the request locations without refreshing the rent points or the price.
     */
    fun setPickupAndReturnStores(pickup: StoreSimpleItem?, returnStore: StoreSimpleItem?) {
        pickupStore.value = pickup
        this.returnStore.value = returnStore
        allContactRequest.value?.pickupLocation = pickup?.iata
        allContactRequest.value?.returnLocation = returnStore?.iata
    }

    /**
     * Only the live values change; the request's locations are left untouched.
     */
    fun setStore(selectedStore: StoreSimpleItem) {
        pickupStore.value = selectedStore
        returnStore.value = selectedStore
    }

    fun verifyTicketPromotion() {
        coroutineScopeLaunch {
            // The group is applied only when the fetch returns a non-null result.
            fetchVerifiedGroup()?.let { group ->
                applyVerifiedGroup(group)
            }
        }
    }

    /**
     * `addActionCode` marks the driver-count extra in `updateExtras`, and `noGroupId` marks the
     * placeholder group that fires `cleanTrigger`.
     */
    private companion object {
        const val addActionCode = "ADD"
        const val noGroupId = "XVAR"
    }
}
