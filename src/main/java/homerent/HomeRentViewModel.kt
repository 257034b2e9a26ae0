/*
 * Holds two LiveData streams: one the menu writes into to switch tabs, and one the menu loader
 * fills. startLoading must be called before the header menu observers receive a value.
 */
package homerent

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.menu.MenuApi
import menu.MenuItem2
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineScopeLaunch
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.SessionViewModel

/**
 * View model of the home screen, shared by the home activity and its "Alugar" tab (both read it
 * from the activity scope). currentIndex asks the activity to switch to a bottom tab; the header
 * menu comes from the menu API.
 */
class HomeRentViewModel : SessionViewModel() {

    /**
     * Public and mutable: onMenuResult and anyone holding the view model can set it.
     */
    val currentIndex = MutableLiveData<Int?>()

    /**
     * Kept private so only startLoading writes the menu; readers get it through headerMenuItems.
     */
    private val headerMenu = MutableLiveData<List<MenuItem2>?>()

    fun headerMenuItems(): LiveData<List<MenuItem2>?> = headerMenu

    /**
     * Loads the header menu; the list is null when neither the API nor the cache has one.
     */
    fun startLoading() {
        coroutineScopeLaunch {
            // LiveData.value may only be set on the main thread, so this assignment relies on the
            // launch running its body there.
            headerMenu.value = MenuApi(appContext).getHeaderMenu()
        }
    }

    /**
     * A menu item that opens a home tab hands its index here.
     */
    fun onMenuResult(index: Int) {
        currentIndex.value = index
    }
}
