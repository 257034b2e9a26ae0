// Stand-in for the kotlin-android-extensions synthetics of res/layout/activity_payment_v2.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.activity_payment_v2

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.viewpager.widget.ViewPager
import br.com.jalvonex.movida.R
import velralin.com.baseproject.coreUi.view.custom.ImageViewSwipe
import velralin.com.baseproject.coreUi.view.custom.MovidaEditText

/**
 * Each property calls findViewById on every access, with no per-activity view cache like the one
 * the plugin's synthetics keep.
 */
val Activity.bottom_sheet: LinearLayout get() = findViewById(R.id.bottom_sheet)
val Activity.bsMyPlanBtnVerify: Button get() = findViewById(R.id.bsMyPlanBtnVerify)
val Activity.btReloadT: Button get() = findViewById(R.id.btReloadT)
val Activity.containerBTPay: FrameLayout get() = findViewById(R.id.containerBTPay)
val Activity.containerValues: LinearLayout get() = findViewById(R.id.containerValues)
val Activity.ctTitlePrice: TextView get() = findViewById(R.id.ctTitlePrice)
val Activity.edtPaymentCardCvv: EditText get() = findViewById(R.id.edtPaymentCardCvv)
val Activity.edtPaymentCardDate: EditText get() = findViewById(R.id.edtPaymentCardDate)
val Activity.edtPaymentCardName: EditText get() = findViewById(R.id.edtPaymentCardName)
val Activity.edtPaymentCardNumber: MovidaEditText get() = findViewById(R.id.edtPaymentCardNumber)
val Activity.flipperPayment: ViewFlipper get() = findViewById(R.id.flipperPayment)
val Activity.labelCardsList: TextView get() = findViewById(R.id.labelCardsList)
val Activity.layoutDots: LinearLayout get() = findViewById(R.id.layoutDots)
val Activity.paymentTvValue: TextView get() = findViewById(R.id.paymentTvValue)
val Activity.paymentTvValueSubTitle: TextView get() = findViewById(R.id.paymentTvValueSubTitle)
val Activity.swipe: ImageViewSwipe get() = findViewById(R.id.swipe)
val Activity.viewPagerPaymentList: ViewPager get() = findViewById(R.id.viewPagerPaymentList)
