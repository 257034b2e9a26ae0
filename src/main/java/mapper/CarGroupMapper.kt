/*
 * Copies the fields of a ResponseGroupsDetails into a CarGroup2, wrapping each read in text so an
 * unset field becomes null instead of throwing. Flags and counts are derived from those texts, and
 * the rate and deposit go into a nested CarGroup.
 */
package mapper

import app.reservation.model.CarGroup
import app.reservation.model.CarGroup2
import app.reservation.model.GroupContains
import response.ResponseGroupsDetails

/**
 * Maps a vehicle group of reservas/OTA_VehGroups to the car group shown by the rent flow.
 */
object CarGroupMapper {

    fun toCarGroup(details: ResponseGroupsDetails): CarGroup2 = CarGroup2().apply {
        code = text { details.acris }
        title = text { details.group }
        subtitle = text { details.models }
        description = text { details.shortDescription }
        fullDescription = text { details.complementaryInfo }
        category = text { details.webCategory }
        imageUrl = text { details.picture }
        // Every mapped group is marked available; no field of the details decides it.
        available = true
        features = GroupContains().apply {
            airConditioner = yes(text { details.airConditioning })
            val automatic = yes(text { details.automaticGearbox })
            // Gear code and label follow one flag: "S" gives A and Automático, anything else gives
            // M and Manual.
            gears = if (automatic) "A" else "M"
            gearsDescription = if (automatic) "Automático" else "Manual"
            // A missing or non-numeric count keeps the GroupContains default, e.g. "4" gives 4,
            // while "quatro" leaves bagsNumber as it was.
            bagsNumber = text { details.bags }?.toIntOrNull() ?: bagsNumber
            peopleNumber = text { details.passengers }?.toIntOrNull() ?: peopleNumber
            doors = text { details.doors }?.toIntOrNull() ?: doors
        }
        carGroup = CarGroup().apply {
            // The one daily rate fills both basePrice and dailyValue.
            basePrice = details.dailyRate
            dailyValue = details.dailyRate
            fee = details.caucao
        }
    }

    // Keys missing from the answer leave the lateinit fields unset
    private fun text(read: () -> String): String? = try {
        read()
    } catch (e: UninitializedPropertyAccessException) {
        null
    }

    /**
     * Case-insensitive for S, Sim and true, exact for 1: "SIM" and "True" pass, while "01", "N"
     * and null fail.
     */
    private fun yes(value: String?): Boolean =
        value != null && (value.equals("S", true) || value.equals("Sim", true) ||
                value.equals("true", true) || value == "1")
}
