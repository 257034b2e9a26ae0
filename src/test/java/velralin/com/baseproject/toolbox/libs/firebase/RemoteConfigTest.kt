/*
 * Checks that the flags in the remote config fetched when the app starts are exposed through
 * remoteFeatures().
 */
package velralin.com.baseproject.toolbox.libs.firebase

import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RemoteConfigTest {

    @Test
    fun featuresAreReadFromTheConfigFetchedAtStart() {
        val device = Device()
        // The config is put on the server state before the application exists; with
        // LazyApplication ON, the app is created only on first access, so the fetch at start sees
        // these flags.
        BackendServer.state.remoteConfig["android_remote_config"] = """{"monthlyFlow":true,"maintenance":true}"""

        // This first access creates the application; the returned value is not used.
        RuntimeEnvironment.getApplication()
        device.run(500)

        // If remoteFeatures() is null, these comparisons get null instead of true and fail.
        assertEquals(true, remoteFeatures()?.maintenance)
        assertEquals(true, remoteFeatures()?.monthlyFlow)
    }
}
