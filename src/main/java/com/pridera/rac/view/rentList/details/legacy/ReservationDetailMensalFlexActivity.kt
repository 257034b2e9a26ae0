/*
 * Hosts the navigator's charges fragment for a reservation under a back toolbar, built from the
 * Reserva stored in the intent.
 */
package com.pridera.rac.view.rentList.details.legacy

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.booking2.Reserva
import app.reservation.navigation.ReservationNavigator
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ReservationDetailMensalFlexActivity : BaseActivityForFragment() {

  override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    createBackToolbar("Detalhes da reserva")
  }

  /**
   * A missing extra is passed on as null. A value that is not a Reserva fails the cast with
   * ClassCastException.
   */
  override fun setBaseFragmentView(): Fragment =
    ReservationNavigator.createChargesFragment(intent?.getSerializableExtra("reservation_details_key") as Reserva?)
}
