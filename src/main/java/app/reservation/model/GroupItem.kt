/*
 * Models one item offered with a group, flagged as a service, promotion, extra or included, as
 * mutable Serializable fields. It also carries descriptive text, prices and the quantities used
 * for extras.
 */
package app.reservation.model

import java.io.Serializable

class GroupItem : Serializable {
    //ITEMS
    var service = false
    var promotion = false
    var extra: Boolean = false
    var included: Boolean = false
    var name: String? = null
    var description: String? = null
    var tinyDescription: String? = null
    var type: String? = null
    var code: String? = null
    var image: String? = null
    var typeDescription: String? = null
    /**
     * unitValue and total are nullable but start at 0.0, so they are null only when explicitly set
     * to null.
     */
    var unitValue: Double? = 0.0
    var total: Double? = 0.0
    var position: Int? = null

    //EXTRAS
    var selectedQuantity: Int = 0
    var quantity: Int = 0
    var maxQuantity: Int = 1

    /**
     * typeDescription and position are left out, so two items that differ only in those fields
     * print the same.
     */
    override fun toString(): String {
        return "GroupItem(" +
                "service=$service, " +
                "promotion=$promotion, " +
                "extra=$extra, " +
                "included=$included, " +
                "name=$name, " +
                "description=$description, " +
                "tinyDescription=$tinyDescription, " +
                "type=$type, " +
                "code=$code, " +
                "image=$image, " +
                "unitValue=$unitValue, " +
                "total=$total, " +
                "selectedQuantity=$selectedQuantity, " +
                "quantity=$quantity, " +
                "maxQuantity=$maxQuantity" +
                ")"
    }


}
