/*
 * Pays a rental with points and reports the outcome through a live boolean. onPayWithPoints sends
 * the plan and point count to the repository inside the loading coroutine helper. Only the success
 * branch sets paymentSuccess, so a failed call leaves it unchanged.
 */
package points2

import payment.preauth.RentPreAuthorizationApi
import app.rent.model.RentPaymentWithPointsModel
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class RentPaymentWithPointsViewModel : BaseViewModel() {
    /**
     * Created from the base class's appContext when the view model is built.
     */
    private val pointsRepository = RentPreAuthorizationApi(appContext)

    val paymentSuccess = BooleanLiveData()

    fun onPayWithPoints(dataPlan: RentPaymentWithPointsModel, points: Int) {
        coroutineScopeLaunchLoading {
            pointsRepository.payRentWithPoints(dataPlan, points).responseSuccess {
                paymentSuccess.setTrueClean()
            }
        }
    }
}
