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

    private var repository: PrePagoService = PrePagoService(appContext)

    val summary = MutableLiveData<CreditSummary>()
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
        summaryLoading.value = true
        repository.fetchCredits(
            onSuccess = {
                summary.value = RequestMapper.buildRequest(it)
                summaryLoading.value = false
            },
            onError = {
                summary.value = CreditSummary()
                summaryLoading.value = false
            },
            onFailure = {
                summaryError.value = true
                summaryLoading.value = false
            }
        )
    }

    fun loadExtracts() {
        extractLoading.value = true
        repository.fetchExtrato(
            onSuccess = {
                extractLoading.value = false
                extracts.value = it
            },
            onError = {
                extractLoading.value = false
                extracts.value = null
            },
            onFailure = {
                extractLoading.value = false
                extractError.value = true
            }
        )
    }

    private fun loadPlans() {
        if (plans.value.isNullOrEmpty()) {
            plansLoading.value = true
            repository.fetchPackages(
                onSuccess = {
                    plans.value = it
                    plansLoading.value = false
                },
                onError = {
                    plans.value = null
                    plansLoading.value = false
                },
                onFailure = {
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
            plansLoading.value = true
            repository.fetchVehGroups(
                onSuccess = {
                    pageItems.value = it
                    loadPlans()
                },
                onError = {
                    pageItems.value = null
                    loadPlans()
                },
                onFailure = {
                    loadPlans()
                    pageItems.value = null
                }
            )
        } else {
            loadPlans()
        }
    }

    fun loadAll() {
        loadSummary()
        loadExtracts()
        loadPageItems()
    }
}
