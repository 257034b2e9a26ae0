/*
 * Maps an address JSON object with Portuguese keys onto Kotlin properties through Gson's
 * @SerializedName. Every setter is private, so values can only be filled by reflection-based
 * deserialization. Other classes can read just street, complement, neighborhood, city, state and
 * ibgeCity.
 */
package app.model

import com.google.gson.annotations.SerializedName

class Address {

    /**
     * Like classification, neighborhoodType, country and nationality, this field has no public
     * getter, so its parsed value stays inside the class.
     */
    @SerializedName("tipo_end")
    private var addressType: String? = null
        private set

    @SerializedName("endereco")
    var street: String? = null
        private set

    @SerializedName("complemento")
    var complement: String? = null
        private set


    @SerializedName("classificacao")
    private var classification: String? = null
        private set

    @SerializedName("tipo_bairro")
    private var neighborhoodType: String? = null
        private set

    @SerializedName("bairro")
    var neighborhood: String? = null
        private set

    @SerializedName("cidade")
    var city: String? = null
        private set

    @SerializedName("estado")
    var state: String? = null
        private set

    @SerializedName("pais")
    private var country: String? = null
        private set


    @SerializedName("nacionalidade")
    private var nationality: String? = null
        private set

    @SerializedName("ibge_cidade")
    var ibgeCity: String? = null
        private set

}
