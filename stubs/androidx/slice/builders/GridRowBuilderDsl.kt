// Stand-in for androidx.slice:slice-builders-ktx (not served by Maven Central): the DSL receivers
// of a grid row and of its cells.
package androidx.slice.builders

class GridRowBuilderDsl : GridRowBuilder()

class CellBuilderDsl : GridRowBuilder.CellBuilder()
