/*
 * Shows one Deezer playlist received as a serializable intent extra, with its name in the toolbar
 * and a label, plus a seek bar and timer. setupSeekBar wires the play button and the seek bar.
 * While the user drags, the bar's progress in seconds is turned into milliseconds and passed to
 * updateProgress, which writes the bar and the formatted timer. Without the extra the activity
 * finishes at once.
 */
package com.pridera.supportscreens.radioMovida.playerList

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import com.pridera.supportscreens.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivity
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.vars.formatTime
import radio.model.RadioDeezer

class DeezerPlayListActivity : BaseActivity() {

    /**
     * Null until onFinishViewLoad reads the extra.
     */
    private var playList: RadioDeezer? = null

    override fun setBaseContentView(): Int = R.layout.activity_deezer_play_list

    override fun onFinishViewLoad(savedInstanceState: Bundle?) {
        playList = intent.getSerializableExtra("extra_deezer_playerlist") as RadioDeezer?
        if (playList == null) {
            finish()
        } else {
            setupSeekBar()
            // The `!!` holds because the null check just above ran first.
            createBackToolbar(playList!!.name)
            findViewById<TextView>(R.id.playListName).text = playList!!.name
        }
    }

    /**
     * True only between the start and stop of a user drag, so changes made in code do not move the
     * timer.
     */
    private var tracking = false
    private fun setupSeekBar() {
        findViewById<ImageButton>(R.id.playButton).setOnClickListener {
            onPlayClicked(it)
        }
        findViewById<SeekBar>(R.id.seekBar1).setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // Example: progress 90 becomes 90000 ms, and updateProgress sets the bar back
                    // to 90 and the timer to formatTime(90000).
                    if (tracking) updateProgress((seekBar?.progress ?: 0).toLong() * 1000)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    tracking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    tracking = false
                }
            })
    }

    private fun onPlayClicked(view: View?) {


    }

    /**
     * Position is in milliseconds, and integer division cuts it to whole seconds, so 1999 gives 1.
     */
    private fun updateProgress(position: Long) {
        findViewById<SeekBar>(R.id.seekBar1).progress = position.toInt() / 1000
        val str = position.formatTime()
        findViewById<TextView>(R.id.timer).text = str
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.deezer_player_list_menu, menu)
        // The menu is filled first, then the superclass result is returned.
        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No item is handled here, so every selection goes to the superclass.
        return when (item.itemId) {
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * The event carries an empty bundle.
     */
    override fun trackApp(): TrackEvent {
        val bundle = Bundle()
        return TrackEvent("ACTIVITY_DEEZER", bundle)
    }

}
