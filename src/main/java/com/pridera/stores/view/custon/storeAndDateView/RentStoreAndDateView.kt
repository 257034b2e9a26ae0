/*
 * A compound view that lets the user pick two stores, getStore and setStore, and a take/leave date
 * range, and reports each change to a StoreDateListener. Store picks come back from
 * openRentByStoreId and go through showGetStore or setStoreData into the fields and labels.
 * notifyStoresChanged then calls the listener and refreshButtons. The switch decides whether
 * setStore copies getStore or restores lastSetStore. The ready flag makes the first store pick
 * after init open the date picker once. The call button is enabled only when a date and both
 * stores are set.
 */
package com.pridera.stores.view.custon.storeAndDateView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.GsonBuilder
import ui.dialog.showDialog
import dates.DateValues
import com.pridera.stores.view.StoresRentActivityV2
import velralin.com.baseproject.coreUi.view.custom.ButtonOrange
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener
import velralin.com.baseproject.toolbox.extentions.view.statusChangeListener
import res.LayoutIds
import res.ResourceIds
import res.StyleableAttrs
import app.store.model.StoreSimpleItem
import app.stores.openRentByStoreId
import timber.log.Timber

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android uses when it
 * inflates this view from XML.
 */
class RentStoreAndDateView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private var getStore: StoreSimpleItem? = null
    private var setStore: StoreSimpleItem? = null
    /**
     * Holds the setStore chosen through the picker or setSelectedStores, so turning the switch off
     * restores it instead of copying getStore.
     */
    private var lastSetStore: StoreSimpleItem? = null
    /**
     * Read by clearSetStore to decide whether lastSetStore is dropped as well.
     */
    private var switchChecked: Boolean = false
    private var selectedDate: DateValues? = null

    private var showCallButton: Boolean = true

    private var inflater: LayoutInflater? = null
    private var callback: StoreDateListener? = null

    private var maxItems = 0
    private var storesListener: ((List<StoreSimpleItem>) -> Unit)? = null

    /**
     * Set true only at the end of init and cleared by the first store pick or by
     * setSelectedStores, so at most one automatic date-picker opening happens.
     */
    private var ready = false

    init {
        inflater = LayoutInflater.from(context)
        inflater?.inflate(LayoutIds.rentStoreAndDateView, this, true)
        attributeSet?.also {
            // hasValue checks keep the field defaults (true and 0) when an attribute is absent,
            // and the TypedArray is recycled once both are read.
            val attr = context.obtainStyledAttributes(it, StyleableAttrs.RentStoreAndDateView)
            if (attr.hasValue(StyleableAttrs.showCallButton))
                showCallButton = attr.getBoolean(StyleableAttrs.showCallButton, showCallButton)
            if (attr.hasValue(StyleableAttrs.maxItems))
                maxItems = attr.getInteger(StyleableAttrs.maxItems, maxItems)
            attr.recycle()
        }

        //Init View
        if (!showCallButton) {
            findViewById<ButtonOrange>(ResourceIds.btnCallCarsList).visibility = View.GONE
        }

        findViewById<View>(ResourceIds.btnSelectGetStore).setSafeOnClickListener {
            openStorePickerDialog(true)
        }
        findViewById<ImageView>(ResourceIds.btnCleanGetStore).setSafeOnClickListener {
            clearGetStore()
        }

        findViewById<View>(ResourceIds.btnSelectSetStore).setSafeOnClickListener {
            openStorePickerDialog(false)
        }
        findViewById<ImageView>(ResourceIds.btnCleanSetStore).setSafeOnClickListener {
            clearSetStore()
        }

        findViewById<Switch>(ResourceIds.rentStoreSwitch).statusChangeListener {
            switchChange(it)
        }

        findViewById<View>(ResourceIds.selectGetDate).setSafeOnClickListener {
            openDatePicker()
        }

        findViewById<ButtonOrange>(ResourceIds.btnCallCarsList).setSafeOnClickListener {
            callback?.onCarsListRequested()
        }

        ready = true
    }

    /**
     * Resets the labels to the hint, nulls getStore, then reports null through the callback;
     * refreshButtons hides the stores group and disables the button.
     */
    private fun clearGetStore() {
        findViewById<TextView>(ResourceIds.txtGetStoreHint).visibility = View.VISIBLE
        findViewById<TextView>(ResourceIds.txtGetStoreName).apply {
            text = ""
            visibility = View.GONE
        }
        getStore = null
        notifyStoresChanged()
    }

    private fun clearSetStore() {
        findViewById<TextView>(ResourceIds.txtSetStoreHint).visibility = View.VISIBLE
        findViewById<TextView>(ResourceIds.txtSetStoreName).apply {
            text = ""
            visibility = View.GONE
        }
        setStore = null
        // lastSetStore is forgotten only while switchChecked is false, so with it true a later
        // switch-off can still restore the previous setStore.
        if (!switchChecked) {
            if (lastSetStore != null)
                lastSetStore = null
        }
        notifyStoresChanged()
    }

    /**
     * A null argument leaves the labels unchanged and only clears the field.
     */
    private fun showGetStore(getStore: StoreSimpleItem?) {
        getStore?.also {
            findViewById<TextView>(ResourceIds.txtGetStoreHint).visibility = View.GONE
            findViewById<TextView>(ResourceIds.txtGetStoreName).apply {
                text = it.name
                visibility = View.VISIBLE
            }
        }
        this.getStore = getStore
    }

    /**
     * Same as showGetStore, but for setStore's labels; a null argument only clears the field.
     */
    private fun setStoreData(setStore: StoreSimpleItem?) {
        setStore?.also {
            findViewById<TextView>(ResourceIds.txtSetStoreHint).visibility = View.GONE
            findViewById<TextView>(ResourceIds.txtSetStoreName).apply {
                text = it.name
                visibility = View.VISIBLE
            }
        }
        this.setStore = setStore
    }


    @Suppress("MemberVisibilityCanBePrivate")
    fun setSelectedStores(
        getStore: StoreSimpleItem? = null,
        setStore: StoreSimpleItem? = null,
        date: DateValues? = null,
        notify: Boolean = true
    ) {
        // Each non-null argument is logged as pretty-printed JSON at debug level through Gson and
        // Timber.
        if (getStore != null) {
            Timber.d("JSON")
            Timber.d(GsonBuilder().setPrettyPrinting().create().toJson(getStore))
        }
        if (setStore != null) {
            Timber.d("JSON")
            Timber.d(GsonBuilder().setPrettyPrinting().create().toJson(setStore))
        }
        if (date != null) {
            Timber.d("JSON")
            Timber.d(GsonBuilder().setPrettyPrinting().create().toJson(date))
        }
        showGetStore(getStore)
        setStoreData(setStore)
        // Recording setStore here lets switchChange(false) bring it back later.
        this.lastSetStore = setStore
        // Clearing ready means a preset selection never opens the date picker on the next store
        // pick.
        ready = false
        // notifyDateChanged already calls onDateChanged, so with notify true the date is reported
        // a second time below.
        date?.also {
            notifyDateChanged(it)
        }

        // A missing store counts as an empty string, so a getStore with a code and a null setStore
        // compare as different and the setStore container is shown.
        val call1Items = this.getStore?.iata ?: ""
        val call2Items = this.setStore?.iata ?: ""

        if (call1Items != call2Items) {
            findViewById<ConstraintLayout>(ResourceIds.setStoreContainer).visibility = View.VISIBLE
            findViewById<Switch>(ResourceIds.rentStoreSwitch).isChecked = false
            switchChecked = true
        }

        if (notify) {
            notifyStoresChanged()
            selectedDate?.also {
                callback?.onDateChanged(it)
            }
        }
    }

    /**
     * selectedDate is stored before refreshButtons runs because refreshButtons reads it to enable
     * the call button.
     */
    private fun notifyDateChanged(dateValues: DateValues) {
        selectedDate = dateValues
        callback?.onDateChanged(dateValues)
        setDateInView(dateValues)
        refreshButtons()
    }

    private fun notifyStoresChanged() {
        callback?.onStoresChanged(getStore, setStore)
        refreshButtons()
    }

    /**
     * When on, the setStore container is hidden and setStore becomes getStore. When off,
     * lastSetStore is restored, or getStore is used if there is none. The listener is then
     * notified either way.
     */
    private fun switchChange(it: Boolean) {
        if (it) {
            findViewById<ConstraintLayout>(ResourceIds.setStoreContainer).visibility = View.GONE
            showGetStore(getStore)
            setStoreData(getStore)
        } else {
            findViewById<ConstraintLayout>(ResourceIds.setStoreContainer).visibility = View.VISIBLE
            if (lastSetStore != null)
                setStoreData(lastSetStore)
            else
                setStoreData(getStore)
        }
        switchChecked = it
        notifyStoresChanged()
    }

    /**
     * The group needs both stores, and the button also needs a date. Example: with both stores set
     * and no date, the group is visible and the button is disabled.
     */
    private fun refreshButtons() {
        findViewById<View>(ResourceIds.storesSelectedGroup).visibility =
            if (getStore != null && setStore != null)
                View.VISIBLE
            else View.GONE

        findViewById<ButtonOrange>(ResourceIds.btnCallCarsList).isEnabled =
            selectedDate != null && getStore != null && setStore != null
    }

    /**
     *
     * open Date dialog
     */
    fun openDatePicker() {
        // Hands the current stores and date to showDialog; a picked date goes through
        // notifyDateChanged, and the trailing lambda forwards to onDatePickerRequested.
        context.showDialog(
            getStore,
            setStore,
            selectedDate,
            { date ->
                notifyDateChanged(date)
            }
        ) {
            callback?.onDatePickerRequested()
        }
    }

    fun openGetStorePicker() {
        openStorePickerDialog(true)
    }

    private fun openStorePickerDialog(isGetStore: Boolean) {
        // maxItems is passed to the store picker; it stays 0 unless set by XML attribute or
        // setStoresConfig.
        // The picker hands the stores it lists (up to maxItems nearby ones) to storesListener.
        StoresRentActivityV2.setStoresListListener(storesListener)
        context.openRentByStoreId({ store ->
            if (isGetStore) {
                // A getStore pick also falls through to setStoreData below, so setStore becomes
                // the same store; a setStore pick only records lastSetStore.
                showGetStore(store)
            } else {
                lastSetStore = store
            }
            setStoreData(store)
                    // Only the first pick after init opens the date picker automatically.
                    if (ready) {
                        ready = false
                        openDatePicker()
                    }
            notifyStoresChanged()
        }, maxItems)
    }

    private fun setDateInView(dateValues: DateValues) {
        // takeValues fills the take labels and leaveValues the leave labels, each as a date and an
        // hour text.
        findViewById<TextView>(ResourceIds.txtTakeDate).text = dateValues.takeValues.date
        findViewById<TextView>(ResourceIds.txtTakeHour).text = dateValues.takeValues.hour
        findViewById<TextView>(ResourceIds.txtLeaveDate).text = dateValues.leaveValues.date
        findViewById<TextView>(ResourceIds.txtLeaveHour).text = dateValues.leaveValues.hour
    }

    fun setBtnLabel(newLabel: String) {
        // The nullable lookup skips the label change when the button is absent.
        findViewById<ButtonOrange?>(ResourceIds.btnCallCarsList)?.apply {
            text = newLabel
        }
    }

    /**
     * refreshButtons applies the current state at once; the new callback is not sent the current
     * stores or date.
     */
    fun setCallback(callback: StoreDateListener) {
        this.callback = callback
        refreshButtons()
    }

    /**
     * Both values take effect on the next store-picker launch, not on one already open.
     */
    fun setStoresConfig(
        maxItems: Int,
        storesListener: ((List<StoreSimpleItem>) -> Unit)?
    ) {
        this.maxItems = maxItems
        this.storesListener = storesListener
    }

    /**
     * Receives the call-button tap, date-picker requests and every store or date change; either
     * store may be null.
     */
    interface StoreDateListener {
        fun onCarsListRequested()
        fun onDatePickerRequested()

        fun onStoresChanged(
            getStore: StoreSimpleItem?,
            setStore: StoreSimpleItem?
        )

        fun onDateChanged(dateValues: DateValues)
    }
}
