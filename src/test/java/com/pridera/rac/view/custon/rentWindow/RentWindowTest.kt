/*
 * Signs in a user who has a past rental and opens the home. The rent window's pager, moved to its
 * second page, shows the last rental's group and store. Tapping that page opens the rent wizard
 * with the store already filled in. After dates are picked and the car list is called, the wizard
 * skips group choice and goes to its optionals.
 */
package com.pridera.rac.view.custon.rentWindow

import android.view.View
import androidx.viewpager.widget.ViewPager
import br.com.jalvonex.movida.support.AppTestRunner
import br.com.jalvonex.movida.support.Device
import com.pridera.rac.view.rentFlowV3.RentActivityV3
import com.pridera.rac.view.rentFlowV3.click
import com.pridera.rac.view.rentFlowV3.pickDates
import com.pridera.rac.view.rentFlowV3.texts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.experimental.LazyApplication
import resources.R

/** The last rental on the home, and its repetition. */
@RunWith(AppTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RentWindowTest {

    @Test
    fun showsTheLastRentalAndRepeatsItsGroup() {
        val device = Device()
        // Marcos, whose last rental (seed-rent.json) the window offers to repeat
        Device.signIn("86288366757")
        val home = device.launch(4000)
        val pager = home.findViewById<RentWindowView>(R.id.rentWindow).findViewById<ViewPager>(R.id.viewPagerRent)
        // Page 1 holds the last rental, and the clock runs so it is laid out before its texts are
        // read.
        pager.currentItem = 1
        device.run(2000)
        assertTrue(texts(device).containsAll(listOf("Grupo C - Econômico", "São Paulo - Paulista")))

        // The repeat card is the pager's page that holds the rental.
        generateSequence(home.findViewById<View>(R.id.nameCity)) { it.parent as? View }.first { it.parent === pager }.performClick()
        device.run(2000)
        // The cast fails the test unless the wizard is on top.
        val rent = device.top() as RentActivityV3
        assertTrue(texts(device).containsAll(listOf("Selecionar Extras", "São Paulo - Paulista")))

        pickDates(device)
        click(rent, R.id.btnCallCarsList, device)
        // The repeated group is taken as it was: the wizard goes on to its optionals.
        assertTrue(texts(device).containsAll(listOf("Opcionais", "básica")))
    }
}
