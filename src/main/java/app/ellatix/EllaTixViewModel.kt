/*
 * Holds a ClubPayApi built from appContext and runs the card sign-up calls inside
 * coroutineScopeLaunchLoading. Both public methods share loading6, which is set only when the
 * result's first value is true.
 */
package app.ellatix

import app.cyverel.ClubPayApi
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import route.RouteDetail

class EllaTixViewModel : BaseViewModel() {
    val repository = ClubPayApi(appContext)

    val loading6 = BooleanLiveData()
    /**
     * Signs up with a card that is already saved. The route name is passed as null when no route
     * is given.
     */
    fun signatureWithCard(card: Card, route: RouteDetail?) {
        coroutineScopeLaunchLoading {
            val result = repository.signatureWithSelectedCard(card, route?.name)
            if (result.first) {
                loading6.setTrueClean()
            } else {
                // On failure, the second value of the result supplies the alert.
                result.second.alertError()
            }
        }
    }

    /**
     * Follows the same flow as signatureWithCard, but with newly entered card data.
     */
    fun signatureWithoutCard(newCard: NewCard, route: RouteDetail?) {
        coroutineScopeLaunchLoading {
            val result = repository.signatureWithNewCard(newCard, route?.name)
            if (result.first) {
                loading6.setTrueClean()
            } else {
                result.second.alertError()
            }
        }
    }
}
