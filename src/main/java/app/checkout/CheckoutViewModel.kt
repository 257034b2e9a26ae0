/*
 * Runs a checkout flow as a step machine whose current step is the integer in `state`, starting at
 * step 1. `onConfirm` moves forward and `dispatchState` moves back, each choosing the next step
 * from the current step and `scheduleMode`. At some steps they fire a one-shot submit or refresh
 * pulse instead of changing step. Every step setter writes `state` and then `cancelLive`, and
 * `rentVisible` follows `state`.
 */
package app.checkout

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import evrafen.mode.ScheduleMode
import velralin.com.baseproject.toolbox.extentions.system.errorToast
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

abstract class CheckoutViewModel : PurchaseViewModel() {
    //Use Case States
    private val STATE_1 = 1
    private val STATE_2 = 2
    private val STATE_3 = 3
    private val STATE_4 = 4
    private val STATE_5 = 5
    private val STATE_6 = 6
    private val STATE_21 = 21
    private val STATE_31 = 31
    private val STATE_TARGET = STATE_5
    /**
     * The `init` block sets this before any call, so the `!!` reads in `dispatchState` and
     * `onConfirm` find a value unless something later writes null.
     */
    val state = MutableLiveData<Int>()

    val periodStep get() = STATE_1
    val vehicleStep get() = STATE_2
    val optionalsStep get() = STATE_3
    val driverStep get() = STATE_4
    val summaryStep get() = STATE_5
    val reviewStep get() = STATE_6
    val nearbyStoresStep get() = STATE_21
    val groupsStep get() = STATE_31

    // The bottom bar (total and continue) is hidden where the step has its own search or pick
    // controls: the period and group steps.
    val rentVisible: LiveData<Boolean> = Transformations.map(state) { it != STATE_1 && it != STATE_31 }

    /**
     * These work as events rather than state: each pulse writes true and then false at once, so
     * the flag rests at false.
     */
    val refreshPulse = BooleanLiveData()
    val submitPulse = BooleanLiveData()

    init {
        state.value = STATE_1
    }

    private fun pulseSubmit() {
        submitPulse.value = true
        submitPulse.value = false
    }

    private fun pulseRefresh() {
        refreshPulse.value = true
        refreshPulse.value = false
    }

    /**
     * Each setter pairs a step with a `cancelLive` value, and only steps 3 and 5 set it true.
     */
    private fun setStateOne() {
        state.value = STATE_1
        cancelLive.value = false
    }

    private fun setStateTwo() {
        state.value = STATE_2
        cancelLive.value = false
    }

    private fun setStateThree() {
        state.value = STATE_3
        cancelLive.value = true
    }

    private fun setStateFour() {
        state.value = STATE_4
        cancelLive.value = false
    }

    /**
     * A session counts as active only while the flow sits on step 5 (`STATE_TARGET`).
     */
    override fun isSessionActive(): Boolean = state.value != null && state.value!! == STATE_TARGET

    override fun refreshLogin() {
        setStateFour()
    }

    fun setStateTwentyOne() {
        state.value = STATE_21
        cancelLive.value = false
    }

    fun setStateThirtyOne() {
        state.value = STATE_31
        cancelLive.value = false
    }

    protected fun setStateFive() {
        state.value = STATE_5
        cancelLive.value = true
    }

    fun setStateSix() {
        state.value = STATE_6
        cancelLive.value = false
    }

    /*****
     * *****
     * Swift State Machine
     * *****
     */
    fun dispatchState() {
        // Back navigation mirrors the forward skips in `onConfirm`. For example, REPEAT goes from
        // 1 to 3 on confirm, so back from 3 returns to 1. QR goes from 1 to 5, so back from 5
        // returns to 1.
        when (state.value!!) {
            STATE_1 -> pulseSubmit()
            STATE_2 -> setStateOne()
            STATE_3 -> when (scheduleMode.value) {
                ScheduleMode.NORMAL, ScheduleMode.EDIT -> setStateTwo()
                ScheduleMode.REPEAT -> setStateOne()
                ScheduleMode.INVERTED -> setStateThirtyOne()
                else -> setStateTwo()
            }
            STATE_4 -> setStateThree()
            // Back from step 5 outside QR mode lands on step 4 only when there is no session, and
            // otherwise goes straight to step 3.
            STATE_5 -> when {
                scheduleMode.value == ScheduleMode.QR -> setStateOne()
                session.value == null -> setStateFour()
                else -> setStateThree()
            }
            STATE_6 -> pulseSubmit()
            // Step 21 is only entered from step 1 in INVERTED mode, and back from it goes to step
            // 31 in that mode.
            STATE_21 -> when {
                scheduleMode.value == ScheduleMode.INVERTED -> setStateThirtyOne()
                else -> setStateTwo()
            }
            STATE_31 -> pulseSubmit()
        }
    }

    /*****
     * *****
     * On Confirm
     * *****
     */
    fun onConfirm() {
        when (state.value!!) {
            STATE_1 -> when (scheduleMode.value) {
                ScheduleMode.EDIT, ScheduleMode.NORMAL -> setStateTwo()
                ScheduleMode.REPEAT -> setStateThree()
                ScheduleMode.QR -> setStateFive()
                ScheduleMode.INVERTED -> setStateTwentyOne()
                else -> setStateTwo()
            }
            STATE_21 -> setStateThree()
            STATE_2 -> setStateThree()
            // An empty or null protections list fires the `phoneLive` pulse and stays on step 3.
            // When `hasDeletedItem` is true, a `phoneNote` shorter than 14 characters (null counts
            // as 0) shows a toast and also stays.
            STATE_3 -> {
                val list = this.allContactRequest.value?.protections
                if (list.isNullOrEmpty()) {
                    phoneLive.value = true
                    phoneLive.value = false
                } else if (hasDeletedItem()) {
                    if ((phoneNote?.length ?: 0) < 14) {
                        appContext.errorToast("Preencha o campo endereço delivery corretamente")
                    } else {
                        resolveSession()
                    }
                } else
                    resolveSession()
            }
            STATE_4 -> setStateFive()
            // Step 5 does not advance; confirming there fires the refresh pulse.
            STATE_5 -> pulseRefresh()
            STATE_6 -> pulseSubmit()
        }
    }

    /**
     * With no session the flow goes to step 4, otherwise to step 5.
     */
    fun resolveSession() {
        if (session.value == null) setStateFour()
        else setStateFive()
    }
}
