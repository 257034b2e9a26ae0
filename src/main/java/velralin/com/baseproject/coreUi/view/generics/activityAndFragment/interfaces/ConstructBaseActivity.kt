/*
 * Declares the hooks a base activity or fragment calls on the screen that extends it. The
 * interfaces hold no state and no default bodies, so every implementer must supply each member.
 * The three activity contracts share the toolbar builders of Commons and differ in what fills the
 * screen: a content view, one fragment or a navigation graph. The fragment contracts instead
 * receive the toolbar to fill as a parameter, and ConstructFragmentNavigation adds no member of
 * its own.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import velralin.com.baseproject.marketing.track.models.TrackEvent

/**
 * What each base screen asks of the screen that extends it.
 */
interface ConstructBaseActivity {

    interface Commons {
        fun createToolbar(toolbarTitle: String?)
        fun createBackToolbar(toolbarTitle: String?)
    }

    /** An activity whose layout goes into the base layout's container. */
    interface ConstructActivity : Commons {
        fun setBaseContentView(): Int
        fun onFinishViewLoad(savedInstanceState: Bundle?)
        fun trackApp(): TrackEvent
    }

    /** An activity that only hosts one fragment. */
    interface ConstructActivityForFragment : Commons {
        fun setBaseFragmentView(): Fragment
        fun onFinishViewLoad(savedInstanceState: Bundle?)
    }

    /** An activity that hosts a navigation graph. */
    interface ConstructActivityForNavigation : Commons {
        fun setBaseNavigationGraph(): Int
        fun onFinishViewLoad(savedInstanceState: Bundle?)
    }

    /** A fragment whose layout goes into the base fragment layout's container. */
    interface ConstructFragment {
        fun setBaseContentView(): Int
        fun onFinishViewLoad(view: View?, savedInstanceState: Bundle?)
        fun createToolbar(toolbarDefault: Toolbar, title: String?)
        fun createBackToolbar(toolbarDefault: Toolbar, title: String?)
        fun trackApp(): TrackEvent
    }

    /** A fragment of a navigation graph. */
    interface ConstructFragmentNavigation : ConstructFragment
}
