/*
 * Fills the base list fragment's adapter with the open debts from DebtsViewModel and keeps it in
 * sync with that LiveData. Selecting an item does nothing.
 */
package list.ui

import app.bankslip.ResponseBankSlip
import debts.DebtsViewModel
import velralin.com.baseproject.marketing.track.models.TrackEvent
import ui.callcenter.CallCenterListFragment

class OrderListFragment : CallCenterListFragment<DebtsViewModel>() {

    /**
     * A non-null list replaces the adapter's contents completely, and a null list empties the
     * adapter.
     */
    private fun updateAdapter(list: ArrayList<ResponseBankSlip>?) {
        list?.let {
            adapter?.addAllWithClear(it)
        } ?: run {
            adapter?.clear()
        }
    }

    override fun onFinishLoadViewModel(viewModel: DebtsViewModel) {
        viewModel.openDebts.observe(this) {
            updateAdapter(it)
        }
    }

    override fun onItemSelected(item: ResponseBankSlip) {

    }

    override fun trackApp() = TrackEvent()
}
