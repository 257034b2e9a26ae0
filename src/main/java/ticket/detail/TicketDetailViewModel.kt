/*
 * Empty view model bound to TicketDetailFragment; it holds no state.
 */
package ticket.detail

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class TicketDetailViewModel : BaseViewModel() {


}
