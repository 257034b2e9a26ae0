/*
 * Activity that supplies a new SearchFragment as its base fragment and does nothing further once
 * its view has loaded.
 */
package velralin.com.parcerias.view

import android.os.Bundle

import androidx.fragment.app.Fragment

import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

import app.search.SearchFragment

class PartnersActivityHome : BaseActivityForFragment() {
    override fun setBaseFragmentView(): Fragment =  (SearchFragment())

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {

    }

}
