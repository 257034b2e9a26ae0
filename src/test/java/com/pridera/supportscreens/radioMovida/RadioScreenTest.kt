/*
 * Opens the playlist screen by explicit intent and checks three things: four playlists are listed,
 * the row at adapter position 2 shows "Sertanejo", and that row's play button starts the player
 * activity showing the same playlist name.
 */
package com.pridera.supportscreens.radioMovida

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.supportscreens.radioMovida.playerList.DeezerPlayListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RadioScreenTest {

    @Test
    fun thePlaylistsAreListedAndOneOpensItsPlayer() {
        val device = Device()
        val radio = device.open(Intent(RuntimeEnvironment.getApplication(), DeezerActivity::class.java))

        val list = radio.findViewById<RecyclerView>(R.id.recyclerViewDeezer)
        assertEquals(4, list.adapter!!.itemCount)
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the !! requires
        // row 2 to be bound on the first layout.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("Sertanejo", row.findViewById<TextView>(R.id.deezerName).text.toString())

        row.findViewById<android.view.View>(R.id.btn_play).performClick()
        // The activity device.run returns must be the player started by the click.
        val player = device.run(500)!!
        assertEquals(DeezerPlayListActivity::class.java, player.javaClass)
        assertEquals("Sertanejo", player.findViewById<TextView>(R.id.playListName).text.toString())
    }
}
