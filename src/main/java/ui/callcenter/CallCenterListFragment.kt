/*
 * Serves as a base for call-center list fragments. After the view loads, it attaches an
 * InvoiceAdapter to the list in fragment_callcenter_list and passes each selected bank slip to the
 * subclass.
 */
package ui.callcenter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.bankslip.ResponseBankSlip
import app.resources.primary.LayoutRes2
import app.resources.primary.PrimaryResourceIds
import invoice.InvoiceAdapter
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

abstract class CallCenterListFragment<viewModel : BaseViewModel> : BaseFragmentViewModel<viewModel>(false) {

	/**
	 * Null until onFinishViewLoad runs, and subclasses can read it but not assign it.
	 */
	protected var adapter: InvoiceAdapter? = null
		private set

	/**
	 * Throws when the fragment has no view or the layout lacks the list, because the lookup result
	 * is forced non-null.
	 */
	override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
		// Looks the list up on the fragment's own view, not on the passed one
		adapter = this.view?.findViewById<RecyclerView>(PrimaryResourceIds.callcenter_list)!!
			.let {
				InvoiceAdapter(it) {
					onItemSelected(it)
				}
			}
	}

	abstract fun onItemSelected(bankSlip: ResponseBankSlip)
	override fun setBaseContentView() = LayoutRes2.fragment_callcenter_list
}
