/*
 * Loads membership history events once, when the view model is created, and publishes them through
 * the observable list; a failed load shows its error message instead.
 */
package fidelity.clubhistory

import app.club.model.MembershipEvent
import app.cyverel.CyveRelApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class ClubHistoryDetailsViewModel : BaseViewModel() {
	private val repository = CyveRelApi(appContext)
	val list = ListLiveData<MembershipEvent>()

	init {
		refresh()
	}

	private fun refresh() {
		coroutineScopeLaunchLoading {
			// first: success flag, second: error message, third: loaded items
			with(repository.getHistoryDetails()) {
				// On failure the list keeps its previous value, and a null message shows nothing.
				if (first)
					list.value = third
				else
					second?.alertError()
			}
		}
	}
}
