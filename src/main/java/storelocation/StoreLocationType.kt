/*
 * The constants are plain int drawable ids rather than an enum. Any int is accepted where one of
 * these is expected, and the compiler will not catch a wrong one.
 */
package storelocation

import br.com.jalvonex.movida.R

/**
 * Icon of a store in the store lists, by where the store is: airport, bus station or elsewhere.
 */
object StoreLocationType {
    const val AirportLocation = R.drawable.ic_store_airport
    const val BusLocation = R.drawable.ic_store_bus
    const val DefaultLocation = R.drawable.ic_store_default
}
