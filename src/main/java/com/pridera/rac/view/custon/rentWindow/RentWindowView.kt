/*
 * Builds a pager widget that inflates its own layout and passes the dots row and the ViewPager to
 * a DotsPagerAdapter. When the adapter reports it is bound, the view loads the last rent on a
 * background thread. It then hands the result, an error or a connection failure back to the
 * adapter on the main thread. The host screen calls resume and pause to remove and add the repeat
 * page.
 */
package com.pridera.rac.view.custon.rentWindow

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import app.pager.DotsPagerAdapter
import app.rent.api.RentRepository
import app.rent.nav.repeatRent
import app.rent.nav.startRentHome
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.rental.request.RentPriceRequest
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class RentWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private var presenter: DotsPagerAdapter? = null

    private var inflater: LayoutInflater? = null

    init {
        inflater =
            LayoutInflater.from(context)
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById lookups below can find them.
        inflater?.inflate(LayoutIds.viewRentWindow, this, true)

        val dots = findViewById<LinearLayout>(ResourceIdsBlockA.layoutDots)
        val viewPager = findViewById<ViewPager>(ResourceIdsBlockA.viewPagerRent)
        // The adapter calls back here: onBound starts the load, and the other two callbacks
        // navigate through context extensions.
        presenter = DotsPagerAdapter(dots, viewPager, object : DotsPagerAdapter.Callback2 {
            override fun onBound(b: DotsPagerAdapter?) {
                getLastRent()
            }

            override fun onDetailClick(response: RentPriceRequest) {
                context.repeatRent(response)
            }

            override fun onOpenWindow() {
                context.startRentHome()
            }

        })
    }


    private fun getLastRent() {
        // The repository call runs inside Anko's doAsync, so it stays off the main thread. Each
        // callback wraps its adapter update in uiThread, because the pager views must be changed
        // on the main thread.
        doAsync {
            RentRepository(context).apply {
                loadLastRent(object : RentRepository.RentListener {
                    override fun onError(t: Throwable) {
                        uiThread { presenter?.scheduleErrorState() }
                    }

                    override fun onSuccess(response: RentPriceRequest) {
                        uiThread {
                            presenter?.apply {
                                // The repeat page is added before showData is called, so the data
                                // has a page to appear on.
                                addRepeatPage()
                                showData(response)
                            }
                        }
                    }

                    // fail is separate from onError: a failure message shows the no-connection
                    // state, while a thrown error schedules the error state.
                    override fun fail(msg: String) {
                        uiThread { presenter?.showNoConnection() }
                    }
                })
            }
        }
    }

    /**
     * On resume the repeat page is removed, and on pause it is added back.
     */
    fun resume() {
        presenter?.removeRepeatPage()
    }

    fun pause() {
        presenter?.addRepeatPage()
    }
}
