/*
 * One FAQ question with its answer, both nullable, serializable with its group.
 */
package velralin.com.baseproject.coreUi.repository.faq.mapper

import java.io.Serializable

class FaqQuestionItem(
    var question: String?,
    var answer: String?
) : Serializable
