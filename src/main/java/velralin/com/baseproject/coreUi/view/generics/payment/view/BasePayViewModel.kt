/*
 * A view model that lists, deletes and looks up the brand of saved credit cards through
 * PaymentApi, publishing each outcome on LiveData fields for the screen to observe. Each call runs
 * in a coroutine started by a base class helper. deleteCreditCard and verifyCardFlag use the
 * loading variant, while getCreditCardList shows and hides loading itself.
 */
package velralin.com.baseproject.coreUi.view.generics.payment.view

import androidx.lifecycle.MutableLiveData
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.repository.PaymentApi
import velralin.com.baseproject.coreUi.view.generics.payment.repository.responseModels.ResponseCreditCardListV2
import velralin.com.baseproject.toolbox.libs.liveData.variables.ArrayListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class BasePayViewModel : BaseViewModel() {

    /**
     * Built from the appContext supplied by BaseViewModel.
     */
    val repository = PaymentApi(context = appContext)

    val cardList = ArrayListLiveData<ResponseCreditCardListV2.CreditCardModel>()

    val cardFlag: MutableLiveData<Pair<Int, String>> = MutableLiveData<Pair<Int, String>>()

    /**
     * Set only after a successful deletion; failed deletions go to alertError instead.
     */
    val deleteCardData = BooleanLiveData()

    /**
     * Raised when the flag lookup returns null for the given number.
     */
    val cardInvalid = BooleanLiveData()

    /**
     * Receives the pair returned by getCardFlagData when the lookup returns a result.
     */
    val cardFlagVerify: MutableLiveData<Pair<Int, String>> = MutableLiveData<Pair<Int, String>>()

    fun deleteCreditCard(cardID: String) {
        coroutineScopeLaunchLoading {
            val r = repository.deleteCreditCard(cardID)
            // r.first marks success; on failure r.second is passed to alertError.
            if (r.first) {
                deleteCardData.setTrueClean()
            } else {
                r.second.alertError()
            }
        }
    }

    fun getCreditCardList() {
        coroutineScopeLaunch {
            // Loading is handled by hand so it is hidden on both the null branch and the non-null
            // branch.
            showLoading()
            val r = repository.getCreditCardList()
            if (r == null) {
                hideLoading()
                "error".alertError()
            } else {
                // When r.first is false, cardList keeps its previous value and no alert is shown.
                if (r.first) {
                    // Cards flagged as deleted ("1") are left out
                    val list = arrayListOf<ResponseCreditCardListV2.CreditCardModel>()
                    // A null r.second leaves the list empty, so cardList is cleared.
                    r.second?.forEach {
                        if (it.excluido != "1") {
                            list.add(it)
                        }
                    }
                    // An empty result, including one where every card is flagged deleted, also
                    // replaces the current value, so observers no longer see removed cards.
                    cardList.value = list
                }
                hideLoading()
            }
        }
    }

    fun verifyCardFlag(cardNumber: String) {
        coroutineScopeLaunchLoading {
            val r = repository.getCardFlagData(cardNumber)
            if (r == null) {
                cardInvalid.setTrueClean()
            } else {
                cardFlagVerify.value = r
            }
        }
    }
}
