package navigation

import br.com.jalvonex.movida.R

/**
 * View and navigation-destination ids read by the home and navigation screens, each equal to its R.id.
 */
object ViewIds {
    const val bottomNavigation = R.id.bottomNavigation
    const val firstSection = R.id.firstSection
    const val navHostFragment = R.id.navHostFragment
    const val secondSection = R.id.secondSection
    const val thirdSection = R.id.thirdSection
    const val verifyUpdateContainer = R.id.verifyUpdateContainer
}
