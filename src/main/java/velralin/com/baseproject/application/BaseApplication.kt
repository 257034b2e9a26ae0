/*
 * Application base that turns in-app broadcasts into navigation calls and starts app-wide
 * libraries. On creation it stores itself in the companion context and registers AppReceive for
 * the action strings that the extension helpers send. It then runs the Timber, initGaltaLor,
 * Firebase, AppsFlyer, remote-config and migrateSession setup in a fixed order. Each received
 * action maps to one abstract call* method, so a concrete subclass decides what each flow does,
 * and AppsFlyer deep links reach it the same way through deepLinkAppsFlier.
 */
package velralin.com.baseproject.application

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import velralin.com.baseproject.coreUi.repository.migrateSession
import velralin.com.baseproject.coreUi.view.activitys.camera.ui.cnh.initGaltaLor
import velralin.com.baseproject.marketing.appsFlyer.initAppsFlyers
import velralin.com.baseproject.toolbox.libs.firebase.generateFirebaseAppToken
import velralin.com.baseproject.toolbox.libs.firebase.initRemoteConfig
import velralin.com.baseproject.toolbox.libs.firebase.verifyUserForFireBase
import velralin.com.baseproject.toolbox.libs.timber.plantTimberTree

abstract class BaseApplication : Application() {

    /**
     * Read once, in onCreate, and passed to plantTimberTree.
     */
    abstract fun buildVariant(): Boolean
    /**
     * Each call* method is invoked from AppReceive on the main thread, and its string arguments
     * are never null.
     */
    abstract fun callLogin()
    abstract fun callRent(json: String)
    abstract fun callRentWithTicket(ticket: String)
    abstract fun callResume(json: String, email: String, cell: String)
    abstract fun callResumeByID(id: String, email: String, cell: String)

    abstract fun callShare(uri: String)
    abstract fun callHome()
    abstract fun callCnh()
    abstract fun callDetailsByID(id: String, email: String, cell: String)

    override fun onCreate() {
        super.onCreate()
        // Assigned first, before the receiver and library setup below run.
        context = this
        val receive = AppReceive()
        // An action missing from this filter never reaches AppReceive, and a listed action without
        // a branch in onReceive is received and ignored.
        val filter = IntentFilter()
        filter.addAction("LOGIN")
        filter.addAction("RENT")
        filter.addAction("PERFIL")
        filter.addAction("RESUME")
        filter.addAction("RESUMEID")
        filter.addAction("CNH")
        filter.addAction("HOME")
        filter.addAction("RENTTICKET")
        filter.addAction("RENTDETAILSID")
        filter.addAction("SHARE")

        // API 33 added the export flag, and RECEIVER_NOT_EXPORTED stops broadcasts from other apps
        // reaching this receiver; older versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receive, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(receive, filter)
        }

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, save: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityResumed(activity: Activity) {
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })

        // Library setup runs after the receiver exists, and migrateSession runs last, after every
        // init call has returned.
        plantTimberTree(buildVariant())
        initGaltaLor(this)
        verifyUserForFireBase(this)
        generateFirebaseAppToken(this)
        // Each AppsFlyer deep link string and its bundle go straight to the subclass.
        initAppsFlyers(this) { deeplink, bundle ->
            deepLinkAppsFlier(deeplink, bundle)
        }
        initRemoteConfig()

        migrateSession()
    }

    abstract fun deepLinkAppsFlier(deeplink: String, b: Bundle)

    /**
     * It is inner so onReceive can call the application's abstract methods, and it holds the outer
     * instance while registered.
     */
    inner class AppReceive : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "LOGIN" -> {
                    callLogin()
                }

                "RENT" -> {
                    // A missing extra becomes an empty string, so a RENT intent with no json calls
                    // callRent("").
                    callRent(intent.getStringExtra("json") ?: "")
                }

                "RESUME" -> {
                    callResume(
                        intent.getStringExtra("json") ?: "",
                        intent.getStringExtra("email") ?: "",
                        intent.getStringExtra("cell") ?: ""
                    )
                }

                "RESUMEID" -> {
                    callResumeByID(
                        id = intent.getStringExtra("id") ?: "",
                        email = intent.getStringExtra("email") ?: "",
                        cell = intent.getStringExtra("cell") ?: ""
                    )
                }

                "CNH" -> {
                    callCnh()
                }

                "HOME" -> {
                    callHome()
                }

                "RENTTICKET" -> {

                    callRentWithTicket(intent.getStringExtra("ticket") ?: "")
                }

                "RENTDETAILSID" -> {
                    callDetailsByID(
                        id = intent.getStringExtra("id") ?: "",
                        email = intent.getStringExtra("email") ?: "",
                        cell = intent.getStringExtra("cell") ?: ""
                    )
                }
                "SHARE" -> {
                    callShare(uri = intent.getStringExtra("uri") ?: "")
                }
            }
        }
    }

    companion object {
        /**
         * Reading it before onCreate assigns it throws UninitializedPropertyAccessException.
         */
        lateinit var context: Context
    }
}
