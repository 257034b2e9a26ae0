/*
 * Groups a titled list of store items; both fields default to empty.
 */
package app.store.model

class StoreSearchResult {
    var title: String = ""
    var items: List<StoreSimpleItem> = ArrayList()
}
