/*
 * Folds billing summaries into one CreditSummary, and a null list returns it as constructed.
 */
package app.request

import app.billing.SummaryResponse
import app.rent.group.CreditSummary

object RequestMapper {

    fun buildRequest(list: List<SummaryResponse.Summary>?): CreditSummary {
        val creditSummary = CreditSummary()
        list?.let { s ->
            var total = 0
            s.forEach { summary ->
                total += summary.totalBalance
            }
            creditSummary.total = total
            creditSummary.loaded = total > 0
            s.forEach { sum ->
                sum.plan?.planName?.let {
                    creditSummary.credits.add(
                        CreditSummary.Credit(
                            it,
                            sum.totalBalance
                        )
                    )
                }
            }
        }
        return creditSummary
    }
}
