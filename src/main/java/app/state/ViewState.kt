/*
 * Serializable holder of nullable display fields and a StoreSimpleItem; every field starts null.
 */
package app.state

import app.store.model.StoreSimpleItem
import java.io.Serializable

class ViewState : Serializable {

    var name: String? = null
    var subtitle: String? = null
    var description: String? = null
    var image: String? = null
    var link: String? = null
    var model: StoreSimpleItem? = null
}
