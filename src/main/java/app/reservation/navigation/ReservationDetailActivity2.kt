/*
 * Shows the detailed pricing fragment for the Reserva passed under "reservation_details_key",
 * below a back toolbar.
 */
package app.reservation.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.booking2.Reserva
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ReservationDetailActivity2 : BaseActivityForFragment() {

    override fun setBaseFragmentView(): Fragment =
        ReservationNavigator.createDetailedPricingFragment(
            intent?.getSerializableExtra("reservation_details_key") as Reserva?
        )

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar("Detalhes da reserva")
    }
}
