/*
 * Shows one reservation's details fragment under a back toolbar, passing along the Reserva carried
 * in the launching intent.
 */
package com.pridera.rac.view.rentList.details.legacy

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.booking2.Reserva
import app.reservation.navigation.ReservationNavigator
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ReservationDetailActivity : BaseActivityForFragment() {

  override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    createBackToolbar("Detalhes da reserva")
  }

  /**
   * A missing extra gives null to the navigator. An extra of another type throws
   * ClassCastException on the cast.
   */
  override fun setBaseFragmentView(): Fragment =
    ReservationNavigator.createDetailsFragment(intent?.getSerializableExtra("reservation_details_key") as Reserva?)
}
