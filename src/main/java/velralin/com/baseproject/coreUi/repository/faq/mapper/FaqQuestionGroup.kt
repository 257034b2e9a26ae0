/*
 * Screen-side FAQ group, serializable so it can be passed between screens.
 */
package velralin.com.baseproject.coreUi.repository.faq.mapper

import java.io.Serializable

/**
 * One FAQ group as the screens show it; Serializable so it can travel in an intent extra.
 */
class FaqQuestionGroup : Serializable {
    var title: String = ""
    var description: String = ""
    var icon: String = ""
    /**
     * Null when no questions were set, which differs from an empty list.
     */
    var listQuestions: List<FaqQuestionItem>? = null
}
