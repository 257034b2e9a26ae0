package velralin.com.baseproject.coreUi.repository.terms.model

import java.io.Serializable

/**
 * One section of a regulation; htmlTerm is shown as styled text.
 */
class TermSession(
    val title: String,
    val htmlTerm: String
) : Serializable
