/*
 * Turns each vehicle availability entry of a rental availability reply into a CarGroup2 that holds
 * its features, prices, coverages, extras and optionals. For each entry, the rate charges are
 * first split by sigla. The DI charge decides high-capacity mode and supplies the base price, the
 * TAD charge fills cost fields, the first ADD charge becomes a driver extra, and the other charges
 * become optionals if they are included in the rate. Coverages become services, and priced
 * equipment plus the driver item become extras. Each entry uses only its own local values, and
 * once all entries are mapped the list can go through sortByKey.
 */
package app.rental.mapper

import app.model.rental.VehAvailResponse
import app.model.rental.VehicleCharge
import app.reservation.model.CarGroup
import app.reservation.model.CarGroup2
import app.reservation.model.GroupContains
import app.reservation.model.GroupItem
import app.reservation.model.GroupPricing
import kotlin.math.roundToInt
import velralin.com.baseproject.toolbox.extentions.vars.capitalizeText
import velralin.com.baseproject.toolbox.extentions.vars.clearString
import velralin.com.baseproject.toolbox.extentions.vars.priceStringToDouble
import velralin.com.baseproject.toolbox.extentions.vars.sortByKey
import velralin.com.baseproject.toolbox.extentions.vars.toDoubleFromMoney
import velralin.com.baseproject.toolbox.extentions.vars.toDoubleKm

/**
 * Maps a vehicle availability response to a list of car group objects.
 *
 * @param sortCategory Optional category; matching groups are sorted by it and marked as selected
 * @param siglaFilter Optional service code (sigla) of the item marked as promotion
 * @param category Optional category set on every group
 * @return List of CarGroup2 objects
 */
