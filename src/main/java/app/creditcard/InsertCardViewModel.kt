/*
 * Sends a new card to UserRepository inside a coroutine and reports the outcome through two
 * LiveData fields. A success message goes to messageLiveData. When the result asks for two-factor
 * confirmation, the returned card goes to cardLiveData. Other failures that carry a message raise
 * an alert.
 */
package app.creditcard

import androidx.lifecycle.MutableLiveData

import app.user.connect.UserRepository

import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.view.generics.payment.view.extentions.requestNewCard
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.Card
import velralin.com.baseproject.coreUi.view.generics.payment.view.model.NewCard
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

class InsertCardViewModel: BaseViewModel() {
    private val repository = UserRepository(appContext)
    val messageLiveData = MutableLiveData<String>()
    val cardLiveData = MutableLiveData<Card>()
    fun insertNewCard(card: NewCard) {
        coroutineScopeLaunch {
            showLoading()
            // The NewCard is turned into its request form with appContext before the repository
            // call.
            val result = repository.insertNewCreditCardWithAutoTwoAuth(card.requestNewCard(appContext))
            if (result.success) {
                messageLiveData.value = result.msg
            } else {
                // twoAuth is checked first, so a two-factor result never raises the alert, even
                // when it carries a message.
                when {
                    result.twoAuth -> {
                        cardLiveData.value = result.card
                    }
                    result.msg != null -> {
                        result.msg!!.alertError()
                    }
                }
                // Loading is hidden only on this failure branch; the success branch leaves it
                // shown.
                hideLoading()
            }
        }
    }
}
