/*
 * Holds one store's location, address, hours and contact data, plus selection and car-group state,
 * as a Serializable data class. Every parameter has a default, so it can be built with no
 * arguments, while email stays private to the class.
 */
package app.store.model

import app.reservation.model.CarGroup2
import java.io.Serializable

data class StoreSimpleItem(
    var filialId: String = "",
    var iata: String? = "",
    var name: String = "",
    var latitude: String = "",
    var longitude: String = "",
    var locality: String = "",
    var address: String = "",
    var city: String? = "",
    val state: String? = "",
    var uf: String? = "",
    val is24h: Boolean = false,
    val distance: Double = 0.0,
    var bussinesHours: String = "",
    private val email: String? = null,
    var phone: String? = null,
    var selected: Boolean = false,
    var haveGroup: Boolean = false,
    var group: CarGroup2? = null,
    val fullAddress: String? = null,
    val businessHoursFormat: String? = null,
    val fullContact: String? = null
) : Serializable
