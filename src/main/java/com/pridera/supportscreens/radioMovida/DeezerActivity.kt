/*
 * Hosts DeezerPlaylistsFragment, which setBaseFragmentView supplies, under a back toolbar titled
 * with the Deezer playlist list string.
 */
package com.pridera.supportscreens.radioMovida

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pridera.supportscreens.R
import app.deezer.DeezerPlaylistsFragment
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityForFragment

class DeezerActivity : BaseActivityForFragment() {
    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        createBackToolbar(getString(R.string.deezer_home_page_list_title))
    }

    override fun setBaseFragmentView(): Fragment {
        return DeezerPlaylistsFragment()
    }
}
