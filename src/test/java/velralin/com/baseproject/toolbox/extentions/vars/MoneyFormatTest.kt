package velralin.com.baseproject.toolbox.extentions.vars

import org.junit.Assert.assertEquals
import org.junit.Test

/** Prices written as the app shows them, in reais. */
class MoneyFormatTest {

    @Test
    fun aPriceReadsWithADecimalDotOrWithThousandsDotsAndADecimalComma() {
        assertEquals("R$ 1.234,56", "1234.56".toMoneyFormatBR())
        assertEquals("R$ 1.234,56", "R$ 1.234,56".toMoneyFormatBR())
    }
}
