// Stand-in for the kotlin-android-extensions synthetics of res/layout/item_faq_group_question.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.item_faq_group_question.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.jalvonex.movida.R

val View.listQuestions: RecyclerView get() = findViewById(R.id.listQuestions)
val View.questionGroupTitle: TextView get() = findViewById(R.id.questionGroupTitle)
