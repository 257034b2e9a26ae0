/*
 * Reaches one screen of the app from system properties and reports what it shows. After optional
 * maintenance and sign-in setup, the screen comes from one of three routes: a slice binding, the
 * launcher, or a named activity. Any launch.extras and launch.data only apply to the named
 * activity. The resulting activity's class and visible texts are printed, and its window is drawn
 * to a file.
 */
package br.com.jalvonex.movida.start

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import br.com.jalvonex.movida.support.Device
import org.junit.Test
import org.junit.runner.RunWith
import br.com.jalvonex.movida.support.AppTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/**
 * The start command (see README): not a test, and left out of the test run. It boots the app as a
 * device would, from the launcher, or opens the activity named by -Dlaunch.activity with the
 * extras of -Dlaunch.extras ("key=value;key=int:5;key=bool:true") and the link of -Dlaunch.data (a
 * VIEW intent), as `am start` would. Then it
 * prints what the resumed screen shows and writes a PNG of it (-Dlaunch.png, default
 * target/screen.png). -Dlaunch.maintenance=true turns the remote maintenance flag on first;
 * -Dlaunch.user=<cpf> starts with that user of the backend stand-in signed in, as a login leaves it;
 * -Dlaunch.slice=<content URI> binds that slice, as an assistant does, instead of opening an activity.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppLauncher {

    @Test
    fun start() {
        val device = Device()
        // Set before anything starts the app, whose start fetches the remote config.
        if (System.getProperty("launch.maintenance") == "true") {
            BackendServer.state.remoteConfig["android_remote_config"] = """{"monthlyFlow":false,"maintenance":true}"""
        }
        // The user allows what the app asks for (location for the stores, camera for captures).
        device.allowPermissions()
        // Signing in before any activity opens means the first screen already finds the session.
        System.getProperty("launch.user")?.let { Device.signIn(it) }
        // The app runs for 3000 ms after opening unless launch.millis says otherwise. A value that
        // is not a number fails toLong.
        val millis = System.getProperty("launch.millis")?.toLong() ?: 3000
        val activityName = System.getProperty("launch.activity").orEmpty()
        val slice = System.getProperty("launch.slice")?.let { android.net.Uri.parse(it) }
        // A slice wins over launch.activity. When neither is given, the launcher activity opens.
        val activity = if (slice != null) {
            // A slice, bound as an assistant binds it: the screen that it opens
            RuntimeEnvironment.getApplication().contentResolver.call(slice, "bind_slice", null, android.os.Bundle().apply { putParcelable("slice_uri", slice) })
            // run then follows whatever the binding started. If nothing ends up open, the launcher
            // stops with this error.
            device.run(millis) ?: error("The slice $slice opened no screen")
        } else if (activityName.isEmpty()) device.launch(millis) else {
            val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), activityName)
            // A link, as the system hands it: a VIEW intent with its address
            System.getProperty("launch.data")?.let { intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(it)) }
            // For example, "n=int:5;vip=bool:true;code=A=B;junk" adds Int 5, Boolean true and the
            // String "A=B". junk has no '=' and is dropped. bool: is false for anything but "true"
            // in any case, and a non-numeric int: throws.
            System.getProperty("launch.extras").orEmpty().split(';').filter { '=' in it }.forEach {
                val (key, value) = it.split('=', limit = 2)
                when {
                    value.startsWith("int:") -> intent.putExtra(key, value.removePrefix("int:").toInt())
                    value.startsWith("bool:") -> intent.putExtra(key, value.removePrefix("bool:").toBoolean())
                    else -> intent.putExtra(key, value)
                }
            }
            // open returns whatever is on top after millis, which may be a screen the named
            // activity went on to start.
            device.open(intent, millis)
        }
        println("== ${activity.javaClass.name}")
        // Each line gives the view's id name, or - for a view without an id, then its text.
        Device.screenTexts(activity).forEach { (id, text) -> println("$id: $text") }
        // A relative path resolves against the working directory of the run.
        val png = File(System.getProperty("launch.png") ?: "target/screen.png")
        Device.screenshot(activity, png)
        println("== screen written to ${png.absolutePath}")
    }
}
