/*
 * Loads the signed-in user's bank slips by CPF and splits them into open and other lists,
 * published as LiveData for the two debt tabs. Without a CPF it only raises an error.
 */
package debts

import androidx.lifecycle.MutableLiveData
import app.bankslip.BankSlipRepository
import app.bankslip.ResponseBankSlip
import app.login.LoginViewModel

class DebtsViewModel : LoginViewModel() {

    private val bankSlipRepository = BankSlipRepository(appContext)

    val openDebts = MutableLiveData<ArrayList<ResponseBankSlip>>()
        .apply { value = arrayListOf() }

    val otherDebts = MutableLiveData<ArrayList<ResponseBankSlip>>()
        .apply { value = arrayListOf() }

    fun loadDebts() {
        user.value?.cpf?.let { cpf ->
            showLoading()
            // On success, a slip whose status exactly equals "Em Aberto" goes to openDebts and
            // every other slip goes to otherDebts; for example, three slips with two matching give
            // lists of 2 and 1.
            bankSlipRepository.loadBankSlips(cpf = cpf, callback = {
                openDebts.value?.clear()
                otherDebts.value?.clear()
                val listOpen: ArrayList<ResponseBankSlip> = arrayListOf()
                val otherList: ArrayList<ResponseBankSlip> = arrayListOf()
                it.map { bankSlip ->
                    when (bankSlip.status) {
                        "Em Aberto" -> listOpen.add(bankSlip)
                        else -> otherList.add(bankSlip)
                    }
                }
                openDebts.value = listOpen
                otherDebts.value = otherList
                hideLoading()
            }, error = {
                it.alertError()
            })
        } ?: kotlin.run {
            Throwable("Faça login primeiro").alertError()
        }
    }
}
