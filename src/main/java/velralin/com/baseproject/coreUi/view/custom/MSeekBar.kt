/*
 * Wraps the seek bar from the m_seekbar layout with a percentage label (the pim) that follows the
 * thumb, an optional upper cap and a callback. Every progress change passes through
 * setSeekBarProgress, whether it comes from the user, setProgress, showPim or listener
 * registration. That method enforces the cap, stores the value, notifies the callback and moves
 * the label. XML attributes are applied before the change listener is attached, so those values
 * reach setSeekBarProgress only through its direct calls.
 */
package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import velralin.com.baseproject.R

/**
 * Custom SeekBar extends from Framelayout to show percentage over SeekBar
 */

class MSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private var mInflater: LayoutInflater? = null
    private var mCallback: OnMSeekBarCallback? = null
    private var showPimOnTouch = false // diz ser é deixa o textview invisivel até pressionar
    private var maxPercentage = -1 // diz ser é >0 bloqueia o seekbar em um valor
    private var progress = 0
    private var showPim = true
    /**
     * Reported through seekbarStatus; it only changes when showPimOnTouch is set, so otherwise
     * every touch reports false.
     */
    private var pimStatus = false

    init {
        mInflater = LayoutInflater.from(context)
        mInflater?.inflate(R.layout.m_seekbar, this, true)

        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.MSeekBar)

            if (array.hasValue(R.styleable.MSeekBar_showPim)) {
                // showPim also resets the bar to 0, so progressSeekbar must be applied after it,
                // as the order below does.
                showPim = array.getBoolean(R.styleable.MSeekBar_showPim, false)
                showPim(showPim)
            }

            if (array.hasValue(R.styleable.MSeekBar_showPimOnTouch)) {
                showPimOnTouch = array.getBoolean(R.styleable.MSeekBar_showPimOnTouch, false)
            }

            if (array.hasValue(R.styleable.MSeekBar_progressSeekbar)) {
                var prog = array.getInt(R.styleable.MSeekBar_progressSeekbar, 0)
                // Clamped to 0..100; for example 150 becomes 100 and -5 becomes 0.
                if (prog > 100)
                    prog = 100
                else if (prog < 0)
                    prog = 0
                setProgress(prog)
            }
            array.recycle()
        }

        (findViewById<View>(R.id.MSeekBarID) as SeekBar).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progressVal: Int, fromUser: Boolean) {
                setSeekBarProgress(progressVal, seekBar)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                if (showPimOnTouch) {
                    pimStatus = true
                    (findViewById<View>(R.id.MSeekBarPim) as TextView).visibility = View.VISIBLE
                } else {
                    (findViewById<View>(R.id.MSeekBarPim) as TextView).visibility = View.VISIBLE
                }
                mCallback?.seekbarStatus(pimStatus)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (showPimOnTouch) {
                    pimStatus = false
                    (findViewById<View>(R.id.MSeekBarPim) as TextView).visibility =
                        View.INVISIBLE
                } else {
                    (findViewById<View>(R.id.MSeekBarPim) as TextView).visibility = View.VISIBLE
                }
                mCallback?.seekbarStatus(pimStatus)
            }
        })
    }


    private fun setSeekBarProgress(progress: Int, seekBar: SeekBar?) {
        // Above the cap the bar is pushed back to maxPercentage and the method returns early; that
        // assignment fires onProgressChanged again with the capped value, which then takes the
        // normal path. With a cap of 60, a drag to 75 snaps to 60 and the callback sees 60.
        if (maxPercentage != -1 && progress > maxPercentage) {
            (findViewById<View>(R.id.MSeekBarID) as SeekBar?)?.progress = maxPercentage
            return
        }
        this.progress = progress
        if (mCallback != null)
            mCallback?.seekbarProgress(this.progress)

        (findViewById<View>(R.id.MSeekBarPim) as TextView).text = (this.progress.toString() + "%")
        (findViewById<View>(R.id.MSeekBarPim) as TextView).x =
            (seekBar?.thumb?.bounds?.left ?: 0).toFloat()
    }

    fun setLimitSeekBarPercentage(maxPercentageVal: Int) {
        // -1 turns the cap off; a new cap only clamps later changes and does not lower the current
        // progress.
        maxPercentage = maxPercentageVal
    }

    /**
     * Set Seekbar listener
     *
     * @param callback Listener
     */
    fun setOnMSeekBarListener(callback: OnMSeekBarCallback) {
        mCallback = callback
        // Reports 0 to the new callback at once and shows 0%, without moving the bar itself.
        setSeekBarProgress(0, findViewById<View>(R.id.MSeekBarID) as SeekBar?)
    }

    /**
     * Set the progress based on the given values
     *
     * @param progress Percentage value
     */
    fun setProgress(progress: Int) {
        (findViewById<View>(R.id.MSeekBarID) as SeekBar).progress = progress
        // Setting the bar's progress already triggers the listener when the value changes, so the
        // callback can receive the same value twice.
        setSeekBarProgress(progress, findViewById<View>(R.id.MSeekBarID) as SeekBar?)
    }

    fun showPim(show: Boolean) {
        if (show) {
            (findViewById<View>(R.id.MSeekBarPim) as TextView).visibility = View.VISIBLE
        } else {
            (findViewById<View>(R.id.MSeekBarPim) as TextView).visibility = View.GONE
        }
        (findViewById<View>(R.id.MSeekBarID) as SeekBar).progress = 0
        setSeekBarProgress(0, findViewById<View>(R.id.MSeekBarID) as SeekBar?)
    }

    interface OnMSeekBarCallback {
        fun seekbarProgress(progress: Int)
        /**
         * Receives pimStatus at each touch start and stop.
         */
        fun seekbarStatus(status: Boolean)
    }
}
