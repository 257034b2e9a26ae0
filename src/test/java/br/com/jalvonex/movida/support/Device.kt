package br.com.jalvonex.movida.support

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.google.gson.Gson
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import velralin.com.baseproject.coreUi.repository.dataBase.userSession.models.Usuario
import velralin.com.baseproject.coreUi.repository.registerSession
import java.io.File
import java.time.Duration

/**
 * Runs the app as a device would: the backend stand-in is up, started activities are created and
 * resumed, finished ones are destroyed, and time passes on the main thread while background work
 * runs in real time.
 */
class Device {
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /** The activity that was on top when each one started: where its result goes when it finishes. */
    private val starters = HashMap<Activity, Activity>()
    private val paused = mutableSetOf<ActivityController<out Activity>>()

    init {
        // The servers are up, with their data as seeded, before the app starts (with
        // @LazyApplication, the app starts on first use, in launch or open).
        BackendServer.start()
        BackendServer.reset()
        // A fresh install: no remote configuration fetched yet (the stand-in outlives one test).
        FirebaseRemoteConfig.getInstance().reset()
    }

    /** The user allows what the app asks for: the permissions its manifest requests. */
    fun allowPermissions() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty())
    }

    /** Opens the activity that intent names, then lets the app run for millis. */
    fun open(intent: Intent, millis: Long = 1000): Activity {
        start(intent)
        run(millis)
        return top()
    }

    /** Hands intent to the activity on top, as Android does for a single-top start (paused around it), then lets the app run for millis. */
    fun deliver(intent: Intent, millis: Long = 1000): Activity {
        controllers.last { !it.get().isFinishing }.pause().newIntent(intent).resume()
        run(millis)
        return top()
    }

    /** Opens the app's launcher activity, then lets the app run for millis. */
    fun launch(millis: Long = 3000): Activity {
        val context = RuntimeEnvironment.getApplication()
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: error("No launcher activity in the manifest")
        return open(intent, millis)
    }

    /** Lets millis of device time pass, following each activity the app starts; the top one after. */
    fun run(millis: Long = 1000): Activity? {
        var left = millis
        while (left > 0) {
            Thread.sleep(STEP)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP))
            left -= STEP
            followStartedActivities()
        }
        return controllers.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }?.also { if (millis > 0) drawFrame(it) }
    }

    /** Draws a frame of the activity's window, as a screen does: what moves at draw time (a pager's scroll to its new page) moves on. */
    private fun drawFrame(activity: Activity) {
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) root.draw(Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)))
    }

    /** The activity on top: the last one started that is not finishing. */
    fun top(): Activity = run(0) ?: error("No activity is open")

    /** The text of the view textId in each row of the list, each row bound as it scrolls into view ("" where it isn't drawn). */
    fun rowTexts(list: RecyclerView, textId: Int): List<String> = (0 until list.adapter!!.itemCount).map { position ->
        list.scrollToPosition(position)
        run(100)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(textId).takeIf(::drawn)?.text?.toString().orEmpty()
    }

    private fun start(intent: Intent) {
        // Online, as a phone on the internet is: the active network reaches the internet. Set here, not
        // in init, as the app starts on its first use: after a test has set the servers' data.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        val name = intent.component?.className ?: error("Intent without a component: $intent")
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<out Activity>
        val below = controllers.lastOrNull { !it.get().isFinishing }?.also { it.pause(); paused += it }
        controllers += Robolectric.buildActivity(type, intent).setup()
        below?.let { starters[controllers.last().get()] = it.get() }
    }

    /** Hands a finished activity's result to the one that started it for a result, as Android does. */
    private fun deliverResult(finished: Activity) {
        val starter = starters.remove(finished)?.takeIf { !it.isDestroyed } ?: return
        val result = shadowOf(finished)
        try {
            shadowOf(starter).receiveResult(finished.intent, result.resultCode, result.resultIntent)
        } catch (e: NullPointerException) {
            // Not started for a result ("No intent matches ...")
            if (e.message?.startsWith("No intent matches") != true) throw e
        }
    }

    private fun followStartedActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val next = app.nextStartedActivity ?: break
            if (next.component == null) continue
            start(next)
        }
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
            deliverResult(it.get())
            it.pause().stop().destroy()
        }
        // The activity below a finished one comes back to the front.
        controllers.lastOrNull { !it.get().isFinishing && !it.get().isDestroyed }?.takeIf { it in paused }?.let {
            paused -= it
            it.resume()
        }
    }

    companion object {
        private const val STEP = 10L

        /** Signs the backend stand-in's user with this CPF in, as a login leaves it: its record, without the password. */
        fun signIn(cpf: String) {
            val user = BackendServer.state.user(cpf) ?: error("No user with CPF $cpf in the backend stand-in")
            RuntimeEnvironment.getApplication().registerSession(Gson().fromJson(user, Usuario::class.java).apply { senha = null })
        }

        /** The visible texts of the activity's screen, each with its view's id name. */
        fun screenTexts(activity: Activity) = screenTexts(activity.window.decorView)

        /** The texts below root (a screen's or a dialog's window) that a user sees, each with its view's id name. */
        fun screenTexts(root: View): List<Pair<String, String>> {
            val out = mutableListOf<Pair<String, String>>()
            fun walk(view: View) {
                if (!drawn(view)) return
                if (view is TextView && view.text.isNotBlank()) out += idName(view) to view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(root)
            return out
        }

        /** The view with this text that a user sees below root, if any. */
        fun viewWithText(root: View, text: String): View? {
            if (!drawn(root)) return null
            if (root is TextView && root.text.toString() == text) return root
            if (root is ViewGroup) for (i in 0 until root.childCount) viewWithText(root.getChildAt(i), text)?.let { return it }
            return null
        }

        /** Whether a user sees view: shown, drawn with a size, and not wholly outside what its parent shows (cut off by a fixed size, or a pager's other page). */
        fun drawn(view: View): Boolean {
            if (!view.isShown || view.width <= 0 || view.height <= 0) return false
            val parent = view.parent as? View ?: return true
            val x = view.left - parent.scrollX
            val y = view.top - parent.scrollY
            return x + view.width > 0 && x < parent.width && y + view.height > 0 && y < parent.height
        }

        private fun idName(view: View): String =
            if (view.id == View.NO_ID) "-" else try {
                view.resources.getResourceEntryName(view.id)
            } catch (e: Exception) {
                "0x" + Integer.toHexString(view.id)
            }

        /** Draws the activity's window into a PNG file. */
        fun screenshot(activity: Activity, file: File) {
            val root = activity.window.decorView
            val width = root.width.takeIf { it > 0 } ?: 1080
            val height = root.height.takeIf { it > 0 } ?: 1920
            if (root.width == 0) {
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
                )
                root.layout(0, 0, width, height)
            }
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            file.parentFile?.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
