// Stand-in for the kotlin-android-extensions synthetics of res/layout/item_faq_group_question_select.xml (the plugin can't run here).
package kotlinx.android.synthetic.main.item_faq_group_question_select.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import br.com.jalvonex.movida.R

val View.descGroup: TextView get() = findViewById(R.id.descGroup)
val View.iconGroup: ImageView get() = findViewById(R.id.iconGroup)
val View.nameGroup: TextView get() = findViewById(R.id.nameGroup)
