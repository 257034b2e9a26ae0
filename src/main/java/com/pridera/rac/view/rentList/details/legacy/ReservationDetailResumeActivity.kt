/*
 * Shows a reservation summary under a back toolbar. It picks between loading the reservation by id
 * and rendering an already-fetched detail response, depending on which intent extra is present.
 */
package com.pridera.rac.view.rentList.details.legacy

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.booking2.ReservationDetailResponse
import app.reservation.navigation.ReservationNavigator
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class ReservationDetailResumeActivity : BaseActivityForFragment() {

  override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    createBackToolbar("Resumo da reserva")
  }

  /**
   * Only the presence of the id key is checked, so an id extra wins even when a detail response is
   * also supplied.
   */
  override fun setBaseFragmentView(): Fragment =
    if (intent.hasExtra("reservation_details_key_by_id")) {
      // A missing id, email or phone becomes an empty string, and the review flag defaults to
      // false.
      ReservationNavigator.buildResumeByIdIntent(
        intent?.getStringExtra("reservation_details_key_by_id") ?: "",
        intent.getStringExtra("reservation_data_key_email") ?: "",
        intent.getStringExtra("reservation_data_key_cel") ?: "",
        intent.getBooleanExtra("reservation_data_key_review", false)
      )
    } else {
      // A missing response is passed as null. Email and phone fall back to empty strings.
      ReservationNavigator.createResumeFragment(
        intent?.getSerializableExtra("reservation_data_key") as ReservationDetailResponse?,
        intent.getStringExtra("reservation_data_key_email") ?: "",
        intent.getStringExtra("reservation_data_key_cel") ?: "",
      )
    }
}
