/*
 * Builds store-list fragments and launches the rent activity, passing mode flags through Bundle
 * arguments or intent extras. Each launcher starts the activity and then registers the selection
 * callback through a static setter on the activity class, so the listener is held by that class
 * rather than carried in the intent.
 */
package app.stores

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.pridera.stores.view.StoresFragmentV2
import com.pridera.stores.view.StoresRentActivityV2
import java.util.Locale
import org.jetbrains.anko.intentFor
import storelocation.StoreLocationType
import app.store.model.StoreSimpleItem

private fun createStoresFragment(isStoreMode: Boolean): StoresFragmentV2 {

    val bundle = Bundle().apply {
        putBoolean("store_mode_key", isStoreMode)
    }

    return StoresFragmentV2().apply {
        arguments = bundle
    }
}

fun newDefaultStoresFragment(): StoresFragmentV2 = createStoresFragment(false)

fun newStoreModeFragment(): StoresFragmentV2 = createStoresFragment(true)

fun Context.openRentByStoreId(
    onStoreSelectedListener: (StoreSimpleItem) -> Unit,
    storeId: Int
) {

    // FLAG_ACTIVITY_NEW_TASK lets this launch work from a non-Activity Context, such as an
    // application context.
    startActivity(intentFor<StoresRentActivityV2>("nListStoreKey" to storeId).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })

    StoresRentActivityV2.setStoreSelectedListener(onStoreSelectedListener)
}

fun Context.openUsedCarsRent(
    onStoreSelectedListener: (StoreSimpleItem) -> Unit
) {

    startActivity(intentFor<StoresRentActivityV2>("store_seminovos_mode_key" to true).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })

    StoresRentActivityV2.setStoreSelectedListener(onStoreSelectedListener)
}

// Returns -1 when there is no store.
fun StoreSimpleItem?.classifyStoreLocation(): Int = when {
    this == null -> -1
    // The airport check runs first, so an airport locality wins even when the name also mentions a
    // bus station.
    locality.lowercase(Locale.ROOT) == "aeroporto" -> StoreLocationType.AirportLocation
    // Both sides are uppercased, so "Rodoviária Central" and "rodoviaria" match regardless of
    // case.
    name.uppercase().contains("rodoviaria".uppercase()) ||
            name.uppercase().contains("rodoviária".uppercase()) -> StoreLocationType.BusLocation
    else -> StoreLocationType.DefaultLocation
}
