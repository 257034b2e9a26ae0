/*
 * Screen where the user picks pickup and return periods and searches their reservations by them. A
 * pick made in the date dialog is stored, shown and ticks its checkbox, whose listener sets the
 * flag that search reads. search then hands RentalDatesViewModel one filter per ticked option.
 * When loading5 turns true, the found lists go back to the calling activity, which finishes.
 */
package rental.dates.ui

import android.app.Activity
import app.booking2.ReservationFilter
import dates.DateValues
import ui.dialog.showDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import java.io.Serializable

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.formatDateToFilter
import velralin.com.baseproject.toolbox.extentions.system.formatDateToShowTextView
import velralin.com.baseproject.toolbox.extentions.view.setSafeOnClickListener

import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA

class DatesFragment : BaseFragmentViewModel<RentalDatesViewModel>() {
    override fun setBaseContentView() = LayoutIds.layoutDatesFragment

    /**
     * loading drives the progress indicator. loading5 starts false, so the first value delivered
     * does nothing and only a later true returns the results.
     */
    override fun onFinishLoadViewModel(viewModel: RentalDatesViewModel) {
        viewModel.loading.observe(this) { loading -> onLoadingChanged(loading) }
        viewModel.loading5.observe(this) { success -> onResultReady(viewModel, success) }
    }

