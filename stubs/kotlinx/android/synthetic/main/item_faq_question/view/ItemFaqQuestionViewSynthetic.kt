// Stand-in for the kotlin-android-extensions synthetics of res/layout/item_faq_question.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.item_faq_question.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import br.com.jalvonex.movida.R

val View.answerBlock: LinearLayout get() = findViewById(R.id.answerBlock)
val View.btnLb: LinearLayout get() = findViewById(R.id.btnLb)
val View.btnShowAnswer: FrameLayout get() = findViewById(R.id.btnShowAnswer)
val View.clubAnswer: TextView get() = findViewById(R.id.clubAnswer)
val View.clubQuestion: TextView get() = findViewById(R.id.clubQuestion)
val View.imgArrowFaq: ImageView get() = findViewById(R.id.imgArrowFaq)
