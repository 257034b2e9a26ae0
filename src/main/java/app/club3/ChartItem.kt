package app.club3

import java.io.Serializable

/**
 * One club partner as the partner lists show it: name, logo, discount text, description and the
 * partner's page.
 */
class ChartItem(
    val title: String?,
    val logo: String?,
    val subtitle: String?,
    val description: String?,
    val link: String?
) : Serializable
