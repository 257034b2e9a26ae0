/*
 * Opens the contact screen, shows the rating dialog from its first fragment for reservation
 * R-5501, and presses OK with a star count and a comment. Each test then checks the rating stored
 * on the backend and whether an activity was started. rate returns the first intent started, or
 * null if none was. The two tests compare four stars, which leads to the store page, with three
 * stars, which starts nothing.
 */
package rating

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import backend.BackendServer
import br.com.jalvonex.movida.R
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.iarcuschin.simpleratingbar.SimpleRatingBar
import com.pridera.supportscreens.contact.ContactActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentalRatingDialogTest {

    /** Rates the rental in the dialog; the screen the app started on OK, if any. */
    private fun rate(stars: Float, comment: String): Intent? {
        val device = Device()
        val app = RuntimeEnvironment.getApplication()
        // The cast is needed to reach supportFragmentManager, where the first fragment offers the
        // dialog.
        val screen = device.open(Intent(app, ContactActivity::class.java)) as AppCompatActivity
        screen.supportFragmentManager.fragments.first().showEvaluationDialog("R-5501")
        // The latest dialog shown is the rating dialog that was just opened.
        val dialog = ShadowDialog.getLatestDialog()!!
        dialog.findViewById<SimpleRatingBar>(R.id.evaluationRatingBar).rating = stars
        dialog.findViewById<EditText>(R.id.evaluationComment).setText(comment)
        dialog.findViewById<View>(R.id.evaluationBtnOK).performClick()
        // Read right after OK and before run(1000). It takes the first intent started so far, and
        // is null when nothing was started.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        device.run(1000)
        return started
    }

    @Test
    fun fourStarsAreSentForTheRentalAndAskForAStoreReview() {
        val review = rate(4f, "Carro limpo")
        val sent = BackendServer.state.list("rentalRatings").single()
        assertEquals("R-5501", sent.get("ReservaID").asString)
        assertEquals(4, sent.get("Avaliacao").asInt)
        assertEquals("Carro limpo", sent.get("Comentario").asString)
        // The review intent points to the app's own store page, built from its package name.
        assertEquals("market://details?id=${RuntimeEnvironment.getApplication().packageName}", review!!.dataString)
    }

    @Test
    fun threeStarsAreSentWithoutAStoreReview() {
        val review = rate(3f, "")
        assertEquals(3, BackendServer.state.list("rentalRatings").single().get("Avaliacao").asInt)
        assertNull(review)
    }
}
