package velralin.com.baseproject.coreUi.repository.terms.model

import java.io.Serializable

/**
 * A regulation: its description, the section titles for the summary and the sections themselves.
 */
class TermsModel(
    val title: String,
    val description: String,
    val listIndice: List<String>,
    val listTerms: List<TermSession>
) : Serializable
