package velralin.com.baseproject.coreUi.view.activitys.faq

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import velralin.com.baseproject.R
import velralin.com.baseproject.coreUi.view.activitys.faq.extentions.intentFaqMovida

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FaqScreenTest {

    private fun texts(device: Device) = Device.screenTexts(device.top()).map { it.second }

    @Test
    fun groupsOpenTheirQuestionsAndTheSearchFiltersThem() {
        val device = Device()
        val faq = device.open(RuntimeEnvironment.getApplication().intentFaqMovida())

        assertTrue(texts(device).containsAll(listOf("Reservas", "Pagamentos", "Clube de vantagens", "Mensal Flex")))

        val groups = faq.findViewById<RecyclerView>(R.id.faqGroupList)
        groups.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        device.run(500)
        val club = texts(device)
        assertTrue(club.containsAll(listOf("Como funciona o clube?", "Como uso meus pontos?")))
        assertFalse(club.contains("Como faço uma reserva?"))

        faq.findViewById<EditText>(R.id.faqSearch).setText("pontos")
        device.run(500)
        val found = texts(device)
        assertTrue(found.contains("Como uso meus pontos?"))
        assertFalse(found.contains("Como funciona o clube?"))
    }

    @Test
    fun searchAcrossAllGroupsKeepsOnlyMatchingOnes() {
        val device = Device()
        val faq = device.open(RuntimeEnvironment.getApplication().intentFaqMovida())

        faq.findViewById<EditText>(R.id.faqSearch).setText("cartão")
        device.run(500)
        val questions = faq.findViewById<RecyclerView>(R.id.faqQuestionList)
        assertEquals(1, questions.adapter!!.itemCount)
        assertTrue(texts(device).containsAll(listOf("Pagamentos", "Por que meu cartão precisa ser validado?")))

        faq.findViewById<EditText>(R.id.faqSearch).setText("")
        device.run(500)
        assertTrue(texts(device).contains("Cadastro"))
    }
}
