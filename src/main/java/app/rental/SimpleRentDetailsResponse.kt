package app.rental

import java.io.Serializable

/**
 * One entry of the reservation data answer (reservas/RetornaDadosReserva).
 */
class SimpleRentDetailsResponse : Serializable
