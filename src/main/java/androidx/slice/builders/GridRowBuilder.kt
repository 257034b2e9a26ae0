/*
 * Extensions on GridRowBuilderDsl create a fresh CellBuilderDsl, run the caller's block on it,
 * then pass it to addCell or setSeeMoreCell.
 */
package androidx.slice.builders

inline fun GridRowBuilderDsl.cell(buildCell: CellBuilderDsl.() -> Unit): GridRowBuilder{
    val cellBuilderDsl = CellBuilderDsl()
    buildCell.invoke(cellBuilderDsl)
    return this.addCell(cellBuilderDsl)
}

inline fun GridRowBuilderDsl.seeMoreCell(buildCell: CellBuilderDsl.() -> Unit): GridRowBuilder{
    val cellBuilderDsl = CellBuilderDsl()
    buildCell.invoke(cellBuilderDsl)
    return this.setSeeMoreCell(cellBuilderDsl)
}
