/*
 * Home activity that registers five menu entries, each a title, an icon and a fragment instance,
 * and switches among them by index. Indices come from the view model's currentIndex, from callHome
 * and callPerfil, and from the activity's intent. In the intent, a VIEW link with a
 * listar-reservas segment, a keyDeeplinkInHome int extra, or a service extra of CybeNo picks a
 * tab; the last one passes setFragment a ReservationsFragment that is given the reservation id.
 * Setup also requests a Firebase app token and runs handleIntent and HomeActivityInitializer once
 * the menu exists.
 */
package br.com.jalvonex.movida.view

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.view.home.HomeRentFragment
import com.pridera.user.view.LoginSocialFragmentControl
import app.deeplink2.handleIntent
import app.fidelity.nav.newFragmentV2
import homerent.HomeActivityInitializer
import homerent.HomeRentViewModel
import velralin.com.baseproject.coreUi.view.generics.activityAndFragment.activity.BaseHomeActivity
import velralin.com.baseproject.marketing.createEvent
import velralin.com.baseproject.marketing.track.models.TrackEvent
import velralin.com.baseproject.toolbox.extentions.system.logE
import velralin.com.baseproject.toolbox.libs.firebase.generateFirebaseAppToken
import velralin.com.baseproject.toolbox.system.updateApp.VerifyUpdate
import rent.view.ReservationsFragment
import app.stores.newStoreModeFragment

class MainActivity : BaseHomeActivity<HomeRentViewModel>() {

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
                    // A missing value reads as 0, and only indices above 0 are applied, so index 0
                    // cannot be requested through this extra.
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
                // Only "CybeNo" is handled; a missing ReservaID is passed on as null.
                when (safeIntent.getStringExtra("service")) {
                    "CybeNo" -> showReservationFragment(
                        safeIntent.getStringExtra("ReservaID")
                    )
                }
            }
        }
    }

    /**
     * Opens position 1, the Reservas entry, with a fresh ReservationsFragment whose arguments
     * carry the id under reservationID; the id may be null.
     */
    private fun showReservationFragment(
        id: String?
    ) {
        setFragment(
            MenuData(
                "Reservas",
                R.drawable.ic_my_rents,
                ReservationsFragment().apply {
                    this.arguments = Bundle().apply {
                        this.putString("reservationID", id)
                    }
                }
            ),
            1
        )
    }

    override fun callHome() {
        setFragmentByIndice(
            0
        )
    }

    /**
     * Index 4 is the Perfil entry, because positions follow the order of the addMenu calls in
     * onFinishViewLoad, starting at 0 with Alugar.
     */
    override fun callPerfil() {
        setFragmentByIndice(
            4
        )
    }

    /**
     * Every non-null index that currentIndex emits switches the tab, and null values are ignored;
     * the observer is attached before startLoading is called.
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
     * Activity results go to VerifyUpdate after the base class has handled them.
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
     * The five addMenu calls fix the index of each tab that setFragmentByIndice callers in this
     * class rely on, so reordering them changes which tabs indices 1 and 4 open. The menu is built
     * before handleIntent and the initializer run.
     */
    override fun onFinishViewLoad(
        savedInstanceState: Bundle?
    ) {
        executeMenu {
            addMenu(
                MenuData(
                    "Alugar",
                    R.drawable.ic_rent,
                    HomeRentFragment()
                )
            )
            addMenu(
                MenuData(
                    "Reservas",
                    R.drawable.ic_my_rents,
                    ReservationsFragment()
                )
            )
            addMenu(
                MenuData(
                    "Lojas",
                    R.drawable.ic_shop,
                    newStoreModeFragment()
                )
            )
            addMenu(
                MenuData(
                    "Fidelidade",
                    R.drawable.ic_fidelity,
                    newFragmentV2()
                )
            )
            addMenu(
                MenuData(
                    "Perfil",
                    R.drawable.ic_perfil,
                    LoginSocialFragmentControl()
                )
            )
        }

        generateFirebaseAppToken(
            this
        )

        handleIntent()
        HomeActivityInitializer.initialize(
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
     * The service extra is handled before the link and the keyDeeplinkInHome extra, so when an
     * intent carries several of them, the switch made by handleDeepLink runs last.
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

    override fun trackApp(): TrackEvent = createEvent()

    fun onSessionReady() {}

    fun onDataReady() {}

    companion object {
        const val defaultIndex = 0
    }
}
