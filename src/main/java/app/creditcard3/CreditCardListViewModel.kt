/*
 * Drives a credit-card list screen through LiveData: getList loads cards from UserRepository and
 * either publishes them and fires showList or fires showMsg when none come back, deleteCreditCard
 * publishes the removed card through deletedCard, and favoriteCreditCard reloads the list and
 * fires showSuccess. Each call runs inside coroutineScopeLaunchLoading and reads a result whose
 * first element is the success flag; on failure, alertError is called on its second element.
 */
package app.creditcard3

import androidx.lifecycle.MutableLiveData
import app.user.connect.UserRepository
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunchLoading
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.toolbox.libs.liveData.variables.BooleanLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.ListLiveData
import velralin.com.baseproject.toolbox.libs.liveData.variables.setTrueClean
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class CreditCardListViewModel : BaseViewModel() {

    private val repository = UserRepository(appContext)
    val list = ListLiveData<Card>()
    val deletedCard = MutableLiveData<Card>()

    val showList = BooleanLiveData()
    val showMsg = BooleanLiveData()
    val showSuccess = BooleanLiveData()

    fun deleteCreditCard(card: Card) {
        coroutineScopeLaunchLoading {
            // A null card id is sent as an empty string rather than skipping the request.
            val result = repository.deleteUserCreditCards(card.id ?: "")
            if (result.first) {
                deletedCard.value = card
            } else result.second.alertError()
        }
    }

    fun favoriteCreditCard(card: Card) {
        coroutineScopeLaunchLoading {
            val result = repository.favoriteUserCreditCards(card.id ?: "")
            if (result.first) {
                getList()
                showSuccess.setTrueClean()
            } else result.second.alertError()
        }
    }

    fun getList() {
        coroutineScopeLaunchLoading {
            // Clearing the list first means observers see null while the request is in flight.
            list.value = null
            val result = repository.getCreditCardsListV2()
            if (result.first) {
                val cards = result.third
                // A null or empty result counts as no cards: size 0 fires showMsg and leaves list
                // null.
                if ((cards?.size ?: 0) <= 0) {
                    showMsg.setTrueClean()
                } else {
                    list.value = cards
                    showList.setTrueClean()
                }
            } else result.second.alertError()
        }
    }

    fun select(card: Card) {
    }

}
