/*
 * Describes the body of a rental price quote as a Gson-mapped object: each property's JSON key
 * comes from @SerializedName, and drivers, equipment and protections are nested lists. Callers
 * fill the mutable properties, and Gson then turns the object into JSON; Serializable also lets it
 * pass through Java serialization. Equality, hashing and text output are written by hand over the
 * constructor properties. The nested classes do the same over their own fields, so list comparison
 * relies on their equals. Fields marked @Transient in the nested classes are skipped by Gson's
 * default settings and by Java serialization, so they live in memory only.
 */
package app.rental.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class RentPriceRequest(
    @SerializedName("vetorQRCODE")
    private var qrCodeVector: Boolean = false,
    @SerializedName("reserva")
    var reservationId: String? = null,
    @SerializedName("nome")
    var name: String? = null,
    @SerializedName("cpf")
    var cpf: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("ddd")
    var ddd: String? = null,
    @SerializedName("fone")
    var phone: String? = null,
    @SerializedName("descricao")
    val description: String? = null,
    @SerializedName("grupo")
    val group: String? = null,
    @SerializedName("data_retirada")
    var pickupDate: String? = null,
    @SerializedName("data_devolucao")
    var returnDate: String? = null,
    @SerializedName("local_retirada")
    var pickupLocation: String? = "",
    @SerializedName("local_devolucao")
    var returnLocation: String? = "",

    @SerializedName("localDevolucaoNome")
    var returnLocationName: String = "",
    @SerializedName("localRetiradaNome")
    var pickupLocationName: String = "",

    @SerializedName("cupom")
    var coupon: String? = null,
    @SerializedName("tarifa")
    var tariff: String? = null,
    @SerializedName("codigo_veiculo_contexto")
    var contextVehicleCode: String? = null,
    @SerializedName("codigo_veiculo")
    var vehicleCode: String? = null,
    @SerializedName("condutores")
    var drivers: ArrayList<Driver>? = null,
    @SerializedName("equipamentos")
    var equipment: ArrayList<Equipment>? = null,
    @SerializedName("protecoes")
    var protections: ArrayList<Protection>? = null,
    @SerializedName("franquia")
    var franchise: String? = null
) : Serializable {
    // This is declared outside the constructor, so it is serialized but left out of equals,
    // hashCode and toString; two requests that differ only here are equal.
    @SerializedName("enderecoDelivery")
    var deliveryAddress: String? = null

    // It starts as true and nothing in this class changes it; like deliveryAddress, it plays no
    // part in equality or hashing.
    @SerializedName("with-unavailable")
    private var withUnavailable: Boolean = true

    // Each constructor property is compared in declaration order, and the method returns false at
    // the first mismatch; the two body properties are not compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RentPriceRequest) return false
        val that = other
        if (qrCodeVector != that.qrCodeVector) return false
        if (reservationId != that.reservationId) return false
        if (name != that.name) return false
        if (cpf != that.cpf) return false
        if (email != that.email) return false
        if (ddd != that.ddd) return false
        if (phone != that.phone) return false
        if (description != that.description) return false
        if (group != that.group) return false
        if (pickupDate != that.pickupDate) return false
        if (returnDate != that.returnDate) return false
        if (pickupLocation != that.pickupLocation) return false
        if (returnLocation != that.returnLocation) return false
        if (returnLocationName != that.returnLocationName) return false
        if (pickupLocationName != that.pickupLocationName) return false
        if (coupon != that.coupon) return false
        if (tariff != that.tariff) return false
        if (contextVehicleCode != that.contextVehicleCode) return false
        if (vehicleCode != that.vehicleCode) return false
        if (drivers != that.drivers) return false
        if (equipment != that.equipment) return false
        if (protections != that.protections) return false
        if (franchise != that.franchise) return false
        return true
    }

    // The hash starts at 1 or 0 from the flag, then each property multiplies the running value by
    // 31 and adds its own hash, with null counting as 0. Int overflow wraps silently. This method
    // must cover the same properties as equals so that equal requests hash alike.
    override fun hashCode(): Int {

        var h = if (qrCodeVector) 1 else 0
        h = h * 31 + (reservationId?.hashCode() ?: 0)
        h = h * 31 + (name?.hashCode() ?: 0)
        h = h * 31 + (cpf?.hashCode() ?: 0)
        h = h * 31 + (email?.hashCode() ?: 0)
        h = h * 31 + (ddd?.hashCode() ?: 0)
        h = h * 31 + (phone?.hashCode() ?: 0)
        h = h * 31 + (description?.hashCode() ?: 0)
        h = h * 31 + (group?.hashCode() ?: 0)
        h = h * 31 + (pickupDate?.hashCode() ?: 0)
        h = h * 31 + (returnDate?.hashCode() ?: 0)


        h = h * 31 + (pickupLocation?.hashCode() ?: 0)
        h = h * 31 + (returnLocation?.hashCode() ?: 0)
        h = h * 31 + returnLocationName.hashCode()
        h = h * 31 + pickupLocationName.hashCode()




        h = h * 31 + (coupon?.hashCode() ?: 0)
        h = h * 31 + (tariff?.hashCode() ?: 0)
        h = h * 31 + (contextVehicleCode?.hashCode() ?: 0)
        h = h * 31 + (vehicleCode?.hashCode() ?: 0)
        h = h * 31 + (drivers?.hashCode() ?: 0)
        h = h * 31 + (equipment?.hashCode() ?: 0)
        h = h * 31 + (protections?.hashCode() ?: 0)
        h = h * 31 + (franchise?.hashCode() ?: 0)
        return h
    }

    // Some labels differ from the JSON keys (reservaID for reserva, codigoContexto for
    // codigo_veiculo_contexto), and the body properties are not printed; list contents come from
    // the nested toString methods.
    override fun toString(): String {
        return "RequestRentPrice(vetorQRCODE=$qrCodeVector, reservaID=$reservationId, nome=$name, cpf=$cpf, email=$email, ddd=$ddd, fone=$phone, descricao=$description, grupo=$group, dataRetirada=$pickupDate, dataDevolucao=$returnDate, localRetirada=$pickupLocation, localDevolucao=$returnLocation, localDevolucaoNome=$returnLocationName, localRetiradaNome=$pickupLocationName, cupom=$coupon, tarifa=$tariff, codigoContexto=$contextVehicleCode, codigoVeiculo=$vehicleCode, condutores=$drivers, equipamentos=$equipment, protecoes=$protections, franquia=$franchise)"
    }

    // Only tipo and quantidade reach the JSON; code and name are transient, so a copy read back
    // from JSON or Java serialization holds them as null.
    class Equipment(
        @SerializedName("tipo")
        val type: String,
        @Transient
        @Expose(serialize = false, deserialize = false)
        val code: String? = null,
        @Transient
        @Expose(serialize = false, deserialize = false) val name: String? = null,
        @SerializedName("quantidade")
        val quantity: String
    ) : Serializable {
        /**
         * Equality includes the transient code and name, so a copy read back with those fields
         * null does not equal an instance built with them set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Equipment) return false
            val that = other
            if (type != that.type) return false
            if (code != that.code) return false
            if (name != that.name) return false
            if (quantity != that.quantity) return false
            return true
        }

        /**
         * Example: type "A" with quantity "1" and both transient fields null gives 65, then 2015,
         * then 62465, then 62465*31+49 = 1936464.
         */
        override fun hashCode(): Int {
            var h = type.hashCode()
            h = h * 31 + (code?.hashCode() ?: 0)
            h = h * 31 + (name?.hashCode() ?: 0)
            h = h * 31 + quantity.hashCode()
            return h
        }

        override fun toString(): String {
            return "EquipExtra(type=$type, code=$code, name=$name, quantity=$quantity)"
        }
    }

    // Every field is private; Gson reaches them through reflection. The document defaults to a
    // string of eleven zeros, and quantity is transient and never sent.
    class Driver(
        @SerializedName("nome")
        private val name: String = "",
        @SerializedName("documento")
        private val document: String = "00000000000",
        @SerializedName("numero")
        private val phoneNumber: String? = null,
        @SerializedName("sobrenome")
        private val surname: String = "",
        @SerializedName("email")
        private val email: String? = null,
        @Transient
        @Expose(serialize = false, deserialize = false)
        private val quantity: Int = 0
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Driver) return false
            val that = other

            if (name != that.name) return false
            if (document != that.document) return false
            if (phoneNumber != that.phoneNumber) return false
            if (surname != that.surname) return false
            if (email != that.email) return false
            if (quantity != that.quantity) return false
            return true
        }

        override fun hashCode(): Int {
            var h = name.hashCode()
            h = h * 31 + document.hashCode()
            h = h * 31 + (phoneNumber?.hashCode() ?: 0)
            h = h * 31 + surname.hashCode()
            h = h * 31 + (email?.hashCode() ?: 0)
            // An Int is its own hash, so quantity is added directly.
            h = h * 31 + quantity
            return h
        }

        override fun toString(): String {
            return "Driver(name=$name, document=$document, phoneNumber=$phoneNumber, surname=$surname, email=$email, quantity=$quantity)"
        }
    }

    // The constructor has no defaults, so all three values must be passed, but only codigo goes
    // into the JSON.
    class Protection(
        @SerializedName("codigo")
        private val code: String,
        @Transient
        @Expose(serialize = false, deserialize = false)
        val name: String?,
        @Transient
        @Expose(serialize = false, deserialize = false)
        private val quantity: Int?
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Protection) return false
            val that = other
            if (code != that.code) return false
            if (name != that.name) return false
            if (quantity != that.quantity) return false
            return true
        }

        override fun hashCode(): Int {
            var h = code.hashCode()
            h = h * 31 + (name?.hashCode() ?: 0)
            // A null quantity adds 0, the same as Integer 0, so those two hash alike even though
            // equals tells them apart.
            h = h * 31 + (quantity?.hashCode() ?: 0)
            return h
        }

        override fun toString(): String {
            return "Protection(code=$code, name=$name, quantity=$quantity)"
        }
    }
}
