package app.rental.mapper

import app.model.rental.VehAvailResponse
import org.junit.Assert.assertEquals
import org.junit.Test

/** The priced groups read from an availability reply. */
class OfferMapperTest {

    @Test
    fun aReplyWithoutAvailabilityHasNoOffers() {
        assertEquals(emptyList<Any>(), VehAvailResponse().toOffers())
    }
}
