/*
 * Renders one driver form per list row and reports every edit to the owner through the constructor
 * callback, as a fresh EvraFenData paired with the row position. Each row has a single document
 * field that serves both CPF mode and free-text document mode. The radio group picks the mode, and
 * switching modes swaps the field's text watcher, input type, hint, labels and focus-out
 * validation. The document, name and email watchers all lead into emitDriverData, which rereads
 * the three fields, so each callback carries the whole row. Constructing the adapter attaches it
 * to the given RecyclerView with a vertical layout.
 */
package driver.form

import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutIds
import app.resources.ResourceIdsBlockA
import app.resources.StringResources
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseRecyclerViewAdapter
import velralin.com.baseproject.coreUi.view.generics.views.recyclerView.BaseViewHolder
import velralin.com.baseproject.toolbox.extentions.setCheckedListener
import velralin.com.baseproject.toolbox.extentions.view.clearRightIcon
import velralin.com.baseproject.toolbox.extentions.view.focusOutListener
import velralin.com.baseproject.toolbox.extentions.view.getCpfTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.getTextClean
import velralin.com.baseproject.toolbox.extentions.view.getTextWatcher
import velralin.com.baseproject.toolbox.extentions.view.setDefaultStyle
import velralin.com.baseproject.toolbox.extentions.view.setVerticalLayout
import velralin.com.baseproject.toolbox.extentions.view.textWatcher
import velralin.com.baseproject.toolbox.extentions.view.cpfValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.documentValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.nameValidationField
import velralin.com.baseproject.toolbox.extentions.view.nameValidationFieldFocus
import velralin.com.baseproject.toolbox.extentions.view.emailValidationField
import velralin.com.baseproject.toolbox.extentions.view.emailValidationFieldFocus

/**
 * Adapter que renderiza, na `RecyclerView` de condutores, o formulário de dados
 * de cada condutor: seleção de tipo de documento (CPF/Documento), nome e
 * e-mail, com a validação e a máscara de documento.
 */