fun VehAvailResponse.toOffers(
    sortCategory: String? = null,
    siglaFilter: String? = null,
    category: String? = null,
    confId: String? = null
): List<CarGroup2> {
    // A null link in this chain, as in a reply without availability, or an empty vehAvails
    // yields an empty list.
    var offers = vehVendorAvails?.vehVendorAvail?.vehAvails?.map { veh ->
        CarGroup2().apply {
            // The pricing object and the feature object are built apart and attached to the group
            // later, at the features and carGroup assignments.
            val carGroup = CarGroup()
            val attributes = GroupContains()

            // Extract core component data
            val vehAvail = veh.vehAvail
            // Every link below is nullable, so each later read falls back to null or a fixed
            // default instead of failing on a partial entry.
            val vehAvailCore = vehAvail?.vehAvailCore
            val tpaExtensions = vehAvailCore?.tpaExtensions
            val vehicle = vehAvailCore?.vehicle
            val totalCharge = vehAvailCore?.totalCharge
            val prePagamento = vehAvailCore?.prePagamento

            // Lists to store different types of charges
            val addCharges = ArrayList<VehicleCharge?>()
            // A charge whose vehicleCharge is null has a null sigla, so it reaches the else
            // branch, where the let drops it.
            val otherCharges = ArrayList<VehicleCharge>()

            // Specific charges
            var diCharge: VehicleCharge? = null
            // When the reply has several DI or TAD charges, the last one wins, while every ADD
            // charge is kept in order.
            var tadCharge: VehicleCharge? = null

            // Process vehicle charges
            vehAvailCore?.rentalRate?.vehicleCharges?.forEach { charge ->
                when (charge.vehicleCharge?.sigla) {
                    "DI" -> diCharge = charge.vehicleCharge
                    "ADD" -> addCharges.add(charge.vehicleCharge)
                    "TAD" -> tadCharge = charge.vehicleCharge
                    else -> charge.vehicleCharge?.let { otherCharges.add(it) }
                }
            }

            // A DI charge quantity above 27 switches to period-based prices
            val isHighCapacity = (diCharge?.calculation?.quantity ?: 0) > 27

            // Basic vehicle information
            val groupDescription = tpaExtensions?.groupDescription
            // The value is lowercased so that the "manual" checks ignore case, and any other
            // value, null included, counts as automatic.
            val transmissionType = vehicle?.transmissionType?.lowercase()
            // A missing estimate becomes 0.0, and that zero then flows into minValue and
            // setPriceHint as well.
            val totalAmount = totalCharge?.estimatedTotalAmount?.toDouble() ?: 0.0

            // Set additional fields
            highCapacity = isHighCapacity

            // With no periods, pricing stays null rather than becoming an empty list.
            pricing = totalCharge?.periods?.map {
                GroupPricing(
                    period = it.periodo,
                    days = it.dailyCount,
                    value = it.dailyEquipsTotal
                )
            }
            franchises = vehAvailCore?.franchises?.map { it.toInt().toDoubleKm() + " km" }

            this.category = category
            reservaId = confId
            // Only the exact, case-sensitive status "Available" marks the group available.
            available = vehAvailCore?.status == "Available"
            title = vehicle?.description?.clearString()
            subtitle = vehicle?.vehMakeModel?.name?.clearString()
            description = tpaExtensions?.shortDescription
            fullDescription = groupDescription
            code = vehicle?.code
            contextVehicleCode = vehicle?.codeContext
            makeModelCode = vehicle?.vehMakeModel?.code
            tariff = vehAvailCore?.rentalRate?.rateQualifier?.rateQualifier
            // Kotlin's replace changes every "t3" in the URL, so "/t3/car.jpg" becomes
            // "/t4/car.jpg", and so would any other "t3" in the path.
            imageUrl = vehicle?.pictureURL?.replace("t3", "t4")

            // Configure vehicle attributes
            attributes.apply {
                // These substring tests are case-sensitive, and "AC" also matches inside any
                // longer word that contains those letters.
                airConditioner = groupDescription?.contains("Condicionado") == true ||
                        groupDescription?.contains("AC") == true
                // Any description that contains "Air" or "Bag" alone is enough to set airBag.
                airBag = groupDescription?.contains("Air Bag") == true ||
                        groupDescription?.contains("Air") == true ||
                        groupDescription?.contains("Bag") == true
                abs = groupDescription?.contains("ABS") == true
                gears = if (transmissionType == "manual") "M" else "A"
                gearsDescription = if (transmissionType == "manual") "Manual" else "Automático"
                bagsNumber = vehicle?.baggageQuantity?.toInt() ?: 0
                peopleNumber = vehicle?.passengerQuantity?.toInt() ?: 0
                doors = vehicle?.vehType?.doorCount?.toInt() ?: 0
            }
            features = attributes

            // Configure car pricing information
            carGroup.apply {
                // In high-capacity mode the first period's daily total is tried first, for example
                // a DI quantity of 30 with a first period of 1200.0 gives 1200.0. Without periods
                // it falls back to the DI unit charge, as the normal mode does, and then to 0.0.
                basePrice = if (isHighCapacity) {
                    totalCharge?.periods?.getOrNull(0)?.dailyEquipsTotal
                        ?: diCharge?.calculation?.unitCharge?.toDouble() ?: 0.0
                } else {
                    diCharge?.calculation?.unitCharge?.toDouble() ?: 0.0
                }
                // With no DI charge, count is 0, and the same missing charge left isHighCapacity
                // false.
                count = diCharge?.calculation?.quantity ?: 0
                weight = diCharge?.amount?.toDouble() ?: 0.0
                // roundToInt rounds a tie up, so 2.5 gives 3, and the value is 3 when the
                // prepayment data is missing.
                maxDays = prePagamento?.percDesconto?.toDouble()?.roundToInt() ?: 3
                // In high-capacity mode the periods summary total is used when present, and
                // otherwise the estimated total is used, just as in normal mode.
                minValue = if (isHighCapacity) {
                    totalCharge?.periodsSummary?.totalEquipsTaxPeriodsValue ?: totalAmount
                } else {
                    totalAmount
                }
                maxValue = prePagamento?.totalComDesconto?.toDouble() ?: 0.0
                setPriceHint(totalAmount)
                dailyValue = totalCharge?.rateTotalAmount?.toDouble() ?: 0.0
                totalCost = tadCharge?.calculation?.unitCharge?.toDouble() ?: 0.0
                // A missing TAD charge leaves totalCost at 0.0 and maxMonths at 12.
                maxMonths = tadCharge?.percTaxa?.toInt() ?: 12
                maxPassengers = totalCharge?.installmentCount ?: 10
                fee = totalCharge?.depositValue?.toDouble() ?: 0.0
                setRateHint(totalCharge?.depositWithoutProtection?.value?.toDoubleFromMoney() ?: 0.0)
                label = totalCharge?.depositWithoutProtection?.description
                sortIndex = totalCharge?.accumulatedKm
                // discount is written only when rateDistance exists, and otherwise it keeps the
                // default that CarGroup gives it.
                vehAvailCore?.rentalRate?.rateDistance?.let { rateDistance ->
                    discount = priceStringToDouble(rateDistance.amount)
                }
            }
            this.carGroup = carGroup

            // Process priced coverages
            services =
                vehAvailCore?.vehAvailInfo?.pricedCoverages?.map { check ->
                    val coverage = check.pricedCoverage?.coverage
                    val charge = check.pricedCoverage?.charge
                    GroupItem().apply {
                        // Coverages use a quantity default of 1 and a fixed maxQuantity of 1,
                        // unlike equipment items, whose quantity defaults to 0.
                        extra = isOptionalService(coverage?.code)
                        // A missing first or second detail leaves the name or description null.
                        name = coverage?.details?.getOrNull(0)?.value?.lowercase()
                            ?.replace("proteção", "")?.capitalizeText()
                        description = coverage?.details?.getOrNull(1)?.value
                        code = coverage?.code
                        image = coverage?.pictureURL
                        unitValue = charge?.calculation?.unitCharge?.toDouble() ?: 0.0
                        total = charge?.amount?.toDouble() ?: 0.0
                        quantity = charge?.calculation?.quantity ?: 1
                        maxQuantity = 1
                        included = charge?.includedInRate ?: false
                    }
                }

            // Process equipment items
            val equipList = ArrayList<GroupItem>()
            vehAvailCore?.pricedEquips?.forEach { check ->
                val equipment = check.pricedEquip?.equipment
                val charge = check.pricedEquip?.charge
                val groupItem = GroupItem().apply {
                    // promotion is only ever set to true here, when siglaFilter is given and
                    // equals the equipment sigla, and it is never cleared.
                    siglaFilter?.let { sigla ->
                        if (equipment?.sigla == sigla) {
                            promotion = true
                        }
                    }
                    name = equipment?.description
                    description = equipment?.details
                    tinyDescription = equipment?.shortDescription
                    service = isAddDeleteCode(equipment?.sigla)
                    code = equipment?.sigla
                    type = equipment?.equipType
                    image = equipment?.pictureURL3
                    unitValue = charge?.calculation?.unitCharge?.toDouble() ?: 0.0
                    total = charge?.amount?.toDouble() ?: 0.0
                    quantity = charge?.calculation?.quantity ?: 0
                    maxQuantity = priorityOf(equipment?.sigla)
                    // selectedQuantity is set only for equipment included in the rate, and
                    // included itself is assigned after the apply block.
                    if (charge?.includedInRate == true) {
                        selectedQuantity = equipment?.quantity ?: 0
                    }
                }
                groupItem.included = charge?.includedInRate ?: false
                equipList.add(groupItem)
            }

            // Process additional driver charges
            val positionDriver = addCharges.size
            addCharges.getOrNull(0)?.let { charge ->
                GroupItem().apply {
                    if (charge.includedInRate) {
                        position = positionDriver
                        selectedQuantity = positionDriver
                    } else {
                        position = 0
                    }
                    included = charge.includedInRate
                    name = charge.description
                    description =
                        "O produto permite que até 3 condutores adicionais estejam habilitados a dirigir um veículo locado. Caso este produto não seja contratado, apenas o cliente responsável pela locação pode dirigir o veículo alugado."
                    siglaFilter?.let { sigla ->
                        if (charge.sigla == sigla) {
                            promotion = true
                        }
                    }
                    code = charge.sigla
                    service = isAddDeleteCode(charge.sigla)
                    unitValue =
                        (charge.calculation?.unitCharge?.toDouble() ?: 0.0) * positionDriver
                    // position is non-zero exactly when the charge is included, because
                    // positionDriver is at least 1 here. If the charge is not included, the amount
                    // is multiplied by the DI quantity, for example 10.0 × 7 = 70.0, or by 1 when
                    // there is no DI charge.
                    total = if (position != 0) {
                        charge.amount?.toDouble() ?: 0.0
                    } else {
                        (charge.amount?.toDouble()
                            ?: 0.0) * (diCharge?.calculation?.quantity ?: 1)
                    }
                    quantity = charge.calculation?.quantity ?: 0
                    maxQuantity = priorityOf(charge.sigla)
                }
            }?.let { equipList.add(it) }
            // extras lists the equipment in reply order, with the driver item last when there is
            // one.
            extras = equipList

            // Process optional services; only charges included in the rate are kept
            val options = ArrayList<GroupItem>()
            // A GroupItem is created for every remaining charge, but only the included ones add
            // themselves to options, and the rest are discarded.
            otherCharges.forEach { charge ->
                GroupItem().apply {
                    if (charge.includedInRate) {
                        included = charge.includedInRate
                        name = charge.description
                        code = charge.sigla
                        service = isAddDeleteCode(charge.sigla)
                        unitValue = charge.calculation?.unitCharge?.toDouble() ?: 0.0
                        typeDescription = charge.calculation?.unitName
                        total = charge.amount?.toDouble() ?: 0.0
                        quantity = charge.calculation?.quantity ?: 0
                        maxQuantity = priorityOf(charge.sigla)
                        options.add(this)
                    }
                }
            }
            optionals = options
        }
    } ?: emptyList()
    if (sortCategory != null) {
        // Every group carries the category parameter, so the predicate is true for all offers when
        // category equals sortCategory and false for all of them otherwise. The transform sets
        // highlighted and must return the item it is given.
        offers = offers.sortByKey({ it.category == sortCategory }) { item ->
            item.highlighted = true
            item
        }
    }
    // The list is empty when the reply has no availability chain or no entries.
    return offers
}
