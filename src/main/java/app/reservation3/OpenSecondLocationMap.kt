/*
 * Click handler that opens a maps view at the second location detail in the reservation response.
 * It uses the fragment's activity as the context.
 */
package app.reservation3

import android.view.View
import app.booking2.ReservationDetailResponse
import velralin.com.baseproject.toolbox.extentions.system.openMapsView

class OpenSecondLocationMap(
    private val response: ReservationDetailResponse,
    private val fragment: ReservationDetailsFragment
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        // getOrNull(1) yields null when fewer than two locations exist, so a one-location
        // reservation opens no map.
        val address =
            response.vehAvailCore?.vehVendorAvails?.vehVendorAvail?.info?.locationDetails?.getOrNull(1)?.address?.tpaExtensions
        fragment.activity?.let {
            if (address != null) {
                openMapsView(
                    it,
                    address.latitude ?: 0.0,
                    address.longitude ?: 0.0
                )
            }
        }
    }
}
