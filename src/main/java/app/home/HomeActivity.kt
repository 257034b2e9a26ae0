/*
 * Base activity that hosts a NavHostFragment and a bottom navigation bar whose entries subclasses
 * supply through executeMenu. executeMenu clears the stored list and the menu, lets the subclass
 * fill the list, then adds one menu item per entry with the entry's index as its item id and
 * selects index 0. A click on an item checks it, navigates to the entry's destination and logs a
 * click_menu event. "PERFIL" and "HOME" broadcasts received between onCreate and onDestroy call
 * callPerfil and callHome.
 */
package app.home

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.core.view.forEach
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.NavHostFragment
import br.com.jalvonex.movida.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.FirebaseApp
import navigation.ViewIds
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseActivityOnlyViewModel
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.safeAlert
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.interfaces.ConstructBaseActivity
import velralin.com.baseproject.marketing.sendEvent
import velralin.com.baseproject.toolbox.system.updateApp.VerifyUpdate

abstract class HomeActivity<ViewModelClass : ViewModel> :
    BaseActivityOnlyViewModel<ViewModelClass>(), ConstructBaseActivity.ConstructActivity {

    private var navHostFragment: NavHostFragment? = null
    private var backPressed = false
    /**
     * Holds the index of the checked menu entry, which is also its menu item id because
     * executeNewMenu uses the index as the id.
     */
    private var selectedIndice = 0

    private var menuItems = ArrayList<MenuData>()
    private var menuReceiver: NavigationReceiver? = null

    abstract fun callHome()

    abstract fun callPerfil()

    override fun createToolbar(toolbarTitle: String?) {
    }

    override fun createBackToolbar(toolbarTitle: String?) {
    }

    override fun setBaseContentView(): Int = R.layout.activity_base_navigationview_v2

    // The first back press is only recorded; the next one closes the screen.
    override fun onBackPressed() {
        // backPressed is never cleared again here, so after one press every later press goes to
        // the default handling.
        if (backPressed) {
            super.onBackPressed()
            return
        }
        backPressed = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the NavHostFragment and the update container are looked
        // up.
        setContentView(setBaseContentView())
        navHostFragment =
            supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment

        VerifyUpdate.check(this, findViewById<FrameLayout>(ViewIds.verifyUpdateContainer))

        FirebaseApp.initializeApp(this)

        safeAlert()

        // The subclass view setup runs before the receiver is registered, so broadcasts only
        // arrive once the screen is built.
        onFinishViewLoad(savedInstanceState)

        menuReceiver = NavigationReceiver()
        val filter = with(IntentFilter()) {
            addAction("PERFIL")
            addAction("HOME")
            this
        }
        // From API 33 the receiver is registered as not exported, so it only gets broadcasts sent
        // from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(menuReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(menuReceiver, filter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is only unregistered when onCreate got far enough to create it.
        if (menuReceiver != null) unregisterReceiver(menuReceiver)
    }

    fun setFragmentByIndice(indice: Int) {
        if (menuItems.isNotEmpty()) {
            // An index outside the list throws IndexOutOfBoundsException; only an empty list is
            // skipped.
            val data = menuItems[indice]
            selectMenuItem(data, indice)
        }
    }

    private fun onMenuItemSelected(menuData: MenuData, menuItem: MenuItem): Boolean {
        // Because the item id equals the list index, re-tapping the checked item returns true and
        // does nothing; a different item navigates and returns false so the default menu handling
        // still runs.
        return if (selectedIndice != menuItem.itemId) {
            selectedIndice = menuItem.itemId
            setFragmentByIndice(menuItem.itemId)
            sendEvent("click_menu", Bundle().also { it.putString("menu", menuData.name) })
            false
        } else true
    }

    private fun executeNewMenu(arr: ArrayList<MenuData>) {
        // Each entry becomes a menu item with group 0 and its index as both id and order, e.g. the
        // third entry gets id 2 and order 2.
        arr.forEachIndexed { index, menuData ->
            val it: MenuItem = findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu
                .add(0, index, index, menuData.name)

            it.setIcon(menuData.image)
            it.setOnMenuItemClickListener { menuItem ->
                onMenuItemSelected(menuData, menuItem)
            }
        }
        // The first entry is always opened after a rebuild, also resetting selectedIndice to 0.
        setFragmentByIndice(0)
    }

    protected fun ArrayList<MenuData>.addMenuItem(
        menu: MenuData
    ) {
        add(menu)
    }

    protected fun selectMenuItem(
        menu: MenuData,
        indice: Int
    ) {
        // A negative index only checks the first item and skips navigation.
        if (indice > -1) {
            // All items are unchecked first so exactly one stays checked; getItem works by
            // position, which matches the id given in executeNewMenu.
            findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu.forEach {
                it.isChecked = false
            }
            findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu.getItem(indice).isChecked =
                true
            selectedIndice = indice

            goNavigationFragment(menu.id, menu.args)
        } else {
            findViewById<BottomNavigationView>(ViewIds.bottomNavigation)?.menu?.getItem(0)?.isChecked =
                true
        }
    }

    protected fun executeMenu(func: ArrayList<MenuData>.() -> Unit) {
        // Both the list and the menu are cleared so a repeated call rebuilds instead of appending
        // duplicates.
        menuItems.clear()
        findViewById<BottomNavigationView>(ViewIds.bottomNavigation).menu.clear()
        // The lambda runs with menuItems as receiver, so addMenuItem calls inside it append to
        // this list.
        func(menuItems)
        executeNewMenu(menuItems)
    }

    /**
     * name is the menu title and the click_menu event value, image the icon resource, id the
     * navigation destination and args its arguments.
     */
    data class MenuData(
        val name: String,
        val image: Int,
        val id: Int,
        val args: Bundle? = null
    )

    fun goNavigationFragment(
        idFragment: Int,
        argsFragment: Bundle?
    ) {
        /**
         * Does nothing when no NavHostFragment was found.
         */
        navHostFragment?.navController?.navigate(idFragment, argsFragment)
    }

    inner class NavigationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Actions other than the two registered ones are ignored.
            when (intent.action) {
                "PERFIL" -> callPerfil()
                "HOME" -> callHome()
            }
        }
    }
}
