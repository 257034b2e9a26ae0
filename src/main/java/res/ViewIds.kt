package res

import br.com.jalvonex.movida.R

object ViewIds {
    const val manualCaptureFallbackButton = R.id.manualCaptureFallbackButton
    const val manualCaptureTutorialButton = R.id.manualCaptureTutorialButton
    const val toolbar = R.id.toolbar
    const val toolbarTitle = R.id.toolbarTitle
    const val tutorialContinueButton = R.id.tutorialContinueButton
    const val tutorialIndicator = R.id.tutorialIndicator
    const val tutorialViewPager = R.id.tutorialViewPager
}
