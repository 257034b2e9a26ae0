/*
 * Opens the monthly plan screen against the backend's data and checks its benefit texts and its
 * FAQ. The first test follows the FAQ button to a new screen. The second test trims the backend's
 * FAQ before opening, so the screen renders a shorter question list.
 */
package com.pridera.rac.view.mensalFlex

import android.content.Intent
import backend.BackendServer
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.rac.view.rentFlowV3.click
import com.pridera.rac.view.rentFlowV3.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import resources.R

@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MensalFlexTest {

    @Test
    fun showsTheExclusivesAndTheMonthlyFaq() {
        val device = Device()
        val screen = device.open(Intent(RuntimeEnvironment.getApplication(), MensalFlexActivity::class.java), 2000)
        assertTrue(texts(device).containsAll(listOf("Vantagens exclusivas do Mensal Flex", "Flexível", "O que é o Mensal Flex?")))

        click(screen, R.id.btnFaqClub, device, 2000)
        // Compares by identity: a different activity must now be on top.
        assertTrue(device.top() !== screen)
        assertTrue(texts(device).contains("Qual é o prazo mínimo?"))
    }

    @Test
    fun aFaqOfTwoQuestionsShowsBoth() {
        val device = Device()
        // Removes the question at index 2 from FAQ 6 before the screen loads, so the screen
        // fetches the shorter list.
        BackendServer.state.list("faq").first { it.get("id").asString == "6" }.getAsJsonArray("perguntas").remove(2)
        device.open(Intent(RuntimeEnvironment.getApplication(), MensalFlexActivity::class.java), 2000)
        // Passes the screen's texts as the failure message, so a failure shows what was rendered
        // instead.
        assertTrue(texts(device).toString(), texts(device).containsAll(listOf("O que é o Mensal Flex?", "Qual é o prazo mínimo?")))
    }
}
