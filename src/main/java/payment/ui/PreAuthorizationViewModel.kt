/*
 * Sends a contract pre-authorization request for a plan's reservation data from a coroutine. The
 * outcome is reported in one of two ways: a success is published through authorizationResult, and
 * a failure is passed to alertError.
 */
package payment.ui

import model.plans.PlanValue
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel
import cybeno.preauth.CybeNoPreAuthorizationApi

class PreAuthorizationViewModel : BaseViewModel() {

    val repository = CybeNoPreAuthorizationApi(appContext)

    val authorizationResult = BooleanLiveData()

    fun authorizeWithCard(request: PlanValue) {
        coroutineScopeLaunchLoading {
            // The call returns a pair: first is the success flag, and second holds the error used
            // when that flag is false.
            repository.createContractPreAuthorization(request.reservationData).run {
                if (this.first) {
                    // setTrueClean is the only place that sets authorizationResult, so observers
                    // are notified only after a successful authorization.
                    authorizationResult.setTrueClean()
                } else
                    this.second.alertError()
            }
        }
    }
}
