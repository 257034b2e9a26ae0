/*
 * Adds one single-line EditText across the toolbar and a back-arrow navigation icon at
 * construction; the setters only wire Toolbar's own listeners and the field's text watcher to the
 * given lambdas.
 */
package velralin.com.baseproject.coreUi.view.custom.toolbar

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.Toolbar

/**
 * Toolbar with a search field: the typed text goes to the search listener on every change, the
 * navigation button to the back listener, and menu items (app:menu) to the menu listener by id.
 */
class SearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    private val searchField = EditText(context).apply {
        hint = "Buscar"
        setSingleLine()
    }

    init {
        addView(searchField, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
    }

    fun setToolbarTitle(title: String) {
        setTitle(title)
    }

    fun setBackClickListener(listener: () -> Unit) {
        setNavigationOnClickListener { listener() }
    }

    /**
     * Each call adds another watcher and removes none, so every registered listener gets each
     * change; a null Editable is passed on as an empty string.
     */
    fun setSearchTextListener(listener: (String) -> Unit) {
        searchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener(s?.toString() ?: "")
            }
        })
    }

    fun setMenuOnClickListener(listener: (Int) -> Unit) {
        // Returning true marks every menu item click as handled.
        setOnMenuItemClickListener {
            listener(it.itemId)
            true
        }
    }
}
