/*
 * Adds to the inherited login state one MutableLiveData per sign-up field plus private saved
 * credentials, and functions that hand out those same objects. goToNextStep feeds the saved
 * document and password into the inherited login fields and calls the inherited login.
 */
package app.login2

import androidx.lifecycle.MutableLiveData
import app.user.UserSocialData

/**
 * Sign-in of LoginViewModelV2 plus the sign-up form. The form screen sets each field under its own
 * name; the sign-up steps read the same values back through the functions below.
 */
open class LoginViewModel : LoginViewModelV2() {
    val document = MutableLiveData<String>()
    val name = MutableLiveData<String>()
    val birthDate = MutableLiveData<String>()
    /**
     * True for male, false for female.
     */
    val gender = MutableLiveData<Boolean>()
    val email = MutableLiveData<String>()
    val phone = MutableLiveData<String>()
    val postCode = MutableLiveData<String>()
    val ibgeCity = MutableLiveData<String>()
    val address = MutableLiveData<String>()
    val addressNumber = MutableLiveData<String>()
    val complement = MutableLiveData<String>()
    val neighborhood = MutableLiveData<String>()
    val state = MutableLiveData<String>()
    val city = MutableLiveData<String>()
    /**
     * True for a Brazilian user with a CPF, false for a foreign document.
     */
    val nationality = MutableLiveData<Boolean>()
    val socialData = MutableLiveData<UserSocialData>()
    private val savedCpf = MutableLiveData<String?>()
    private val savedPassword = MutableLiveData<String?>()

    /**
     * Each function returns the property's own LiveData, so cpf() is document, sex() is gender,
     * zipCode() is postCode and street() is address; a write through either name reaches the same
     * value.
     */
    fun cpf() = document
    fun name() = name
    fun birthDate() = birthDate
    fun sex() = gender
    fun email() = email
    fun phone() = phone
    fun zipCode() = postCode
    fun cityIbge() = ibgeCity
    fun street() = address
    fun addressNumber() = addressNumber
    fun addressComplement() = complement
    fun neighborhood() = neighborhood
    fun password() = password
    fun nationality() = nationality
    fun socialUser() = socialData
    fun savedCpf() = savedCpf
    fun savedPassword() = savedPassword

    /**
     * The account is active: signs in with the saved document and password, which ends in
     * loginSuccess.
     */
    fun goToNextStep() {
        // The saved values sit in private fields, which code outside this class can write only
        // through savedCpf() and savedPassword().
        login.value = savedCpf.value
        password.value = savedPassword.value
        // isCpf is true for a foreign document
        isCpf.value = nationality.value == false
        login()
    }
}
