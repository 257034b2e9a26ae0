/*
 * Gson model of one FAQ group. SerializedName maps the server's field names onto these properties.
 */
package velralin.com.baseproject.coreUi.repository.faq.response

import com.google.gson.annotations.SerializedName

/**
 * One FAQ group as the server sends it, with its questions when they were asked for.
 */
class ResponseFaq {
    /**
     * Any field missing from the JSON stays null.
     */
    @SerializedName("grupo")
    var group: String? = null

    @SerializedName("descricao")
    var description: String? = null

    @SerializedName("icone")
    var icon: String? = null

    /**
     * Null when the response carries no question list.
     */
    @SerializedName("perguntas")
    var questions: List<Question>? = null

    /**
     * A question-and-answer pair, mapped in the same way.
     */
    class Question {
        @SerializedName("pergunta")
        var question: String? = null

        @SerializedName("resposta")
        var answer: String? = null
    }
}
