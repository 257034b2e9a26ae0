/*
 * Drives the change-card screen's confirm action. It accepts either a saved Card or a NewCard,
 * along with an optional route, and passes them to ClubPayApi. The call runs inside
 * coroutineScopeLaunchLoading. The outcome goes one of two ways: observers of completed are
 * signalled, or the error value is shown.
 */
package changecard

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import route.RouteSummary
import app.cyverel.ClubPayApi

class ChangeCardClubViewModel : BaseViewModel() {

    val repository: ClubPayApi = ClubPayApi(appContext)

    val completed = BooleanLiveData()

    fun changeWithCard(card: Card, routeSummary: RouteSummary?) {
        coroutineScopeLaunchLoading {
            // A null routeSummary sends a null name. The result works like a pair: a true first
            // means the change went through, and second holds the value used for the error alert.
            val result = repository.changeWithSelectedCard(card, routeSummary?.name)
            if (result.first) completed.setTrueClean()
            else result.second.alertError()
        }
    }

    fun changeWithoutCard(newCard: NewCard, routeSummary: RouteSummary?) {
        coroutineScopeLaunchLoading {
            // This is the same flow as changeWithCard, but it goes through changeWithoutNewCard
            // with the unsaved card details.
            val result = repository.changeWithoutNewCard(newCard, routeSummary?.name)
            if (result.first) completed.setTrueClean()
            else result.second.alertError()
        }
    }
}
