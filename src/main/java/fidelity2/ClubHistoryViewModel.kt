/*
 * Fetches the club history and the list of cancellation reasons, and sends a plan cancellation
 * through CyveRelApi inside coroutines, reporting each result through LiveData fields. planCancel
 * depends on a statement already loaded by getFidelityStatement, because it takes the enrollment
 * id from that statement.
 */
package fidelity2

import androidx.lifecycle.MutableLiveData
import app.club3.ClubCancel
import app.club3.ClubHistory
import app.cyverel.CyveRelApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class ClubHistoryViewModel : BaseViewModel() {
    private val repository = CyveRelApi(appContext)
    val statement = MutableLiveData<ClubHistory>()

    val listLoaded = BooleanLiveData()
    val cancelList = MutableLiveData<ClubCancel>()
    val cancelled = BooleanLiveData()

    fun getFidelityStatement() {
        coroutineScopeLaunch {
            showLoading()
            repository.getUserHistory()?.let {
                // Observers receive null before the new history, so they must handle a null value.
                statement.value = null
                statement.value = it
                hideLoading()
            } ?: kotlin.run {
                hideLoading()
                "Erro ao carregar os dados".alertError()
            }
        }
    }

    fun planCancel(
        title: String,
        desc: String,
        index: Int
    ) {
        // Does nothing until a statement is loaded; enrollmentId is read from it through apply.
        statement.value?.apply {
            coroutineScopeLaunchLoading {
                repository.cancelPlan(title, desc, enrollmentId = enrollmentId).apply {
                    // first reports success; on failure, the second element is alerted when it is
                    // present.
                    if (this.first) {
                        cancelled.setTrueClean()
                    } else {
                        this.second?.alertError()
                    }
                }
            }
        }
    }

    fun planCancelList() {
        // The reasons list is fetched once and cached; later calls only raise listLoaded again.
        if (cancelList.value == null) {
            coroutineScopeLaunchLoading {
                cancelList.value = repository.getPlanCancelList()
                listLoaded.setTrueClean()
            }
        } else {
            listLoaded.setTrueClean()
        }
    }
}
