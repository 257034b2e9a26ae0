/*
 * Spinner extensions that attach a string ArrayAdapter using the app's cell layouts and turn the
 * item-selected event into a caller lambda, which receives either the position or the item text.
 * Lists come from the caller, from a fixed array of Brazilian state codes, or from parcelSpinner,
 * which builds installment labels and greys out the last chosen row through the file-level
 * mParcelSpinnerIndex. setPositionFromText and its nullable variant move an already filled spinner
 * to a given text. Every builder replaces the listener, so only the latest lambda is notified.
 */
package velralin.com.baseproject.toolbox.extentions.view

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import velralin.com.baseproject.R
import velralin.com.baseproject.toolbox.extentions.vars.toMoneyFormat
import velralin.com.baseproject.toolbox.libs.firebase.sendException

/**
 * Position of the last chosen installment row, which the dropdown greys out. It lives at file
 * level, so every spinner built by parcelSpinner shares it, and each parcelSpinner call resets it
 * to 0.
 */
private var mParcelSpinnerIndex =
    0

fun Spinner.brazilianStates(
    selected: (String) -> Unit
) {
    ArrayAdapter(
        this.context, R.layout.cell_spinner_white,
        getArrayBrazilStates()
    ).also { adapter ->
        adapter.setDropDownViewResource(
            R.layout.cell_spinner_open
        )
        this.adapter = adapter
    }
    this.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Indexes a fresh copy of the state array in the same order as the adapter's, so
                // position 0 maps to "AC".
                selected(
                    getArrayBrazilStates()[position]
                )
            }

            override fun onNothingSelected(
                parent: AdapterView<*>?
            ) {
            }
        }
}

fun Spinner.createList(
    list: List<String>,
    selected: (Int) -> Unit
) {
    this.adapter = null
    ArrayAdapter(
        this.context, R.layout.cell_spinner_white,
        list
    ).also { adapter ->
        adapter.setDropDownViewResource(
            R.layout.cell_spinner_open
        )
        this.adapter = adapter
    }
    this.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Passes only the zero-based index, so the third entry of list arrives as 2.
                selected(position)
            }

            override fun onNothingSelected(
                parent: AdapterView<*>?
            ) {
            }
        }
}


fun Spinner.createListItem(
    list: List<String>,
    selected: (String) -> Unit
) {
    this.adapter = null
    ArrayAdapter(
        this.context, R.layout.cell_spinner_white,
        list
    ).also { adapter ->
        adapter.setDropDownViewResource(
            R.layout.cell_spinner_open
        )
        this.adapter = adapter
    }
    this.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selected(list[position])
            }

            override fun onNothingSelected(
                parent: AdapterView<*>?
            ) {
            }
        }
    // Reports the first item at once, without waiting for a selection event, so list must hold at
    // least one element or list[0] throws.
    selected(list[0])
}

fun Spinner.createListItemWithoutAutoCallback(
    list: List<String>,
    selected: (String) -> Unit
) {
    this.adapter = null
    ArrayAdapter(
        this.context, R.layout.cell_spinner_white,
        list
    ).also { adapter ->
        adapter.setDropDownViewResource(
            R.layout.cell_spinner_open
        )
        // Ignora a primeira seleção automática
        var autoCallBack = false
        // The listener is attached before the adapter, so the flag is in place for the spinner's
        // initial selection event. That first event only sets autoCallBack, and only later events
        // reach selected.
        this.onItemSelectedListener =
            object :
                AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    if (autoCallBack) {
                        selected(
                            list[position]
                        )
                    }
                    autoCallBack = true
                }

                override fun onNothingSelected(
                    parent: AdapterView<*>?
                ) {
                }
            }
        this.adapter = adapter
    }
}

private fun getArrayBrazilStates() =
    arrayOf(
        "AC",
        "AL",
        "AP",
        "AM",
        "BA",
        "CE",
        "DF",
        "ES",
        "GO",
        "MA",
        "MT",
        "MS",
        "MG",
        "PA",
        "PB",
        "PR",
        "PE",
        "PI",
        "RJ",
        "RN",
        "RS",
        "RO",
        "RR",
        "SC",
        "SP",
        "SE",
        "TO"
    )

