/*
 * Turns store records from the API into display items with formatted address, hours and contact
 * text, plus a distance in kilometres from the user. The list is sorted nearest first only when a
 * current location is given; otherwise every distance is 0.0 and the response order is kept.
 */
package app.stores3

import android.location.Location
import app.store.model.StoreSimpleItem
import store.StoreResponse
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object StoreListMapper {

    fun toSortedItems(
        currentLocation: Location?,
        responseData: List<StoreResponse.StoreData>
    ): List<StoreSimpleItem> {
        val items = responseData.map { data -> data.toStoreItem(currentLocation) }

        return currentLocation?.let { location ->
            try {
                // If sorting throws, the unsorted list is returned instead.
                items.sortedWith(DistanceComparator())
            } catch (e: Exception) {
                items
            }
        } ?: items
    }

    private fun StoreResponse.StoreData.toStoreItem(currentLocation: Location?): StoreSimpleItem {
        val formattedFullAddress =
            "$endereco, $numero - $bairro \n$cidade / $uf - CEP: $cep"
        // Each "|" in the hours becomes a line break, so "08-18|Sab 08-12" shows on two lines.
        val formattedHours = horarioAtendimento.replace("|", "\n")
        // A ddd of "55" drops the area code, giving "Telefone - 1234" instead of "Telefone - (55)
        // 1234".
        val telefone = if (ddd == "55") "Telefone - $fone" else "Telefone - ($ddd) $fone"
        // An empty fax yields no fax line in the contact text.
        val faxLine = if (fax == "") "" else "Fax $fax"
        val contato = "$telefone ${if (faxLine != "") "\n$faxLine" else ""} \n$email"

        // is24h becomes true only for the raw value "1".
        return StoreSimpleItem(
            filialId = filialId,
            iata = iata,
            name = nome,
            latitude = latitude,
            longitude = longitude,
            locality = localidade,
            address = endereco,
            city = cidade,
            state = estado,
            uf = uf,
            is24h = is24h == "1",
            distance = getDistanceToStore(currentLocation, this),
            bussinesHours = horarioAtendimento,
            email = email,
            phone = fone,
            fullAddress = formattedFullAddress,
            businessHoursFormat = formattedHours,
            fullContact = contato
        )
    }

    private fun getDistanceToStore(
        currentLocation: Location?,
        storeLocation: StoreResponse.StoreData
    ): Double {
        if (currentLocation == null) {
            return 0.0
        }

        // Coordinates that can't be parsed fall back to a fixed reference point
        val storeLastUserLocation = Location("").apply {
            latitude = try {
                storeLocation.latitude.toDouble()
            } catch (e: Exception) {
                -15.7215857
            }
            longitude = try {
                storeLocation.longitude.toDouble()
            } catch (e: Exception) {
                -48.0041246
            }
        }

        // distanceTo returns metres, so dividing by 1000 gives km; 1234.567 m becomes 1.234567, is
        // formatted with US symbols to "1.23", then parsed back as 1.23.
        val distanceKm = storeLastUserLocation.distanceTo(currentLocation) / 1000
        return if (distanceKm > 0) {
            DecimalFormat("###0.00", DecimalFormatSymbols(Locale.US))
                .format(distanceKm)
                .replace(",", ".")
                .toDouble()
        } else {
            0.0
        }
    }

    private class DistanceComparator : Comparator<StoreSimpleItem> {
        override fun compare(o1: StoreSimpleItem, o2: StoreSimpleItem): Int {
            return o1.distance.compareTo(o2.distance)
        }
    }
}
