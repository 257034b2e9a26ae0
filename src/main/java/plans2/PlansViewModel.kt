/*
 * Holds the screen's state as LiveData and fills it from PrePagoService callbacks: a credit
 * summary, wallet extracts, vehicle groups and plan packages, each with its own loading and error
 * flags. Every load clears its error flag and raises loading; each callback then lowers loading
 * and sets either the data or the error. loadAll starts the summary, extract and group loads, and
 * the plan load is chained after groups. Groups and plans are fetched only when no non-empty value
 * is held, while summary and extracts are fetched on every call.
 */
package plans2

import androidx.lifecycle.MutableLiveData
import app.billing.PlanDetails
import app.billing.ResponseGroupsDetails
import app.billing.WalletTransaction
import app.rent.group.CreditSummary
import app.payment.PrePagoService
import app.request.RequestMapper
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

class PlansViewModel : SessionViewModel() {

    /**
     * Built once per view model from the session's app context and shared by all loads.
     */
    private var repository: PrePagoService = PrePagoService(appContext)

    val summary = MutableLiveData<CreditSummary>()
    /**
     * Null covers both the state before loading and an empty response.
     */
    val extracts = MutableLiveData<List<WalletTransaction>?>().apply { value = null }
    val plans = MutableLiveData<List<PlanDetails>?>().apply { value = null }
    val pageItems = MutableLiveData<ArrayList<ResponseGroupsDetails>?>().apply { value = null }

    val summaryLoading = BooleanLiveData().apply { value = false }
    val summaryError = BooleanLiveData().apply { value = false }

    val plansLoading = BooleanLiveData().apply { value = false }
    val plansError = BooleanLiveData().apply { value = false }

    val extractLoading = BooleanLiveData().apply { value = false }
    val extractError = BooleanLiveData().apply { value = false }

    private fun loadSummary() {
        summaryError.value = false
        summaryLoading.value = true
        // A successful response is mapped into a CreditSummary. An empty response publishes a
        // default CreditSummary instead of null, so the fragment's observer, which skips nulls,
        // still redraws.
        repository.fetchCredits(
            callbackSuccess = {
                summary.value = RequestMapper.buildRequest(it)
                summaryLoading.value = false
            },
            callbackEmpty = {
                summary.value = CreditSummary()
                summaryLoading.value = false
            },
            callbackError = {
                summaryError.value = true
                summaryLoading.value = false
            }
        )
    }

    fun loadExtracts() {
        extractError.value = false
        extractLoading.value = true
        repository.fetchExtrato(
            callbackSuccess = {
                extractLoading.value = false
                extracts.value = it
            },
            callbackEmpty = {
                extractLoading.value = false
                extracts.value = null
            },
            callbackError = {
                extractLoading.value = false
                extractError.value = true
            }
        )
    }

    private fun loadPlans() {
        // When a non-empty plans list is already held, no request is sent; the method only lowers
        // the loading flag that loadPageItems raised.
        if (plans.value.isNullOrEmpty()) {
            plansError.value = false
            plansLoading.value = true
            repository.fetchPackages(
                callbackSuccess = {
                    plans.value = it
                    plansLoading.value = false
                },
                callbackEmpty = {
                    plans.value = null
                    plansLoading.value = false
                },
                callbackError = {
                    plansLoading.value = false
                    plansError.value = true
                }
            )
        } else {
            plansLoading.value = false
        }
    }

    // Vehicle groups are loaded first; plans are loaded once they are available.
    fun loadPageItems() {
        if (pageItems.value.isNullOrEmpty()) {
            // Raises plansLoading before the group request so the flag stays up across both
            // chained requests; only loadPlans lowers it.
            plansLoading.value = true
            repository.fetchVehGroups(
                callbackSuccess = {
                    pageItems.value = it
                    loadPlans()
                },
                callbackEmpty = {
                    pageItems.value = null
                    loadPlans()
                },
                callbackError = {
                    loadPlans()
                    pageItems.value = null
                }
            )
        } else {
            loadPlans()
        }
    }

    /**
     * Each call fetches the summary and extracts again, while groups and plans come from what is
     * held once they are loaded.
     */
    fun loadAll() {
        loadSummary()
        loadExtracts()
        loadPageItems()
    }
}
