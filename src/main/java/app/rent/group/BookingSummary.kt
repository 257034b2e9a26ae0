package app.rent.group

/**
 * Mutable holder of display text for one booking; every text field starts as an empty string.
 */
class BookingSummary {

    var selected = false

    // Set car view
    var brand = ""
    var model = ""
    fun setSeats(seats: Int) {}

    // Set Rent Date and Place
    var pickupDate = ""
    var returnDate = ""
    var pickupPlace = ""
    var returnPlace = ""

    // Set car category
    var category = ""
    var fuel = ""
    var transmission = ""
    var price = ""
}
