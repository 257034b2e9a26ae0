package velralin.com.baseproject.coreUi.view.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.vars.toDp

class ButtonTransparent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(ContextThemeWrapper(context, R.style.defaultBtnTransparent), attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is always 40 dp, whatever the content or the parent's constraints allow. Only
        // width comes from the standard measurement.
        setMeasuredDimension(measuredWidth, 40.toDp)
    }
}
