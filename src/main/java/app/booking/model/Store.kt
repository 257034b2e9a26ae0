/*
 * Holds a store location read from JSON and formats parts of it for display. Most getters return
 * raw values. getDate and getTime split the combined date string on spaces, and getFullAddress
 * builds a multi-line address from several fields, taking the state code through getStateCode,
 * then passes it through sanitize. Latitude and longitude are non-null Doubles, unlike the other
 * properties.
 */
package app.booking.model

import com.google.gson.annotations.SerializedName
import velralin.com.baseproject.toolbox.extentions.vars.sanitize

data class Store(
    @SerializedName("abreviatura")  private val abbreviation: String?,
    @SerializedName("cep")  private val postalCode: String?,
    @SerializedName("cidade")  private val city: String?,
    @SerializedName("cnpj")  private val taxId: String?,
    @SerializedName("complemento")  private val complement: String?,
    @SerializedName("data") private val date: String?,
    @SerializedName("email")  private val email: String?,
    @SerializedName("endereco")  private val address: String?,
    @SerializedName("estado")  private val state: String?,
    @SerializedName("filialID")  private val branchId: Int?,
    @SerializedName("fone")  private val phone: String?,
    @SerializedName("horarioAtendimento")  private val serviceHours: String?,
    @SerializedName("iata")  private val iataCode: String?,
    @SerializedName("latitude")  private val latitude: Double,
    @SerializedName("loja")  private val storeName: String?,
    @SerializedName("longitude")  private val longitude: Double,
    @SerializedName("mapa")  private val map: String?,
    @SerializedName("nro")  private val number: String?,
    @SerializedName("pais")  private val country: String?,
    @SerializedName("regiaoID")  private val regionId: Int?,
    @SerializedName("sigla")  private val acronym: String?,
    @SerializedName("taxaAdministrativa")  private val administrativeFee: Double?,
    @SerializedName("uf")  private val stateCode: String?
) {
    fun getCity(): String? {
        return city
    }

    fun getDateTime(): String? {
        return date
    }

    /**
     * Splits on single spaces and takes the second piece. For example, "a b" gives "b", "a b c"
     * gives "b", "a" falls back to "" through the default, and a null date gives null.
     */
    fun getTime(): String? {
        return date?.split(" ")?.getOrElse(1, defaultValue = fun(_: Int): String {
            return ""
        })
    }

    /**
     * Takes the first piece of the same split, so "a b" gives "a". A string with no space comes
     * back whole, and an empty string gives "".
     */
    fun getDate(): String? {
        return date?.split(" ")?.getOrElse(0, defaultValue = fun(_: Int): String {
            return ""
        })
    }

    fun getAddress(): String? {
        return address
    }

    fun getState(): String? {
        return state
    }

    fun getBranchId(): Int? {
        return branchId
    }

    /**
     * Builds the text with string templates, so a null address, number, city, state, state code,
     * postal code or complement becomes the literal "null" before sanitize runs. For example,
     * address "Main", number "12", city "C", state "S", state code "X", postal code "P" and
     * complement "K" give "Main, 12 - C \nS/X -  CEP: P \nK". Number "0" leaves its slot blank.
     */
    fun getFullAddress(): String? {
        return "${address?.let { "$it," }} ${
            number?.let {
                if (it != "0") "$it -" else ""
            }
        } $city \n${state?.let { "$it/${getStateCode()} - " }} ${postalCode?.run { "CEP: $this" }} \n$complement".sanitize()
    }

    fun getIataCode(): String? {
        return iataCode
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun getStoreName(): String? {
        return storeName
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun getStateCode(): String? {
        return stateCode
    }

    // String form uses the JSON field names
    override fun toString(): String {
        return "Loja(abreviatura=$abbreviation, cep=$postalCode, cidade=$city, cnpj=$taxId, complemento=$complement" +
                ", data=$date, email=$email, endereco=$address, estado=$state, filialID=$branchId, fone=" +
                "$phone, horarioAtendimento=$serviceHours, iata=$iataCode, latitude=$latitude, loja=$storeName, longitude=" +
                "$longitude, mapa=$map, nro=$number, pais=$country, regiaoID=$regionId, sigla=$acronym" +
                ", taxaAdministrativa=$administrativeFee, uf=$stateCode)"
    }
}
