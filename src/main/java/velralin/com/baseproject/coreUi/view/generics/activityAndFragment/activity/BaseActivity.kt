/*
 * Activity variant that places a layout chosen by the subclass inside the shared base layout.
 * onCreate sets activity_base_app, inflates the layout id returned by setBaseContentView, adds it
 * to containerBase and then calls onFinishViewLoad. If inflation throws, the error is reported and
 * the activity finishes. Back toolbars use the toolbarDefault view from the base layout.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.DefaultBaseActivity
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.toolbox.libs.firebase.sendException

/**
 * Activity simple
 */
abstract class BaseActivity : DefaultBaseActivity(),
    ConstructBaseActivity.ConstructActivity {

    override fun createToolbar(toolbarTitle: String?) {
        //Default toolbar
    }

    override fun createBackToolbar(toolbarTitle: String?) {
        defaultCreateBackToolbar(
            findViewById<Toolbar>(R.id.toolbarDefault), toolbarTitle
        )
    }

    fun createBackToolbarWithCallback(
        toolbarTitle: String?,
        callback: (View) -> Unit
    ) {
        // The Kotlin lambda is wrapped in a View.OnClickListener so it can go through the shared
        // helper.
        defaultCreateBackToolbarWithCallback(
            findViewById<Toolbar>(R.id.toolbarDefault),
            toolbarTitle,
            View.OnClickListener {
                callback(it)
            })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_app)
        val inflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.let { inf ->
            var layout: View? = null
            try {
                // Any exception here, such as an invalid layout id, leaves layout null.
                layout = inf.inflate(this.setBaseContentView(), null)
            } catch (e: Exception) {
                e.sendException()
                finish()
            }
            // onFinishViewLoad runs only after the layout is attached. A null layout ends in
            // finish() instead.
            layout?.let {
                findViewById<FrameLayout>(R.id.containerBase).addView(it)
                onFinishViewLoad(savedInstanceState)
            } ?: finish()
        }
    }

}
