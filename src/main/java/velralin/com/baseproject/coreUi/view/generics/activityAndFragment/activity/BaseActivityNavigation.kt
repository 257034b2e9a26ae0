/*
 * Activity variant driven by a navigation graph and a view model. onCreate sets the navigation
 * layout and finds the NavHostFragment in fragment_container. It inflates the graph id from
 * setBaseNavigationGraph into that host, then calls onFinishViewLoad. The host is kept in
 * myNavHostFragment for back and goNavigationFragment. The parent class assigns the view model
 * only in onResume, so it is not yet initialised when onFinishViewLoad runs from here.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavInflater
import androidx.navigation.fragment.NavHostFragment
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.toolbox.libs.liveData.viewModel.BaseViewModel

/**
 * Activity simple
 */
abstract class BaseActivityNavigation<T : BaseViewModel>() : BaseActivitySimpleViewModel<T>(),
    ConstructBaseActivity.ConstructActivityForNavigation {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_navigation)
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).let {
            myNavHostFragment = it
            val inflater: NavInflater? = it.navController?.navInflater
            inflater?.inflate(setBaseNavigationGraph())?.let { graph ->
                myNavHostFragment?.navController?.run {
                    this.graph = graph
                }.also {
                    // also runs even when navController is null, so onFinishViewLoad is reached
                    // whenever the graph was inflated. The return that follows then skips
                    // finish().
                    onFinishViewLoad(savedInstanceState)
                }
                return
            }
        }
        // Reached only when no nav inflater was available.
        finish()
    }

    override fun createToolbar(toolbarTitle: String?) {
        //Default toolbar
    }

    override fun createBackToolbar(toolbarTitle: String?) {
        defaultCreateBackToolbar(
            findViewById<Toolbar>(R.id.toolbarDefaultNavigation), toolbarTitle
        )
    }

    fun createBackToolbarWithCallback(
        toolbarTitle: String?,
        callback: View.OnClickListener
    ) {
        defaultCreateBackToolbarWithCallback(
            findViewById<Toolbar>(R.id.toolbarDefaultNavigation),
            toolbarTitle,
            callback
        )
    }

    /**
     * The trailing lambda becomes the click listener, so the toolbar's back button calls back()
     * rather than simply finishing.
     */
    protected fun createNavigationBackToolbar(toolbarTitle: String?) {
        defaultCreateBackToolbarWithCallback(
            findViewById<Toolbar>(R.id.toolbarDefaultNavigation),
            toolbarTitle
        ) { this.back() }
    }

    private var myNavHostFragment: NavHostFragment? = null

    fun back() {
        // When the nav controller pops a destination, the host's fragment manager is popped too.
        // When there is nothing to pop, the activity finishes.
        if (myNavHostFragment?.navController?.popBackStack() == true)
            myNavHostFragment?.fragmentManager?.popBackStack()
        else
            finish()
    }

    fun goNavigationFragment(@IdRes id: Int, bundle: Bundle? = null) {
        // Does nothing if the host was never stored.
        myNavHostFragment?.navController?.navigate(id, bundle)
    }
}
