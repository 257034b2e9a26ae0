/*
 * Checks the app's external entry points under Robolectric. follow resolves a VIEW link as the
 * system would and requires it to land on LinkDispatcherActivity. It then runs that dispatcher
 * until it finishes and returns the intent it started, so the link tests read the routing from
 * that intent's component and extras. The remaining tests start MainActivity with a feature link,
 * call openDeepLink with an id, and bind AppActionsSliceProvider directly.
 */
package br.com.jalvonex.movida.project.deepLinks

import android.content.Intent
import android.net.Uri
import app.deeplink.openDeepLink
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import br.com.jalvonex.movida.view.MainActivity
import com.pridera.rac.actions.AppActionsSliceProvider
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import com.pridera.user.view.passwordRecover.PasswordRecoverActivityV3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import velralin.com.parcerias.view.PartnersActivityHome

/** Every way into the app from outside it: URL links, feature links, deep-link ids and the slice. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class DeepLinkTest {

    /**
     * A getter, so each use reads the application of the test now running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /** Opens a link as the system does, and answers the screen it starts. */
    private fun follow(url: String): Intent? {
        // Kept only for its side effects: BackendServer is started and reset, and the remote
        // configuration is cleared.
        Device()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        // single() fails if the link resolves to no activity or to several, so the manifest's
        // intent filters must send each link to exactly one.
        val resolved = context.packageManager.queryIntentActivities(intent, 0).single().activityInfo
        assertEquals(LinkDispatcherActivity::class.java.name, resolved.name)
        // The resolved class name is set on the intent, so the dispatcher is built just as the
        // system's resolution would start it.
        val dispatcher = Robolectric.buildActivity(LinkDispatcherActivity::class.java, intent.setClassName(context, resolved.name)).setup().get()
        // The dispatcher forwards the link and finishes during setup, without showing a screen.
        assertEquals(true, dispatcher.isFinishing)
        // This is the first intent the app started, or null when nothing was started.
        return shadowOf(context).nextStartedActivity
    }

    @Test
    fun urlLinksOfTheAppsHostsOpenTheirScreens() {
        // Path segments become extras: 4321 as the Int code, and the 11-digit number as the cnpj
        // string.
        val recover = follow("https://www.autorent.example/forgotPassword/4321/12345678909")!!
        assertEquals(PasswordRecoverActivityV3::class.java.name, recover.component!!.className)
        assertEquals(4321, recover.getIntExtra("recover_intent_key_code", 0))
        assertEquals("12345678909", recover.getStringExtra("recover_intent_key_cnpj"))

        val stores = follow("https://autorent.example/lojas/")!!
        assertEquals(MainActivity::class.java.name, stores.component!!.className)
        // The host without www resolves too, and opens MainActivity with 2 under
        // keyDeeplinkInHome.
        assertEquals(2, stores.getIntExtra("keyDeeplinkInHome", 0))
    }

    @Test
    fun anUnknownPathGoesToTheBrowserAndWithoutOneShowsTheToast() {
        val url = "https://www.autorent.example/pagina-nova"
        val browser = follow(url)!!
        // An unrouted path is handed on unchanged, as a plain VIEW of the same URI.
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(Uri.parse(url), browser.data)

        // From here on, starting an activity that nothing resolves throws, as on a device without
        // a browser. That sends the dispatcher down its toast path and leaves nothing started.
        shadowOf(context).checkActivities(true)
        assertNull(follow(url))
        assertEquals("Não foi encontrado um navegador", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun featureLinksAndDeepLinkIdsOpenTheirScreens() {
        Device()
        Robolectric.buildActivity(
            MainActivity::class.java,
            Intent(context, MainActivity::class.java).setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("https://www.autorent.example/app?featureName=alugar"))
        ).setup()
        // MainActivity may start other screens first. The sequence drains the started intents
        // until it finds the rent screen or runs out.
        val rent = generateSequence { shadowOf(context).nextStartedActivity }.firstOrNull { it.component?.className == RentActivityV3::class.java.name }
        assertNotNull(rent)

        // An id passed to openDeepLink routes like a link does; this one opens the partners home.
        context.openDeepLink("com.pridera.parcerias")
        assertEquals(PartnersActivityHome::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }

    @Test
    fun sliceOfTheRootOpensTheAppAndTheRentSliceTheRentScreen() {
        Device()
        // The provider is registered under the package's .slices authority, which the URIs bound
        // below use.
        val provider = Robolectric.setupContentProvider(AppActionsSliceProvider::class.java, "${context.packageName}.slices")
        val slice = provider.onBindSlice(Uri.parse("content://${context.packageName}.slices/"))
        // The root slice holds a single action. savedIntent reads the intent wrapped in its
        // pending intent, which must open MainActivity.
        val opens = shadowOf(slice!!.actions.single().action).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        // A path the provider does not know binds to no slice.
        assertNull(provider.onBindSlice(Uri.parse("content://${context.packageName}.slices/nada")))

        // The assistant binds the rent slice: the provider opens the rent screen from its own context.
        assertNull(provider.onBindSlice(Uri.parse("content://${context.packageName}.slices/alugar")))
        assertEquals(RentActivityV3::class.java.name, shadowOf(context).nextStartedActivity.component!!.className)
    }
}
