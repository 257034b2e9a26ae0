/*
 * Declares an empty view model that serves only as NewTicketFragment's type parameter.
 */
package ticket.ui

import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class NewTicketViewModel : BaseViewModel()
