/*
 * Receives a person record from JSON through Gson's @SerializedName keys. Of all the parsed
 * fields, only cpf and authToken can be read by other classes, and neither can be set outside this
 * class.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PersonResponse {

    @SerializedName("PessoaID")
    private var personId: String? = null

    /**
     * PessoaID and id are separate JSON keys mapped to separate fields, so Gson fills each one on
     * its own.
     */
    @SerializedName("id")
    private var id: String? = null

    @SerializedName("razaosocial")
    private var companyName: String? = null

    @SerializedName("cpf")
    var cpf: String? = null
        private set

    @SerializedName("cnh")
    private var driverLicense: String? = null


    @SerializedName("cnh_validade")
    private var driverLicenseExpiry: String? = null

    @SerializedName("email")
    private var email: String? = null

    @SerializedName("data_nascimento")
    private var birthDate: String? = null

    @SerializedName("nome")
    private var name: String? = null

    @SerializedName("tokenautenticacao")
    var authToken: String? = null
        private set

}
