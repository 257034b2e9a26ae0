/*
 * Base fragment for call-center lists. Once the view loads, it wraps the RecyclerView in a
 * StatusAdapter and passes each ticket the adapter reports to onCallSelected, which every subclass
 * implements. The adapter stays null until onFinishViewLoad runs.
 */
package app.callcenter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ticket.Ticket
import navigation.LayoutIds
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.fragment.BaseFragmentViewModel
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import status.ui.StatusAdapter

internal abstract class BaseCallCenterFragment<viewModel: BaseViewModel> : BaseFragmentViewModel<viewModel>(false) {

    override fun setBaseContentView(): Int = LayoutIds.fragment_callcenter_list

    private var listController: StatusAdapter? = null

    override fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?) {
        // The list is looked up through this.view, not the view parameter. The !! throws if there
        // is no view or no callcenter_list in it.
        listController = StatusAdapter(
            this.view?.findViewById<RecyclerView>(ViewIds.callcenter_list)!!,
            { onCallSelected(it) }
        )
    }

    protected fun getListController(): StatusAdapter? =
        listController

    abstract fun onCallSelected(ticket: Ticket)
}
