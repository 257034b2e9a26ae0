package app.reservation.model

/**
 * Result of a rent pricing: whether the customer already holds a reservation for the pickup date,
 * whether the period is a monthly rental, and the priced groups (null when pricing had no data).
 */
class RentData(
    val hasLastReservation: Boolean,
    val isMonthly: Boolean,
    val groups: List<CarGroup2>?
)
