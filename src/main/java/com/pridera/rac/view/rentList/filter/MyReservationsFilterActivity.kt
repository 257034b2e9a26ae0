/*
 * Hosts a date-selection fragment under a back toolbar.
 */
package com.pridera.rac.view.rentList.filter

import android.os.Bundle
import androidx.fragment.app.Fragment
import rental.dates.ui.DatesFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class MyReservationsFilterActivity : BaseActivityForFragment() {

  override fun onFinishViewLoad(savedInstanceState: Bundle?) {
    createBackToolbar("Filtro")
  }

  /**
   * The empty Bundle means none of this activity's intent extras reach the fragment.
   */
  override fun setBaseFragmentView(): Fragment = DatesFragment.newInstance(Bundle())
}
