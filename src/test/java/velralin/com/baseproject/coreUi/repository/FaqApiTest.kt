/*
 * Calls FaqApi against the backend server, which is started and then reset before every test. It
 * checks that the full list has six groups, that "Clube de vantagens" has three filled questions,
 * that getQuestionsMensalFlex returns three questions, and that group id 99 gives null.
 */
package velralin.com.baseproject.coreUi.repository

import backend.BackendServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import br.com.jalvonex.movida.support.AppTestRunner
import org.robolectric.RuntimeEnvironment
import velralin.com.baseproject.coreUi.repository.faq.FaqApi

@RunWith(AppTestRunner::class)
class FaqApiTest {
    /**
     * lazy, so the application is looked up only when a test first uses the api.
     */
    private val api by lazy { FaqApi(RuntimeEnvironment.getApplication()) }

    @Before
    fun backend() {
        BackendServer.start()
        // Runs before every test, after start, so each test reads the server in the same starting
        // state.
        BackendServer.reset()
    }

    @Test
    fun groupsComeWithTheirQuestions() = runBlocking {
        val groups = api.faqList()!!
        assertEquals(6, groups.size)
        val club = groups.first { it.title == "Clube de vantagens" }
        assertEquals(3, club.listQuestions?.size)
        // Every question in the group must have non-blank question and answer text.
        assertTrue(club.listQuestions!!.all { !it.question.isNullOrBlank() && !it.answer.isNullOrBlank() })
    }

    @Test
    fun oneGroupByItsId() = runBlocking {
        val mensalFlex = api.getQuestionsMensalFlex()!!.listQuestions!!
        assertEquals(3, mensalFlex.size)
        assertTrue(mensalFlex.first().question!!.isNotBlank())
        // An unknown group id returns null instead of throwing.
        assertNull(api.faqQuestionGroupList("99"))
    }
}
