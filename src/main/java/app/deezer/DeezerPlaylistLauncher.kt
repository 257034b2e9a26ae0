/*
 * Opens DeezerPlayListActivity for one RadioDeezer, passed as the "extra_deezer_playerlist" intent
 * extra, which the activity must read under that same key.
 */
package app.deezer

import android.content.Context
import com.pridera.supportscreens.radioMovida.playerList.DeezerPlayListActivity
import org.jetbrains.anko.startActivity
import radio.model.RadioDeezer

object DeezerPlaylistLauncher {
    fun launch(context: Context, item: RadioDeezer) {
        context.startActivity<DeezerPlayListActivity>(
            "extra_deezer_playerlist" to item
        )
    }
}
