/*
 * Runs connectIn on a Retrofit Response built inside each test and checks the status, message and
 * data it returns. Api is an empty object that serves only as the receiver of the connectIn
 * extension. answer wraps every call in runBlocking, so the suspend block finishes on the test
 * thread. The cases are: success carries the body; a null body and a 404 both give e201; a 400
 * body is parsed as data with SUCCESS status; UnknownHostException and SocketTimeoutException map
 * to e111 and e110.
 */
package velralin.com.baseproject.coreUi.repository

import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Response
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e110
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e111
import velralin.com.baseproject.coreUi.repository.base.connection.constants.e201
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.connectIn
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** How a call's outcome becomes a RepositoryResponse. */
class ConnectInTest {
    /**
     * The msg field is read back from successful bodies and from the parsed 400 error body alike.
     */
    data class Body(val msg: String? = null)

    private object Api

    private fun answer(block: suspend () -> Response<Body>) = runBlocking { Api.connectIn { block() } }

    @Test
    fun successCarriesTheBody() {
        val r = answer { Response.success(Body("ok")) }
        assertEquals(Status.SUCCESS, r.status)
        assertEquals("ok", r.data?.msg)
    }

    @Test
    fun missingBodyAndNotFoundAreTheSameError() {
        assertEquals(e201, answer { Response.success(null) }.message)
        // A 404 gives ERROR and e201 even though its body is valid JSON.
        val notFound = answer { Response.error(404, "{}".toResponseBody("application/json".toMediaType())) }
        assertEquals(Status.ERROR, notFound.status)
        assertEquals(e201, notFound.message)
    }

    @Test
    fun clientErrorBodyIsReadAsTheAnswer() {
        // Unlike the 404, a 400 with a JSON body comes back as SUCCESS with the parsed body as
        // data.
        val r = answer { Response.error(400, """{"msg":"CPF inválido"}""".toResponseBody("application/json".toMediaType())) }
        assertEquals(Status.SUCCESS, r.status)
        assertEquals("CPF inválido", r.data?.msg)
    }

    @Test
    fun transportFailuresGetTheirUserText() {
        // The exceptions are thrown from inside the block, and connectIn turns them into results
        // with messages instead of letting them propagate.
        assertEquals(e111, answer { throw UnknownHostException("api") }.message)
        assertEquals(e110, answer { throw SocketTimeoutException("slow") }.message)
    }
}
