/*
 * Loads the loyalty statement through FidelityRepository and exposes it as LiveData, showing a
 * loading state while the request runs.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import fidelity.FidelityHistory
import fidelity.network.FidelityRepository
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class StatementViewModel : BaseViewModel() {

    val statement = MutableLiveData<FidelityHistory>()

    fun refresh() = load()

    fun load() {
        showLoading()
        // Clears the old statement so observers see null until the new result arrives.
        statement.value = null
        FidelityRepository(appContext).fetchStatement(
            {
                statement.value = it
                hideLoading()
            }, {
                hideLoading()
                Throwable(it).alertError()
            }
        )
    }

    /**
     * Sets the statement directly, with no loading state and no network call.
     */
    fun publishDetails(details: FidelityHistory) {
        statement.value = details
    }
}
