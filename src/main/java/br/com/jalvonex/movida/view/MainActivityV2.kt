/*
 * Home activity that builds five menu entries bound to navigation destination ids and switches
 * among them by index. Indices come from the view model's currentIndex, from callHome and
 * callPerfil, and from the activity's intent. In the intent, a VIEW link with a listar-reservas
 * segment, a keyDeeplinkInHome int extra, or a service extra of CybeNo selects a tab; the last one
 * passes a Bundle holding the reservation id. onResume processes the current intent and then
 * clears those extras and the data, and onNewIntent stores the new intent first so that onResume
 * reads it.
 */
package br.com.jalvonex.movida.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import br.com.jalvonex.movida.R
import app.deeplink2.handleIntent
import app.home.HomeActivity
import homerent.HomeActivityV2Initializer
import homerent.HomeRentViewModel
import velralin.com.baseproject.marketing.createNullEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.system.updateApp.VerifyUpdate

class MainActivityV2 : HomeActivity<HomeRentViewModel>() {

    /**
     * Index 0 is Alugar and index 4 below is Perfil, following the addMenuItem order in
     * onFinishViewLoad.
     */
    override fun callHome() {
        setFragmentByIndice(
            0
        )
    }

    override fun callPerfil() {
        setFragmentByIndice(
            4
        )
    }

    private fun handleDeepLink(
        intent: Intent?
    ) {
        val intent1 = intent ?: this.intent
        intent1?.let { intentNotNull ->
            if (intentNotNull.action != null && intentNotNull.action == Intent.ACTION_VIEW) {
                intentNotNull.data?.let { data ->
                    data.toString().let { deeplink ->
                        val split = deeplink.split("/")
                        logE(split.toString())
                        if (split.contains("listar-reservas")) {
                            // "Reservas" tab
                            setFragmentByIndice(
                                1
                            )
                        }
                    }
                }
            }
            intentNotNull.extras?.let { bundle ->
                if (bundle.containsKey("keyDeeplinkInHome")) {
                    // The value defaults to 0 when absent, and 0 or negative values are skipped.
                    bundle.getInt(
                        "keyDeeplinkInHome",
                        0
                    ).let { fragmentId ->
                        if (fragmentId > 0) {
                            setFragmentByIndice(
                                fragmentId
                            )
                        }
                    }
                }
            }
        }
    }

    private fun handleServiceIntent(
        intent: Intent?
    ) {
        intent?.let { safeIntent ->
            if (safeIntent.hasExtra("service")) {
                // Only "CybeNo" is handled; a missing ReservaID reaches the bundle as null.
                when (safeIntent.getStringExtra("service")) {
                    "CybeNo" -> showReservationFragment(
                        safeIntent.getStringExtra("ReservaID")
                    )
                }
            }
        }
    }

    /**
     * Selects position 1 with the rentDetailsFragment destination and a Bundle whose reservationID
     * is the given id, which may be null.
     */
    private fun showReservationFragment(
        id: String?
    ) {
        selectMenuItem(
            MenuData(
                "Reservas",
                R.drawable.ic_my_rents,
                R.id.rentDetailsFragment,
                Bundle().apply {
                    this.putString("reservationID", id)
                }
            ),
            1
        )
    }

    /**
     * Non-null values of currentIndex switch the tab, and the observer is attached before
     * startLoading is called.
     */
    override fun onFinishLoadViewModel(
        viewModel: HomeRentViewModel
    ) {
        viewModel.currentIndex.observe(
            this,
            Observer { index ->
                index?.let { fragmentId ->
                    setFragmentByIndice(
                        fragmentId
                    )
                }
            }
        )
        viewModel.startLoading()
    }

    /**
     * Activity results go to VerifyUpdate once the base class is done with them.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        VerifyUpdate.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * Each entry pairs a title and icon with a destination id. Their addMenuItem order sets the
     * indices 0 to 4 that the other methods use, so reordering the calls shifts which tabs 1 and 4
     * open.
     */
    override fun onFinishViewLoad(
        savedInstanceState: Bundle?
    ) {
        executeMenu {
            addMenuItem(
                MenuData(
                    "Alugar",
                    R.drawable.ic_rent,
                    R.id.homeRentFragment
                )
            )
            addMenuItem(
                MenuData(
                    "Reservas",
                    R.drawable.ic_my_rents,
                    R.id.rentDetailsFragment
                )
            )
            addMenuItem(
                MenuData(
                    "Lojas",
                    R.drawable.ic_shop,
                    R.id.storesFragment
                )
            )
            addMenuItem(
                MenuData(
                    "Fidelidade",
                    R.drawable.ic_fidelity,
                    R.id.fidelityFragment
                )
            )
            addMenuItem(
                MenuData(
                    "Perfil",
                    R.drawable.ic_perfil,
                    R.id.loginSocialFragmentControl
                )
            )
        }

        handleIntent()
        HomeActivityV2Initializer.initialize(
            this
        )
    }

    override fun onNewIntent(
        intent: Intent
    ) {
        super.onNewIntent(
            intent
        )
        // handleIntent, and the onResume that follows (which handles the link and extras), read
        // the activity's intent.
        setIntent(
            intent
        )
        handleIntent()
    }

    /**
     * The service extra is read first, then the link and the keyDeeplinkInHome extra, so a switch
     * from those later checks is applied last.
     */
    override fun onResume() {
        super.onResume()
        // The intent's extras and link are acted on once: they are dropped after use, so a later
        // resume keeps the tab the user chose.
        handleServiceIntent(
            intent
        )
        viewModel.refreshSessionOnline()
        handleDeepLink(
            null
        )
        intent.removeExtra("service")
        intent.removeExtra("keyDeeplinkInHome")
        intent.data = null
    }

    /**
     * Tracking for this screen uses createNullEvent rather than a populated event.
     */
    override fun trackApp(): TrackEvent = createNullEvent()

    fun onSessionReady() {}

    fun onDataReady() {}
}
