/*
 * Fetches FAQ data over Retrofit and turns it into FaqQuestionGroup models for the UI. The
 * constructor builds one FaqEndPoints proxy from MovidaApiConfig. Each fetch method runs its call
 * through coroutineIO and sorts the HTTP outcome into a RepositoryResponse. It then maps the
 * payload only when the status is SUCCESS and the body's success flag is true. A null return
 * therefore covers every failure path: an error status, a false or missing flag, or a missing
 * payload list. The two named helpers only fix the group path segment.
 */
package velralin.com.baseproject.coreUi.repository.faq

import android.content.Context
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import velralin.com.baseproject.coreUi.repository.base.connection.client.RetrofitCreate
import velralin.com.baseproject.coreUi.repository.base.connection.config.ApiConfig
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.Status
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.coroutinesExt.coroutineIO
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.RepositoryResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.filterConnectionException
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.handleResponseError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.logConnectionError
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.string
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toErrorResponse
import velralin.com.baseproject.coreUi.repository.base.connection.extentions.coroutines.response.toSuccessResponse
import velralin.com.baseproject.coreUi.repository.base.connection.response.BaseResponse
import velralin.com.baseproject.coreUi.repository.connection.config.MovidaApiConfig
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionGroup
import velralin.com.baseproject.coreUi.repository.faq.mapper.FaqQuestionItem
import velralin.com.baseproject.coreUi.repository.faq.response.ResponseFaq
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FaqApi(
    context: Context
    ) {
    /**
     * Built once in init and shared by every call, so the base URL and client come from the config
     * read at construction.
     */
    private val api: FaqEndPoints

    /**
     * The Context is used only here to build the config, so the class keeps no reference to it.
     */
    init {
        val config: ApiConfig = MovidaApiConfig(context)
        val client: OkHttpClient = RetrofitCreate.createHeader(config, true)
        api = Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(FaqEndPoints::class.java)
    }

    suspend fun faqList(): List<FaqQuestionGroup>? {
        // Branches are checked in order: any 2xx first, then 404, then other codes of 400 and
        // above. Anything else, such as a 3xx, falls to the unknown-error message. A 2xx with an
        // empty body gets the same message as a 404.
        val response: RepositoryResponse<BaseResponse<List<ResponseFaq>>> = coroutineIO(api) {
            try {
                val result = api.getFaq()
                when {
                    result.isSuccessful -> result.body()?.toSuccessResponse()
                        ?: "API n\u00e3o encontrada (201)".toErrorResponse()
                    result.code() == 404 -> {
                        "API n\u00e3o encontrada (201)".logConnectionError("404 ::: " + result.raw().string())
                        "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    // A 500 with a JSON error body, for example, is decoded as a BaseResponse and
                    // wrapped as a success response, so the server's own success flag decides the
                    // result at the status check below. An absent error body gives the 202
                    // message.
                    result.code() >= 400 -> result.errorBody()?.let { body ->
                        // error bodies are parsed as a regular BaseResponse
                        try {
                            // Gson is given the raw BaseResponse class, so the cast to the list
                            // type is not checked at this point.
                            @Suppress("UNCHECKED_CAST")
                            (GsonBuilder().create()
                                .fromJson(body.string(), BaseResponse::class.java) as BaseResponse<List<ResponseFaq>>)
                                .toSuccessResponse()
                        } catch (parseError: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${parseError.message} ::: ${result.raw().string()}"
                            )
                            // A body that fails to parse is logged with the raw response and
                            // turned into an error response instead of leaving the block as an
                            // exception.
                            filterConnectionException(parseError).toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                // Exceptions thrown by the call or by the branches above are passed to
                // handleResponseError to produce the response.
                handleResponseError(e)
            }
        }
        return when (response.status) {
            Status.SUCCESS -> {
                // The payload counts only when success is exactly true; a false or null flag, or
                // null data, returns null.
                if (response.data?.success == true) {
                    // A null response list yields null, while an empty list yields an empty list
                    // of groups.
                    response.data!!.response?.map {
                        FaqQuestionGroup().apply {
                            // Missing group, description or icon become empty strings, while a
                            // missing questions list leaves listQuestions null rather than empty.
                            this.title = it.group.orEmpty()
                            this.description = it.description.orEmpty()
                            this.icon = it.icon.orEmpty()
                            this.listQuestions = it.questions?.map { question ->
                                FaqQuestionItem(
                                    question.question,
                                    question.answer
                                )
                            }
                        }
                    }
                } else {
                    null
                }
            }
            Status.ERROR -> {
                null
            }
        }
    }

    suspend fun faqQuestionGroupList(groupID: String): FaqQuestionGroup? {
        // Same status handling as faqList, but the payload is a flat list of questions for the one
        // group named in the path.
        val response: RepositoryResponse<BaseResponse<List<ResponseFaq.Question>>> = coroutineIO(api) {
            try {
                val result = api.getFaqQuestions(group = groupID)
                when {
                    result.isSuccessful -> result.body()?.toSuccessResponse()
                        ?: "API n\u00e3o encontrada (201)".toErrorResponse()
                    result.code() == 404 -> {
                        "API n\u00e3o encontrada (201)".logConnectionError("404 ::: " + result.raw().string())
                        "API n\u00e3o encontrada (201)".toErrorResponse()
                    }
                    result.code() >= 400 -> result.errorBody()?.let { body ->
                        // error bodies are parsed as a regular BaseResponse
                        try {
                            @Suppress("UNCHECKED_CAST")
                            (GsonBuilder().create()
                                .fromJson(body.string(), BaseResponse::class.java) as BaseResponse<List<ResponseFaq.Question>>)
                                .toSuccessResponse()
                        } catch (parseError: Exception) {
                            "Parse Exception (ResponseHandlerExt : Line 69)".logConnectionError(
                                "${parseError.message} ::: ${result.raw().string()}"
                            )
                            filterConnectionException(parseError).toErrorResponse()
                        }
                    } ?: "Problema com a resposta (202)".toErrorResponse()
                    else -> "Erro desconhecido (203)".toErrorResponse()
                }
            } catch (e: Exception) {
                handleResponseError(e)
            }
        }
        return when (response.status) {
            Status.SUCCESS -> {
                if (response.data?.success == true) {
                    response.data!!.response?.let {
                        // All questions are wrapped in a single group with blank title,
                        // description and icon, since the payload carries only questions.
                        FaqQuestionGroup().apply {
                            this.title =  ""
                            this.description =  ""
                            this.icon =  ""
                            this.listQuestions = it.map { question ->
                                FaqQuestionItem(
                                    question.question,
                                    question.answer
                                )
                            }
                        }
                    }
                } else {
                    null
                }
            }
            Status.ERROR -> {
                null
            }
        }
    }

    /**
     * Fixed group identifiers passed as the path segment; each returns the same shape as
     * faqQuestionGroupList.
     */
    suspend fun getQuestionsCyveRel() = faqQuestionGroupList("4")
    suspend fun getQuestionsMensalFlex() = faqQuestionGroupList("6")
}