    /**
     * Listeners are wired only once the view exists, because setupListeners finds every view
     * through requireView.
     */
    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        setupListeners()
    }

    /**
     * These mirror each checkbox's state and are set only from the checkbox listeners; search
     * reads returnOptionChecked and withdrawalOptionChecked to decide which filters to send.
     */
    private var returnOptionChecked: Boolean = false
    private var withdrawalOptionChecked: Boolean = false
    private var option3Checked: Boolean = false
    private var option4Checked: Boolean = false
    private var option5Checked: Boolean = false

    /**
     * The checkboxes use change listeners, so the programmatic isChecked change made in showPeriod
     * also reaches the matching flag.
     */
    private fun setupListeners() {
        val dateTextView: View = requireView().findViewById(ResourceIdsBlockA.withdrawal_date)
        dateTextView.setSafeOnClickListener { onWithdrawalDateClick() }

        val dateTextViewDate2: View = requireView().findViewById(ResourceIdsBlockA.return_date)
        dateTextViewDate2.setSafeOnClickListener { onReturnDateClick() }

        val checkBox1 = requireView().findViewById<CheckBox>(ResourceIdsBlockA.withdrawal_option_check)
        checkBox1.setOnCheckedChangeListener { buttonView, isChecked ->
            onWithdrawalOptionChanged(
                buttonView,
                isChecked
            )
        }

        val checkBox2 = requireView().findViewById<CheckBox>(ResourceIdsBlockA.return_option_check)
        checkBox2.setOnCheckedChangeListener { buttonView, isChecked ->
            onReturnOptionChanged(
                buttonView,
                isChecked
            )
        }

        val checkBox3 = requireView().findViewById<CheckBox>(ResourceIdsBlockA.option3_check)
        checkBox3.setOnCheckedChangeListener { buttonView, isChecked ->
            onOption3Changed(
                buttonView,
                isChecked
            )
        }

        val checkBox4 = requireView().findViewById<CheckBox>(ResourceIdsBlockA.option4_check)
        checkBox4.setOnCheckedChangeListener { buttonView, isChecked ->
            onOption4Changed(
                buttonView,
                isChecked
            )
        }

        val checkBox5 = requireView().findViewById<CheckBox>(ResourceIdsBlockA.option5_check)
        checkBox5.setOnCheckedChangeListener { buttonView, isChecked ->
            onOption5Changed(
                buttonView,
                isChecked
            )
        }
    }

    // The periods picked for pickup and return; a picked one ticks its option.
    private var withdrawalDates: DateValues? = null
    private var returnDates: DateValues? = null

    /**
     * Seeds the dialog with the last picked pickup period, or null on first use. The pick lambda
     * stores the dates before showPeriod runs so that a later search sees them, and search itself
     * is passed to the dialog as its last argument.
     */
    fun onWithdrawalDateClick() {
        context?.showDialog(null, null, withdrawalDates, { dates ->
            withdrawalDates = dates
            showPeriod(ResourceIdsBlockA.withdrawal_date, ResourceIdsBlockA.withdrawal_option_check, dates)
        }, ::search)
    }

    /**
     * Same flow for the return period: the pick is stored in returnDates and ticks the return
     * checkbox.
     */
    fun onReturnDateClick() {
        context?.showDialog(null, null, returnDates, { dates ->
            returnDates = dates
            showPeriod(ResourceIdsBlockA.return_date, ResourceIdsBlockA.return_option_check, dates)
        }, ::search)
    }

    /**
     * Writes the take and leave dates as "start - end" and then ticks the box. Ticking fires its
     * listener, so the flag turns true and search includes this period; if the box was already
     * ticked no event fires, but the flag is already true.
     */
    private fun showPeriod(textId: Int, checkId: Int, dates: DateValues) {
        requireView().findViewById<TextView>(textId).text =
            "${dates.takeValues.date.formatDateToShowTextView()} - ${dates.leaveValues.date.formatDateToShowTextView()}"
        requireView().findViewById<CheckBox>(checkId).isChecked = true
    }

    /**
     * Each filter is built only when its option is ticked and a period was picked, otherwise it is
     * null. Example: with withdrawal ticked and return unticked, the call is searchByDates(filter
     * with reservationStartDate and reservationEndDate, null). With both null the view model runs
     * no search, sets loading5 true, and this screen returns its current lists.
     */
    private fun search() {
        viewModel?.searchByDates(
            withdrawalDates.takeIf { withdrawalOptionChecked }?.let {
                ReservationFilter(
                    reservationStartDate = it.takeValues.date.formatDateToFilter(),
                    reservationEndDate = it.leaveValues.date.formatDateToFilter()
                )
            },
            returnDates.takeIf { returnOptionChecked }?.let {
                ReservationFilter(returnStartDate = it.takeValues.date.formatDateToFilter(), returnEndDate = it.leaveValues.date.formatDateToFilter())
            }
        )
    }

    private fun onWithdrawalOptionChanged(buttonView: CompoundButton, isChecked: Boolean) {
        withdrawalOptionChecked = isChecked
    }

    private fun onReturnOptionChanged(buttonView: CompoundButton, isChecked: Boolean) {
        returnOptionChecked = isChecked
    }

    private fun onOption3Changed(buttonView: CompoundButton, isChecked: Boolean) {
        option3Checked = isChecked
    }

    private fun onOption4Changed(buttonView: CompoundButton, isChecked: Boolean) {
        option4Checked = isChecked
    }

    private fun onOption5Changed(buttonView: CompoundButton, isChecked: Boolean) {
        option5Checked = isChecked
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showProgress()
        } else {
            hideProgress()
        }
    }

    /**
     * The casts select the Serializable overload of putExtra. list1 holds the pickup matches and
     * list2 the return matches, and both are empty if no search ran. Each true sent through
     * loading5 closes this screen.
     */
    private fun onResultReady(viewModel: RentalDatesViewModel, success: Boolean) {
        if (success) {
            val returnIntent = Intent()
            val savedList1 = viewModel.withdrawalDates.value as Serializable?
            returnIntent.putExtra("list1", savedList1)
            val savedList2 = viewModel.returnDates.value as Serializable?
            returnIntent.putExtra("list2", savedList2)
            requireActivity().setResult(Activity.RESULT_OK, returnIntent)
            requireActivity().finish()
        }
    }

    companion object Factory {
        /**
         * Attaches the given bundle as the fragment's arguments before returning it.
         */
        fun newInstance(arguments: Bundle): DatesFragment {
            val fragment = DatesFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun trackApp(): TrackEvent {

        return TrackEvent("")
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            val dateString = data.getStringExtra("DATE")
            val dateString2 = data.getStringExtra("DATE_RETURN")

            if (dateString != "") {
                dateString?.formatDateToFilter()
                requireView().findViewById<TextView>(ResourceIdsBlockA.withdrawal_date).text =
                    dateString?.formatDateToShowTextView()
            }
            if (dateString2 != "") {
                dateString2?.formatDateToFilter()
                requireView().findViewById<TextView>(ResourceIdsBlockA.return_date).text =
                    dateString2?.formatDateToShowTextView()
            }
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            requireView().findViewById<TextView>(ResourceIdsBlockA.withdrawal_date).text = "00/00"
            requireView().findViewById<TextView>(ResourceIdsBlockA.return_date).text = "00/00"
        }
    }
}
