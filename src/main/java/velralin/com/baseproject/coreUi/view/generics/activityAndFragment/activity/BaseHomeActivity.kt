/*
 * Builds a bottom-navigation home screen. Subclasses fill menu entries through executeMenu, and
 * each click swaps the container fragment and logs a "click_menu" event. listScreen and
 * selectedItemMenu are shared by menu building, clicks and setFragment, with item ids equal to
 * list indices. "HOME" and "PERFIL" broadcasts received while the activity lives are routed to
 * callHome and callPerfil. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp

import app.protectedapps.ProtectedAppsDialogHelper

import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.maintenance.verifyMaintenance
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.toolbox.extentions.system.commit
import velralin.com.baseproject.toolbox.system.updateApp.VerifyUpdate

/**
 * Screen usando BottomNavigationView
 */
abstract class BaseHomeActivity<ViewModelClass : ViewModel> :
    BaseActivityOnlyViewModel<ViewModelClass>(), ConstructBaseActivity.ConstructActivity {

    /** Value check double back */
    private var doubleBackToExitPressedOnce = false

    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private var receiver: HomeReceiver? = null
    /**
     * Id of the checked item, equal to its index in listScreen; clicking this id again is ignored.
     */
    private var selectedItemMenu: Int = 0

    /**
     * Entries in menu order; an entry's index is its menu item id and order.
     */
    private var listScreen = arrayListOf<MenuData>()

    /** Define estrutura de rotinas Base  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set first, because the following calls look up container and
        // bottomNavigation in it.
        setContentView(setBaseContentView())
        VerifyUpdate.check(this, findViewById<FrameLayout>(R.id.container))
        FirebaseApp.initializeApp(this)
        ProtectedAppsDialogHelper.show(this)
        // Runs after the layout exists, so the subclass can call executeMenu here.
        onFinishViewLoad(savedInstanceState)
        // Filtro das ações HOME e PERFIL
        receiver = HomeReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("PERFIL")
        intentFilter.addAction("HOME")
        // The overload with an export flag exists from API 33; RECEIVER_NOT_EXPORTED keeps other
        // apps' broadcasts out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receiver, intentFilter)
        }
        verifyMaintenance()
    }

    /** Initial Fragment view design */
    override fun setBaseContentView(): Int {
        return R.layout.activity_base_navigationview
    }

    override fun createToolbar(title: String?) {}

    /** Define Toolbar for Screen with name and button back */
    override fun createBackToolbar(title: String?) {
        val toolbar = findViewById<Toolbar>(R.id.toolbarDefault)
        defaultCreateBackToolbar(toolbar, title)
    }


    //region Listener Menu

    protected fun executeMenu(func: ArrayList<MenuData>.() -> Unit) {
        // Clearing both list and menu lets repeated calls rebuild the menu rather than append,
        // with ids restarting at 0.
        listScreen.clear()
        findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.clear()
        func(listScreen)
        executeNewMenu(listScreen)
    }

    private fun executeNewMenu(addScreens: ArrayList<MenuData>) {
        for ((count, screen) in addScreens.withIndex()) {
            // Id and order are the index, e.g. the third entry gets id 2, so
            // setFragmentByIndice(2) shows listScreen[2].
            findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.add(0, count, count, screen.name)
                .setIcon(screen.image)
                .setOnMenuItemClickListener {
                    // Returning false lets the view's default selection run; returning true for
                    // the current item consumes the click, so reselecting does nothing.
                    if (selectedItemMenu != it.itemId) {
                        selectedItemMenu = it.itemId
                        setFragmentByIndice(it.itemId)
                        val params = Bundle()
                        params.putString("menu", screen.name)
                        sendEvent("click_menu", params)
                        return@setOnMenuItemClickListener false
                    } else {
                        return@setOnMenuItemClickListener true
                    }
                }
        }
        // Shows the first entry after building; with an empty list nothing happens.
        setFragmentByIndice(0)
    }

    protected fun ArrayList<MenuData>.addMenu(menu: MenuData) {
        add(menu)
    }

    /**
     * indice must be below listScreen.size when the list is not empty, otherwise the lookup
     * throws.
     */
    fun setFragmentByIndice(indice: Int) {
        if (listScreen.isNotEmpty()) {
            setFragment(listScreen[indice], indice)
        }
    }

    abstract fun callHome()
    abstract fun callPerfil()
    /**
     * The default of -1 shows a fragment not tied to a list index and then only checks the first
     * item, null-safely. A non-negative menuId must be a valid menu index.
     */
    protected fun setFragment(menu: MenuData, menuId: Int = -1) {
        supportFragmentManager.commit(R.id.container, menu.fragment, menu.name)
        if (menuId > -1) {
            // All items are unchecked before the chosen one is checked, so only one shows as
            // selected.
            for (i in 0 until findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.size()) {
                findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.getItem(i).isChecked = false
            }
            findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.getItem(menuId).isChecked = true
            selectedItemMenu = menuId
        } else {
            findViewById<BottomNavigationView?>(R.id.bottomNavigation)?.menu?.getItem(0)?.isChecked = true
        }
    }

    /**
     * name serves as item title, fragment tag and event parameter; image is the icon resource id.
     */
    data class MenuData(val name: String, val image: Int, val fragment: Fragment)
    //endregion

    //region Home Receive

    /**
     * Recebe as ações HOME e PERFIL e chama callHome ou callPerfil
     */
    inner class HomeReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            // Actions other than the two registered in onCreate are ignored.
            when (intent.action) {
                "PERFIL" -> {
                    callPerfil()
                }
                "HOME" -> {
                    callHome()
                }
                else -> {
                }
            }
        }
    }
    //endregion

    //region Back Press
    /**
     * Somente chama super.onBackPressed() se o botão Back já foi pressionado antes
     */
    override fun onBackPressed() {
        // After the first press the flag stays set, so every later press reaches super.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed()
            return
        }
        doubleBackToExitPressedOnce = true
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()
        // Null only if onCreate did not reach receiver creation, so nothing is unregistered that
        // was not registered.
        receiver?.let {
            unregisterReceiver(it)
        }
    }

}
