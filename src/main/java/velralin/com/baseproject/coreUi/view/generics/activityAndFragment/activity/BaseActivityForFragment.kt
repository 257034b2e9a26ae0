/*
 * Activity variant that hosts a single fragment. It sets the shared base layout and takes the
 * fragment from setBaseFragmentView. It copies the launching intent's extras into that fragment's
 * arguments, then adds the fragment to containerBase and calls onFinishViewLoad. Back toolbars use
 * the toolbarDefault view.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.DefaultBaseActivity
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity

/**
 * Activity that create a default toolbar base and activity just to contain one fragment
 */
abstract class BaseActivityForFragment : DefaultBaseActivity(),
    ConstructBaseActivity.ConstructActivityForFragment {

    override fun createToolbar(toolbarTitle: String?) {
        //Default toolbar
    }

    override fun createBackToolbar(toolbarTitle: String?) {
        defaultCreateBackToolbar(findViewById<Toolbar>(R.id.toolbarDefault), toolbarTitle)
    }

    fun createBackToolbarWithCallback(
        toolbarTitle: String?,
        callback: View.OnClickListener
    ) {
        defaultCreateBackToolbarWithCallback(
            findViewById<Toolbar>(R.id.toolbarDefault),
            toolbarTitle,
            callback
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_app)
        val fragment = setBaseFragmentView()
        val bundle = fragment.arguments
        val extra = intent.extras
        // Extras are merged over the existing arguments, so a key in both takes the intent's
        // value. For example, arguments {id=1} with extras {id=2, tab=3} become {id=2, tab=3}.
        // With no extras, the arguments stay as they were, even if null.
        if (extra != null) {
            val args = bundle ?: Bundle()
            args.putAll(extra)
            fragment.arguments = args
        }
        this.supportFragmentManager.run {
            beginTransaction()
                .add(
                    R.id.containerBase,
                    fragment
                ).let {
                    // commit only schedules the transaction, so the fragment may not be attached
                    // or have its view yet when onFinishViewLoad runs.
                    it.commit()
                    onFinishViewLoad(savedInstanceState)
                }
        }
    }
}
