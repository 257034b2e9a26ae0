package velralin.com.baseproject.toolbox.libs.firebase

import android.os.Looper
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import br.com.jalvonex.movida.support.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(AppTestRunner::class)
class RemoteConfigTest {

    @Test
    fun maintenanceFlagComesFromTheFetchedConfig() {
        BackendServer.start()
        BackendServer.reset()
        FirebaseRemoteConfig.getInstance().reset()
        BackendServer.state.remoteConfig["android_remote_config"] = """{"monthlyFlow":false,"maintenance":true}"""

        RuntimeEnvironment.getApplication().initRemoteConfig()
        repeat(200) {
            if (remoteFeatures() != null) return@repeat
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(true, remoteFeatures()?.maintenance)
    }
}
