/*
 * Holds the checkout flow's shared state as LiveData for subclasses to drive: pickup and return
 * stores, dates, schedule mode, plan and price, the price request, the payment models and the
 * contact form fields. Plan selection, dates and login recovery are left abstract. loadUserSession
 * should run before the form is checked. It copies the signed-in user's name, email, CPF and phone
 * into the properties that validateForm reads, and it sets loggedInLive, which isLoggedIn reports.
 */
package app.checkout

import androidx.lifecycle.MutableLiveData

import app.model3.PaymentModel
import app.model3.PaymentModelForView
import app.rent.api.RentApiV2
import app.rental.request.RentPriceRequest
import app.reservation.model.CarGroup2
import app.store.model.StoreSimpleItem
import dates.DateValues
import evrafen.mode.ScheduleMode

import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.extentions.validateCpf
import velralin.com.baseproject.toolbox.extentions.validateEmail
import velralin.com.baseproject.toolbox.extentions.validateMinCaracters
import velralin.com.baseproject.toolbox.extentions.validateName
import velralin.com.baseproject.toolbox.extentions.validatePhone
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

abstract class PurchaseViewModel : SessionViewModel() {

    val pickupStore = MutableLiveData<StoreSimpleItem?>(null)

    abstract fun onPlanSelected(item: CarGroup2)
    val returnStore = MutableLiveData<StoreSimpleItem?>(null)
    abstract fun setDates(status: DateValues)
    val dateValues = MutableLiveData<DateValues?>(null)
    val scheduleMode = MutableLiveData<ScheduleMode>(ScheduleMode.NORMAL)
    /**
     * True only when the current price request has an equipment entry whose code is "DEL"; a null
     * request or a null equipment list gives false.
     */
    protected fun hasDeletedItem(): Boolean {
        return allContactRequest.value?.equipment?.any { it.code == "DEL" } == true
    }

    /**
     * Created during construction, so appContext must already work when a subclass is built.
     */
    protected val repository = RentApiV2(appContext)
    val allContactRequest = MutableLiveData<RentPriceRequest?>(RentPriceRequest())
    val paymentData = MutableLiveData<PaymentModel?>(PaymentModel())
    val paymentForViewLive = MutableLiveData<PaymentModelForView>(PaymentModelForView())
    val planLiveData = MutableLiveData<CarGroup2?>(null)
    val priceLive = MutableLiveData<Double?>(null)
    val planLive = MutableLiveData<CarGroup2?>(null)
    abstract fun setPlanSelected(item: CarGroup2, checked: Boolean)
    abstract fun canSelectPlan(item: CarGroup2): Boolean
    abstract fun setGroupValues(item: CarGroup2, isPlan: Boolean = false, reason: String? = null)
    val loggedInLive = BooleanLiveData()
    /**
     * Starts as an empty string; loadUserSession replaces it with the session id, or with null
     * when there is no session.
     */
    protected var sessionId: String? = ""
    /**
     * An unset loggedInLive counts as logged out.
     */
    fun isLoggedIn(): Boolean {
        return loggedInLive.value ?: false
    }

    /**
     * refreshSession runs first so that the read of session.value below sees the updated session.
     * With no session, every contact field is cleared, cnhLive becomes false and genderIcon goes
     * back to -1. refreshLogin is attempted only when the subclass reports the session as still
     * active.
     */
    fun loadUserSession() {
        refreshSession()
        session.value.let {
            if (it != null) {
                loggedInLive.value = true
                sessionId = it.id
                name = it.nome
                email = it.email
                cpf = it.cpf
                phone = it.celular
                cnhLive.value = it.cnhIsValid
                genderIcon = it.genderIcon
            } else {
                loggedInLive.value = false
                sessionId = null
                name = null
                email = null
                cpf = null
                phone = null
                cnhLive.value = false
                genderIcon = -1
                if (isSessionActive()) refreshLogin()
            }
        }
    }

    abstract fun isSessionActive(): Boolean
    abstract fun refreshLogin()

    var selectedGroup: CarGroup2? = null
    /**
     * Picks the document rule in validateForm: a full CPF check when true, and only a
     * minimum-length check when false.
     */
    var cpfRequired: Boolean = true
    val formValid = BooleanLiveData()
    val cnhLive = BooleanLiveData()
    var genderIcon: Int? = -1
    open val cancelLive = BooleanLiveData()
    var isLoading: Boolean = false
    var lastError: String? = null
    open val emailLive = BooleanLiveData()
    val emailAlt: String? = null
    val phoneLive = BooleanLiveData()
    var phoneNote: String? = null
    var document: String? = null
    /**
     * A null field counts as invalid, and formValid is true only when all four checks pass. For
     * example, with cpfRequired false, a document that fails the CPF check still passes if it
     * meets validateMinCaracters.
     */
    fun validateForm() {
        val nameOk = name?.validateName() ?: false
        val cpfOk = if (cpfRequired) cpf?.validateCpf() ?: false else cpf?.validateMinCaracters() ?: false
        val phoneOk = phone?.validatePhone() ?: false
        val emailOk = email?.validateEmail() ?: false
        formValid.value = nameOk && cpfOk && phoneOk && emailOk
    }
}
