// Stand-in for androidx.slice:slice-builders (not served by Maven Central): a row of cells.
package androidx.slice.builders

open class GridRowBuilder {

    val cells = mutableListOf<CellBuilder>()
    var seeMoreCell: CellBuilder? = null
        private set

    fun addCell(cell: CellBuilder): GridRowBuilder {
        cells.add(cell)
        return this
    }

    fun setSeeMoreCell(cell: CellBuilder): GridRowBuilder {
        seeMoreCell = cell
        return this
    }

    /**
     * Empty here, unlike the library's CellBuilder, which adds text and images.
     */
    open class CellBuilder
}