/**
 * Fills the spinner with i installment labels for the total d. Entry n is n, then "x de ", then d
 * / n passed through toMoneyFormat, so d = 300.0 with i = 3 gives labels built from 300.0, 150.0
 * and 100.0. An i below 1 gives an empty list. callback gets the installment count (position + 1)
 * and its label, so the second row reports 2.
 */
fun Spinner.parcelSpinner(
    d: Double,
    i: Int = 10,
    callback: (Int, String) -> Unit
) {
    // Criando lista
    mParcelSpinnerIndex = 0
    val finalData =
        arrayListOf<String>()
    for (n in 1..i) finalData.add(
        "$n" + "x de " + (d / n).toString().toMoneyFormat()
    )

    // Criando itens
    object : ArrayAdapter<String>(
        this.context,
        R.layout.cell_simple_spinner,
        finalData
    ) {
        override fun getDropDownView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            // convertView may be recycled from another row, so colour and alpha are reset to the
            // normal look before the selected row is dimmed; without the reset, grey would stick
            // to reused rows.
            val itemView = super.getDropDownView(
                position, convertView, parent
            ) as TextView
            itemView.setTextColor(Color.BLACK)
            itemView.setBackgroundColor(Color.WHITE)
            itemView.alpha = 1f
            // mParcelSpinnerIndex is updated after the callback in onItemSelected, so the dropdown
            // greys out the row chosen last, or row 0 after a fresh call.
            if (position == mParcelSpinnerIndex) {
                itemView.setTextColor(Color.BLACK)
                itemView.setBackgroundColor(Color.GRAY)
                itemView.alpha = .5f
            }

            return itemView
        }

        override fun getView(
            position: Int,
            convertView: View?,
            parent: ViewGroup
        ): View {
            val itemView = super.getView(
                position, convertView, parent
            ) as TextView
            itemView.setTextColor(Color.parseColor("#999999"))
            return itemView
        }
    }.also { adapter ->
        adapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item
        )
        this.adapter = adapter
    }
    this.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View?,
                position: Int,
                id: Long
            ) {
                callback(
                    position + 1, finalData[position]
                )
                mParcelSpinnerIndex = position
            }

            override fun onNothingSelected(
                parent: AdapterView<*>
            ) {
            }
        }
}

/**
 * Moves the spinner to the row whose text equals s; a null s or a missing adapter does nothing.
 * The adapter must be an ArrayAdapter or null, because any other type makes the cast throw. An s
 * that is not in the list gives getPosition's -1, which is passed on as is.
 */
fun Spinner.setPositionFromText(
    s: String?
) {
    val adapter = this.adapter as ArrayAdapter<String>?
    if (adapter != null) {
        if (s != null) {
            this.setSelection(adapter.getPosition(s))
        }
    }
}

/**
 * Same lookup as setPositionFromText, but it also accepts a null spinner; the safe call then
 * leaves adapter null and nothing happens.
 */
fun Spinner?.setPositionSpinnerbrazilianStates(
    s: String?
) {
    val adapter =
        this?.adapter as ArrayAdapter<String>?
    if (adapter != null) {
        if (s != null && this != null) {
            this.setSelection(adapter.getPosition(s))
        }
    }
}

/**
 * Builds the list like the two-argument createListItem, then, if s is given, selects its row
 * instead of reporting list[0] directly.
 */
fun Spinner.createListItem(
    list: List<String>,
    s: String?,
    selected: (String) -> Unit
) {
    this.adapter = null
    ArrayAdapter(
        this.context, R.layout.cell_spinner_white,
        list
    ).also { adapter ->
        adapter.setDropDownViewResource(
            R.layout.cell_spinner_open
        )
        this.adapter = adapter
    }
    this.onItemSelectedListener =
        object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selected(list[position])
            }

            override fun onNothingSelected(
                parent: AdapterView<*>?
            ) {
            }
        }
    if (s != null)
        // The cast and the lookup are wrapped, so an adapter of another type is sent to
        // sendException instead of being thrown to the caller.
        try {
            (this.adapter
                    as ArrayAdapter<String>?)?.let {
                this.setSelection(it.getPosition(s))
            }
        } catch (e: Exception) {
            e.sendException()
        }
}
