/*
 * Holds a user profile that Gson maps to and from JSON, each field bound to a Portuguese key by
 * its annotation. Public fields can be read and set by other code, while private ones have no
 * accessors and only take part in serialization. Every field is nullable and starts null, so a key
 * absent from the JSON leaves its field null.
 */
package data.model

import com.google.gson.annotations.SerializedName

/**
 * Objeto de perfil de usuário
 */
class UserProfile {
    @SerializedName("endereco_bairro")
    var neighborhood: String? = null
    @SerializedName("cnh_prontuario")
    private var cnhRecord: String? = null
    @SerializedName("uf_natural")
    private var birthState: String? = null
    @SerializedName("municipio_natural_ibge")
    private var birthCityIbge: String? = null
    @SerializedName("senha")
    var password: String? = null
    /**
     * Held as Int? rather than Boolean, so this flag is read and written as a JSON number.
     */
    @SerializedName("confirma_sms")
    private var smsConfirmed: Int? = null
    @SerializedName("tipo")
    private var type: String? = null
    /**
     * Unlike the other keys, this one is English, so the JSON must use nationality.
     */
    @SerializedName("nationality")
    var nationality: String? = null
    @SerializedName("link_confirmacao")
    private var confirmationLink: String? = null

    // Dados sociais
    @SerializedName("origem_social")
    var socialOrigin: String? = null
    /**
     * Paired with socialOrigin above; both are public, so they can be set before the profile is
     * sent.
     */
    @SerializedName("id_social")
    var socialId: String? = null

    @SerializedName("endereco_cidade")
    var city: String? = null
    @SerializedName("endereco_uf")
    var state: String? = null
    /**
     * Boolean? keeps a missing possuiFoto key (null) apart from an explicit false.
     */
    @SerializedName("possuiFoto")
    private var hasPhoto: Boolean? = null

    /**
     * The JSON id key lands in private profileId, so the ID is reachable only through
     * serialization.
     */
    @SerializedName("id")
    private var profileId: String? = null
    @SerializedName("cpf")
    var cpf: String? = null
    @SerializedName("nome")
    var name: String? = null
    @SerializedName("data_nascimento")
    var birthDate: String? = null
    @SerializedName("sexo")
    var sex: String? = null
    @SerializedName("email")
    var email: String? = null
    @SerializedName("telefone")
    var phone: String? = null
    @SerializedName("celular")
    var cellPhone: String? = null
    @SerializedName("fax")
    private var fax: String? = null
    @SerializedName("rg")
    var rg: String? = null
    @SerializedName("retorno_cnh")
    private var cnhReturn: String? = null
    @SerializedName("cnh_nro")
    var cnhNumber: String? = null
    @SerializedName("cnh_validade")
    var cnhExpiry: String? = null
    @SerializedName("cnh_categoria")
    var cnhCategory: String? = null
    @SerializedName("cnh_dataemissao")
    var cnhIssueDate: String? = null
    @SerializedName("cnh_token")
    var cnhToken: String? = null
    @SerializedName("creditrequest")
    private var creditRequest: String? = null
    @SerializedName("creditrequest_data")
    private var creditRequestData: String? = null
    @SerializedName("endereco_cep")
    var zipCode: String? = null
    @SerializedName("endereco_logradouro")
    var street: String? = null
    /**
     * Typed Int?, so Gson accepts 12 or "12", but a value like "12A" fails the whole parse.
     */
    @SerializedName("endereco_numero")
    var addressNumber: Int? = null
    @SerializedName("endereco_complemento")
    var addressComplement: String? = null
    @SerializedName("endereco_ibge_cidade")
    var cityIbge: String? = null
}
