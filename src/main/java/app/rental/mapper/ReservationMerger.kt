/*
 * Updates a reservation's car group in place from a newer copy. Services and extras are each
 * matched by code in nested loops, and the price and quantity fields of every new item are copied
 * onto each current item with the same code. The function returns the receiver itself rather than
 * a new object.
 */
package app.rental.mapper

import app.reservation.model.CarGroup2

fun CarGroup2.mergeReservation(
    newObj: CarGroup2,
    expectedSelectedQuantity: Boolean = false
): CarGroup2 {
    if (newObj.services != null) {
        // Items that exist only in newObj are not added. If newObj repeats a code, its last
        // occurrence wins, and a null current list skips the pass.
        newObj.services?.forEach { newGroupItem ->
            this.services?.forEach { currentGroupItem ->
                if (newGroupItem.code == currentGroupItem.code) {
                    currentGroupItem.included = newGroupItem.included
                    currentGroupItem.unitValue = newGroupItem.unitValue
                    currentGroupItem.total = newGroupItem.total
                    currentGroupItem.quantity = newGroupItem.quantity
                    // selectedQuantity keeps its current value unless the caller passes true.
                    if (expectedSelectedQuantity) {
                        currentGroupItem.selectedQuantity = newGroupItem.selectedQuantity
                    }
                }
            }
        }
    }
    if (newObj.extras != null) {
        newObj.extras?.forEach { newGroupItem ->
            this.extras?.forEach { currentGroupItem ->
                if (newGroupItem.code == currentGroupItem.code) {
                    currentGroupItem.included = newGroupItem.included
                    currentGroupItem.unitValue = newGroupItem.unitValue
                    currentGroupItem.total = newGroupItem.total
                    currentGroupItem.quantity = newGroupItem.quantity
                    // Only extras take position from newObj; services keep their current position.
                    currentGroupItem.position = newGroupItem.position
                    if (expectedSelectedQuantity) {
                        currentGroupItem.selectedQuantity = newGroupItem.selectedQuantity
                    }
                }
            }
        }
    }
    // The prices (totals and deposit) are taken from newObj even when no item matched.
    this.carGroup = newObj.carGroup
    return this
}
