/*
 * Converts each club partner into a chart item, appending "%" to its percentage.
 */
package app.mapper

import app.club.ClubPartner
import app.club3.ChartItem

fun List<ClubPartner>.toChartItems(): List<ChartItem> =
    map { r ->
        ChartItem(r.name, r.logo, "${r.percentage}%", r.description, r.link)
    }
