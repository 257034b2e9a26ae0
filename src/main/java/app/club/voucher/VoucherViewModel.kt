/*
 * Holds the store a voucher is for and requests that voucher. Call setStore first, because
 * generateUserVoucher does nothing while the store or its filialId is null. The result reaches
 * observers only through voucherLiveData.
 */
package app.club.voucher

import androidx.lifecycle.MutableLiveData
import app.cyverel.CyveRelApi
import app.state.ViewState
import app.store.model.StoreSimpleItem
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData

class VoucherViewModel : SessionViewModel() {
    val voucherRepository = CyveRelApi(appContext)

    // UI data
    var store: StoreSimpleItem? = null
        private set
    val hasStore = BooleanLiveData()
    val voucherLiveData = MutableLiveData<ViewState?>()

    private fun updateHasStore() {
        hasStore.value = store != null
    }

    // Set store and update liveData
    fun setStore(store: StoreSimpleItem) {
        this.store = store
        updateHasStore()
    }

    // Generate voucher
    fun generateUserVoucher() {
        store?.filialId?.let {
            coroutineScopeLaunchLoading {
                val result = voucherRepository.getVoucher(it)
                if (result.first) {
                    // The store is read again when the reply arrives, so the voucher is tagged
                    // with the store held at that moment.
                    result.third?.model = store
                    voucherLiveData.value = result.third
                } else {
                    // On failure voucherLiveData keeps its previous value, and the error goes
                    // through alertError.
                    result.second?.let { error -> error.alertError() }
                }
            }
        }
    }

    init {
        voucherLiveData.value = null
    }
}
