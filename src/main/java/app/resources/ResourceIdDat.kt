/*
 * Constant aliases for view ids, read as ResourceIdDat.x wherever a view is looked up by id. Each
 * name matches its R.id field exactly, so renaming a view id in a layout stops this object
 * compiling until the constant is renamed too.
 */
package app.resources

import br.com.jalvonex.movida.R

/** View ids of the car group rows, each equal to its R.id. */
object ResourceIdDat {
    const val absText = R.id.absText
    const val airBagText = R.id.airBagText
    const val airConditionerText = R.id.airConditionerText
    const val bagsText = R.id.bagsText
    const val bookButton = R.id.bookButton
    const val cardContainer = R.id.cardContainer
    const val compactFranchiseContainer = R.id.compactFranchiseContainer
    const val dailyPriceText = R.id.dailyPriceText
    const val defaultPriceHint = R.id.defaultPriceHint
    const val defaultPriceLabel = R.id.defaultPriceLabel
    const val detailsFlipper = R.id.detailsFlipper
    const val franchiseSelector = R.id.franchiseSelector
    const val franchiseSelectorContainer = R.id.franchiseSelectorContainer
    const val franchiseSelectorWithout = R.id.franchiseSelectorWithout
    const val gearsText = R.id.gearsText
    const val groupImg = R.id.groupImg
    const val groupImgOut = R.id.groupImgOut
    const val groupSubtitleText = R.id.groupSubtitleText
    const val groupTitleText = R.id.groupTitleText
    const val highlightIcon = R.id.highlightIcon
    const val highlightImage = R.id.highlightImage
    /**
     * infoToggle and infoToggleCompact are separate ids, as are groupImg and groupImgOut and the
     * two selectable price layouts. Code that touches one view of a pair does not reach the other.
     */
    const val infoToggle = R.id.infoToggle
    const val infoToggleCompact = R.id.infoToggleCompact
    const val peopleText = R.id.peopleText
    const val priceText = R.id.priceText
    const val selectButton = R.id.selectButton
    const val selectableDailyPriceLayout = R.id.selectableDailyPriceLayout
    const val selectablePriceLayout = R.id.selectablePriceLayout
}
