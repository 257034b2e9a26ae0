/*
 * Holds the state of a rental booking screen: pickup and return stores, date range, chosen plan
 * and vehicle, and a display summary built from them. Every setter (setLocations, setDateRange,
 * setPlanRateData) ends in checkFields, which rebuilds the summary and updates submitEnabled.
 * Store and date changes also drop the cached plans. fetchPlans loads the plans for the chosen
 * stores once and reuses them until such a change. refreshPlanOptions prices up to five other
 * stores from the setOptions list one after another. submitBooking needs dates and both stores set
 * first, because its request builder dereferences them with !!.
 */
package app.booking

import androidx.lifecycle.MutableLiveData
import app.billing.BalancesResponse
import app.billing.VehRateResponse
import app.payment.PrePagoService
import app.rent.group.BookingSummary
import app.rent.group.GroupPlanData
import app.rent.group.StoreNearbyData
import app.rental.model.RentalDetails
import app.rental.model.RentalRequest
import app.store.model.StoreSimpleItem
import dates.DateValues
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import velralin.com.baseproject.coreUi.repository.user
import velralin.com.baseproject.toolbox.extentions.vars.toDailyLabel
import velralin.com.baseproject.toolbox.extentions.vars.toThrowable
import velralin.com.baseproject.toolbox.extentions.vars.verifyNumberDiaries
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class BookingViewModel : BaseViewModel() {

    private val repository = PrePagoService(appContext)

    private val pickupLocation = MutableLiveData<StoreSimpleItem>()
    private val returnLocation = MutableLiveData<StoreSimpleItem>()
    private val rentalDates = MutableLiveData<DateValues>()
    private val availableStores = MutableLiveData<List<StoreSimpleItem>>()
    private val dailyOptions = MutableLiveData<List<StoreNearbyData>>()
    private val loadingDailies = BooleanLiveData()
    private val reservationSummary = MutableLiveData<BookingSummary>()
    private val selectedPlan = MutableLiveData<BalancesResponse.Balance>()
    private val selectedVehicle = MutableLiveData<VehRateResponse.VehAvailWrapper>()
    private val reservationMessage = MutableLiveData<String?>(null)
    private val isReady = BooleanLiveData(true)
    val nextStepEnabled = BooleanLiveData(false)
    private val showDiariesAlert = BooleanLiveData(false)
    val planSelectionEnabled = BooleanLiveData(false)
    val submitEnabled = BooleanLiveData(false)

    /**
     * Upper bound on the day count that checkDateRangeData accepts. With the default 0, any range
     * whose count is above zero is rejected, so this must be set before setDateRange.
     */
    var maxDiaries = 0
    /**
     * Result of the last successful fetchPlans; null means the next call fetches again.
     * resetPlanSelection clears it whenever the stores or dates change, since the plans depend on
     * both.
     */
    private var cachedGroupPlans: List<GroupPlanData>? = null
    /**
     * Pulsed true then false by fetchPlans when the plan response is empty; exposed as
     * progressLiveData.
     */
    private val errorFlag = BooleanLiveData(false)
    private val errorMessage = MutableLiveData<String?>(null)


    // Exposed LiveData
    val pickupLiveData: MutableLiveData<StoreSimpleItem> get() = pickupLocation
    val summaryLiveData: MutableLiveData<BookingSummary> get() = reservationSummary
    val dateRangeLiveData: MutableLiveData<DateValues> get() = rentalDates
    val messageLiveData: MutableLiveData<String?> get() = reservationMessage
    val alertLiveData: BooleanLiveData get() = showDiariesAlert
    val readyLiveData: BooleanLiveData get() = isReady
    val returnLiveData: MutableLiveData<StoreSimpleItem> get() = returnLocation
    val loadingLiveData: BooleanLiveData get() = loadingDailies
    val errorLiveData: MutableLiveData<String?> get() = errorMessage
    val progressLiveData: BooleanLiveData get() = errorFlag
    val planListLiveData: MutableLiveData<List<StoreNearbyData>> get() = dailyOptions

    /**
     * Applies both stores as given, nulls included, then invalidates the plan cache and
     * re-evaluates the form.
     */
    private fun setTakeAndLeave(take: StoreSimpleItem?, leave: StoreSimpleItem?) {
        pickupLocation.value = take
        returnLocation.value = leave
        resetPlanSelection()
        checkFields()
    }

    private fun resetPlanSelection() {
        planSelectionEnabled.value = false
        cachedGroupPlans = null
    }

    /**
     * Clearing the summary first means observers see null before the new summary arrives. When no
     * range is set, placeholder date and hour strings are used so countDays still receives input.
     */
    private fun setRangeTime() {
        reservationSummary.value = null
        val summary = BookingSummary()

        val take = dateRangeLiveData.value?.takeValues?.date ?: "00/00/0000"
        val takeHout = dateRangeLiveData.value?.takeValues?.hour ?: "00:00"
        val leave = dateRangeLiveData.value?.leaveValues?.date ?: "00/00/0000"
        val leaveHour = dateRangeLiveData.value?.leaveValues?.hour ?: "00:00"
        val diaries = countDays(take, takeHout, leave, leaveHour)
        summary.setSeats(diaries)
        // A plan only counts as selected while the day count fits maxDiaries; with maxDiaries 5
        // and 6 days, this is false even after setPlanRateData.
        summary.selected = if (maxDiaries >= diaries) selectedPlan.value != null else false
        summary.brand = diaries.toDailyLabel()
        summary.model = selectedPlan.value?.plan?.planName ?: ""
        summary.pickupDate = pickupLocation.value?.name ?: ""
        summary.returnDate = pickupLocation.value?.address ?: ""
        summary.pickupPlace = dateRangeLiveData.value?.takeValues?.date ?: ""
        summary.returnPlace = dateRangeLiveData.value?.takeValues?.hour ?: ""
        summary.category = returnLocation.value?.name ?: ""
        summary.fuel = returnLocation.value?.address ?: ""
        summary.transmission = dateRangeLiveData.value?.leaveValues?.date ?: ""
        summary.price = dateRangeLiveData.value?.leaveValues?.hour ?: ""
        reservationSummary.value = summary
    }

    /**
     * Keeps only entries whose storeData is non-null, then ends the loading state that
     * refreshPlanOptions started.
     */
    private fun filterGroupPlans(group: ArrayList<StoreNearbyData>) {
        val accessories = arrayListOf<StoreNearbyData>()
        for (i in group) {
            if (i.storeData != null) {
                accessories.add(i)
            }
        }

        dailyOptions.value = accessories
        loadingDailies.value = false
    }

    /**
     * Throws if the dates or either store are unset. Dashes in the request date strings become
     * slashes. Vehicle code and rate fall back to empty strings when no vehicle was chosen, one
     * default Protection is always sent, and contact fields come from the stored user and may be
     * null.
     */
    private fun getFetchReservationRequestData(): RentalRequest {
        val protections: ArrayList<RentalRequest.Protection?> = arrayListOf()
        protections.add(RentalRequest.Protection())
        val data = RentalRequest()
        data.setPickupDate(rentalDates.value!!.takeValues.request.replace("-", "/"))
        data.setReturnDate(rentalDates.value!!.leaveValues.request.replace("-", "/"))
        data.setPickupLocation(pickupLocation.value!!.iata)
        data.setReturnLocation(returnLocation.value!!.iata)
        data.setVehicleCode(selectedVehicle.value?.vehAvail?.vehAvailCore?.vehicle?.code ?: "")
        data.setRate(selectedVehicle.value?.vehAvail?.vehAvailCore?.rentalRate?.rateDetails?.rateQualifier
                ?: "")
        data.setProtections(protections)
        val userData = appContext.user()
        data.setPhone(userData?.celular)
        data.setCustomerCpf(userData?.cpf)
        data.setCustomerName(userData?.nome)
        data.setEmail(userData?.email)
        return data
    }

    /**
     * Null-safe counterpart of rentalDetails that uses the chosen pickup and return stores;
     * fetchPlans sends it.
     */
    private fun getRentalDetails(): RentalDetails {
        val data = RentalDetails()
        data.setPickupDate(rentalDates.value?.takeValues?.request)
        data.setReturnDate(rentalDates.value?.leaveValues?.request)
        data.setPickupLocation(pickupLocation.value?.iata)
        data.setReturnLocation(returnLocation.value?.iata)
        return data
    }

    /**
     * Uses the same store for pickup and return, so each nearby store is priced for the chosen
     * dates on its own. Requires a date range to be set.
     */
    private fun rentalDetails(store: StoreSimpleItem): RentalDetails {
        val data = RentalDetails()
        data.setPickupDate(rentalDates.value!!.takeValues.request)
        data.setReturnDate(rentalDates.value!!.leaveValues.request)
        data.setPickupLocation(store.iata)
        data.setReturnLocation(store.iata)
        return data
    }

    /**
     * Collapses every outcome into one callback: success passes the list, while a null store and
     * the empty, list-empty and error branches all pass null. This way the chain in
     * refreshPlanOptions always continues.
     */
    private fun getStoreBalance(
        store: StoreSimpleItem?,
        callback: ((result: List<GroupPlanData>?) -> Unit)?
    ) {
        if (store == null) {
            callback?.invoke(null)
        } else {
            repository.fetchExtratoWithPlans(
                request = rentalDetails(store),
                callbackSuccess = { result -> callback?.invoke(result) },
                callbackEmpty = {
                    callback?.invoke(null)
                },
                callbackListEmpty = {
                    callback?.invoke(null)
                },
                callbackError = {
                    callback?.invoke(null)
                }
            )
        }
    }

    /**
     * Counts billable days between two date and hour strings; ":00" seconds are appended to fit
     * the pattern.
     */
    private fun countDays(
        dateA: String,
        hourA: String,
        dateB: String,
        hourB: String,
    ): Int {
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault())
        val oldDate = sdf.parse("$dateA $hourA:00")
        val newDate = sdf.parse("$dateB $hourB:00")
        val diff: Long = (newDate?.time ?: 0) - (oldDate?.time ?: 0)
        // Converte a diferença para horas
        val diffInHours = TimeUnit.MILLISECONDS.toHours(diff)
        // Converte a diferença para dias
        val diffInDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
        // Takes the hours left over after whole days and adds a day when they reach 3. For
        // example, 52 hours is 2 days plus 4 hours, giving 3; 50 hours is 2 days plus 2 hours,
        // giving 2.
        val r = if ((diffInHours - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(diff))) >= 3) {
            diffInDays + 1
        } else {
            diffInDays
        }
        // Zero or negative counts, such as equal or reversed times, become 1.
        return if (r > 1 || r > 0) r.toInt() else 1
    }

    /**
     * Both calendar fields must be non-null. A range longer than maxDiaries clears the stored
     * dates instead of keeping the previous ones.
     */
    private fun checkDateRangeData(values: DateValues) {
        val diaries =
            values.takeValues.calendar!!.time.verifyNumberDiaries(
                values.leaveValues.calendar!!.time
            )
        if (diaries > maxDiaries) {
            rentalDates.value = null
            // Set true then false so observers get one alert event and the resting value stays
            // false.
            showDiariesAlert.value = true
            showDiariesAlert.value = false
        } else {
            rentalDates.value = values
        }
        resetPlanSelection()
        checkFields()
    }

    /**
     * Rebuilds the summary on every call. The !! on submitEnabled relies on its initial value of
     * false.
     */
    fun checkFields() {
        setRangeTime()
        // Once submitEnabled is true, it is only turned back off when a field is later cleared.
        if (!submitEnabled.value!!) {
            submitEnabled.value =
                pickupLocation.value != null && returnLocation.value != null && rentalDates.value != null
        } else if (pickupLocation.value == null || returnLocation.value == null || rentalDates.value == null) {
            submitEnabled.value = false
        }
    }

    /**
     * Compares only the request strings of both ends, so picking an identical range again keeps
     * the cached plans.
     */
    fun setDateRange(values: DateValues) {
        val isSameData =
            if (rentalDates.value == null) {
                false
            } else {
                rentalDates.value!!.takeValues.request == values.takeValues.request &&
                        rentalDates.value!!.leaveValues.request == values.leaveValues.request
            }
        if (!isSameData) {
            checkDateRangeData(values)
        }
    }

    fun setPlanRateData(
        data: BalancesResponse.Balance,
        vehAvailSelected: VehRateResponse.VehAvailWrapper
    ) {
        selectedPlan.value = data
        selectedVehicle.value = vehAvailSelected
        planSelectionEnabled.value = true
        checkFields()
    }

    /**
     * Compares stores by iata only. If either current store is null, the new pair is always
     * applied.
     */
    fun setLocations(take: StoreSimpleItem?, leave: StoreSimpleItem?) {
        val isSameData =
            if (pickupLocation.value == null || returnLocation.value == null) {
                false
            } else {
                pickupLocation.value!!.iata == take?.iata &&
                        returnLocation.value!!.iata == leave?.iata
            }
        if (!isSameData) {
            setTakeAndLeave(take, leave)
        }
    }

    /**
     * Only stores the candidate list that refreshPlanOptions later filters and prices.
     */
    fun setOptions(list: List<StoreSimpleItem>) {
        availableStores.value = list
    }

    /**
     * On success, the returned text goes to messageLiveData. Error codes are turned into a
     * throwable and alerted, while a null throwable only hides loading.
     */
    fun submitBooking() {
        showLoading()
        repository.fetchReservation(
            request = getFetchReservationRequestData(),
            callbackSuccess = {
                reservationMessage.value = it
                hideLoading()
            },
            callbackError = { code ->
                hideLoading()
                code.toThrowable().alertError()
            },
            callbackThrowable = { error ->
                hideLoading()
                error?.let {
                    it.alertError()
                }
            }
        )
    }

    /**
     * Clears the old list before loading. The filter excludes both selected stores and uses !! on
     * them, so both must be set whenever availableStores holds a list.
     */
    fun refreshPlanOptions() {
        loadingDailies.value = true
        dailyOptions.value = null
        val uniqueList: ArrayList<StoreSimpleItem>? = availableStores.value?.filterTo(
            ArrayList()
        ) { it.iata != returnLocation.value!!.iata && it.iata != pickupLocation.value!!.iata }
        val group = arrayListOf<StoreNearbyData>()
        // Plans of the first five other stores are fetched one after another
        val dailyStore1 = uniqueList?.getOrNull(0)
        val dailyStore2 = uniqueList?.getOrNull(1)
        val dailyStore3 = uniqueList?.getOrNull(2)
        val dailyStore4 = uniqueList?.getOrNull(3)
        val dailyStore5 = uniqueList?.getOrNull(4)
        // Each request starts only in the previous callback, so group follows list order. A
        // missing store still adds an entry with a null balance.
        getStoreBalance(dailyStore1) { balance1 ->
            group.add(StoreNearbyData(dailyStore1, balance1))
            getStoreBalance(dailyStore2) { balance2 ->
                group.add(StoreNearbyData(dailyStore2, balance2))
                getStoreBalance(dailyStore3) { balance3 ->
                    group.add(StoreNearbyData(dailyStore3, balance3))
                    getStoreBalance(dailyStore4) { balance4 ->
                        group.add(StoreNearbyData(dailyStore4, balance4))
                        getStoreBalance(dailyStore5) { balance5 ->
                            group.add(StoreNearbyData(dailyStore5, balance5))
                            filterGroupPlans(group)
                        }
                    }
                }
            }
        }
    }

    /**
     * A cache hit answers at once without showing loading. On success the result is cached. The
     * empty and list-empty cases send a one-shot signal on errorFlag or errorMessage, and the
     * error case alerts the given error or a fixed message. In those three cases the callback is
     * not invoked.
     */
    fun fetchPlans(callback: ((result: List<GroupPlanData>?) -> Unit)?) {
        if (cachedGroupPlans != null) {
            callback?.invoke(cachedGroupPlans)
        } else {
            showLoading()
            repository.fetchExtratoWithPlans(
                request = getRentalDetails(),
                callbackSuccess = { result ->
                    cachedGroupPlans = result
                    callback?.invoke(cachedGroupPlans!!)
                    hideLoading()
                },
                callbackEmpty = {
                    errorFlag.value = true
                    errorFlag.value = false
                    hideLoading()
                },
                callbackListEmpty = { error ->
                    errorMessage.value = error
                    errorMessage.value = null
                    hideLoading()
                },
                callbackError = { error ->
                    error?.let {
                        it.alertError()
                    } ?: "Nenhum grupo dispon\u00edvel".alertError()
                    hideLoading()
                }
            )
        }
    }
}