class DriverFormAdapter(
    recyclerView: RecyclerView,
    private val callback: (position: Int, data: EvraFenData) -> Unit
) : BaseRecyclerViewAdapter<EvraFenData, DriverFormAdapter.DriverViewHolder>(recyclerView.context) {
    /**
     * Holds the per-row mode flag and the two document watchers. Each watcher is created once per
     * holder, so the same instances can be removed and re-added on every mode switch.
     */
    inner class DriverViewHolder(private val rootView: View) :
        BaseViewHolder<EvraFenData>(rootView) {

        /**
         * True while the document field is in CPF mode; its value is copied into docIsBr on each
         * emit.
         */
        private var isCpfMode = true

        /**
         * Built through an extension on the document EditText; whatever that extension does to the
         * text, its lambda emits the row data after each change.
         */
        private val cpfWatcher: TextWatcher =
            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).getCpfTextWatcher {
                emitDriverData()
            }

        /**
         * Used in document mode in place of the CPF watcher; its lambda only emits the row data.
         */
        private val documentWatcher: TextWatcher = getTextWatcher {
            emitDriverData()
        }

        private fun onCpfSelected() {
            // Set before setText below, because the newly attached watcher fires on that call and
            // the emitted data must already carry the new mode.
            isCpfMode = true

            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).apply {
                hint = rootView.context.getString(StringResources.rac_cpf)

                // The other mode's watcher is removed so only one watcher reacts to the shared
                // field; with both attached, each change would emit twice and both watchers would
                // run on the same input.
                removeTextChangedListener(documentWatcher)
                addTextChangedListener(cpfWatcher)

                inputType = InputType.TYPE_CLASS_NUMBER
                // Clearing drops text typed in the other mode, and since the new watcher is
                // already attached, the row is emitted right after the switch.
                setText("")

                setDefaultStyle()
                clearRightIcon()
            }

            rootView.findViewById<TextView>(ResourceIdsBlockA.txt_document_label).text = "CPF"
            rootView.findViewById<TextView>(ResourceIdsBlockA.txt_document_error).text =
                rootView.context.getString(StringResources.rac_enter_valid_cpf)

            // Focus-out validation is registered again on each switch, so the check on leaving the
            // field matches the current mode.
            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).focusOutListener {
                rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf)
                    .cpfValidationFieldFocus(rootView.findViewById<TextView>(ResourceIdsBlockA.txt_document_error))
            }
        }

        private fun onDocumentSelected() {
            isCpfMode = false

            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).apply {
                hint = "Documento de identificação"

                removeTextChangedListener(cpfWatcher)
                addTextChangedListener(documentWatcher)

                // Text input, so documents containing letters can be typed, whereas CPF mode
                // allows numbers only.
                inputType = InputType.TYPE_CLASS_TEXT
                setText("")

                setDefaultStyle()
                clearRightIcon()
            }

            rootView.findViewById<TextView>(ResourceIdsBlockA.txt_document_label).text =
                "Documento de identificação"
            rootView.findViewById<TextView>(ResourceIdsBlockA.txt_document_error).text =
                itemView.context.getString(StringResources.rac_enter_valid_doc)

            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).focusOutListener {
                rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf)
                    .documentValidationFieldFocus(rootView.findViewById<TextView>(ResourceIdsBlockA.txt_document_error))
            }
        }

        /**
         * Reads all three fields on every call, so a change to any one field still delivers the
         * full row. complete stays at its default false, and position is read at call time, so a
         * recycled holder reports its current row.
         */
        private fun emitDriverData() {
            val doc = rootView.findViewById<EditText>(ResourceIdsBlockA.edit_cpf).getTextClean()
            val name = rootView.findViewById<EditText>(ResourceIdsBlockA.edit_name).getTextClean()
            val email = rootView.findViewById<EditText>(ResourceIdsBlockA.edit_email).getTextClean()

            callback(
                position,
                EvraFenData(
                    doc = doc,
                    name = name,
                    email = email,
                    docIsBr = isCpfMode
                )
            )
        }

        /**
         * Wires listeners for the radio group and the name and email fields. The title shows
         * position + 1, so row 0 reads Condutor 1. Only radio_cpf and radio_document change the
         * mode, and any other checked id is ignored.
         */
        override fun onBind(driver: EvraFenData) {
            // Insere o número do condutor
            rootView.findViewById<TextView>(ResourceIdsBlockA.txt_driver_title).text =
                "Condutor ${position + 1}"

            rootView.findViewById<RadioGroup>(ResourceIdsBlockA.radioTypeDocumentSelect).apply {
                setCheckedListener { checkedId ->
                    when (checkedId) {
                        ResourceIdsBlockA.radio_cpf -> onCpfSelected()
                        ResourceIdsBlockA.radio_document -> onDocumentSelected()
                    }
                }
            }

            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_name).apply {
                textWatcher {
                    // Emits before validating, so the owner receives every keystroke whether or
                    // not the name passes validation.
                    emitDriverData()
                    rootView.findViewById<EditText>(ResourceIdsBlockA.edit_name)
                        .nameValidationField(rootView.findViewById<TextView>(ResourceIdsBlockA.txt_name_error))
                }

                focusOutListener {
                    rootView.findViewById<EditText>(ResourceIdsBlockA.edit_name)
                        .nameValidationFieldFocus(rootView.findViewById<TextView>(ResourceIdsBlockA.txt_name_error))
                }
            }

            rootView.findViewById<EditText>(ResourceIdsBlockA.edit_email).apply {
                textWatcher {
                    // As with the name, the email row is emitted before the email is validated.
                    emitDriverData()
                    rootView.findViewById<EditText>(ResourceIdsBlockA.edit_email)
                        .emailValidationField(rootView.findViewById<TextView>(ResourceIdsBlockA.txt_email_error))
                }

                focusOutListener {
                    rootView.findViewById<EditText>(ResourceIdsBlockA.edit_email)
                        .emailValidationFieldFocus(rootView.findViewById<TextView>(ResourceIdsBlockA.txt_email_error))
                }
            }
        }
    }

    /**
     * Runs on construction: the adapter installs itself on the RecyclerView, so callers only need
     * to create it. setHasFixedSize tells RecyclerView that item changes do not alter the list's
     * own size.
     */
    init {
        recyclerView.setVerticalLayout()
        recyclerView.adapter = this
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.setHasFixedSize(true)
    }

    /**
     * The inflated layout must contain every id the holder looks up; a missing id makes
     * findViewById return null and throw on first use.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DriverViewHolder {
        return DriverViewHolder(
            inflate(LayoutIds.item_extra_driver_form, parent)
        )
    }
}
