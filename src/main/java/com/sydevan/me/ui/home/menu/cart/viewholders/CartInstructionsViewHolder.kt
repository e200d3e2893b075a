/*
 * Renders and drives the cart's special-instructions row in three states picked by
 * bindInstructions: a collapsed 40dp prompt, a read-only chip list, or the full editor with user
 * chips, suggested chips, a text field, a counter, a Done button and a save checkbox. Typed text
 * becomes an instruction in three ways: the keyboard's Done action, a typed comma, or the Done
 * button. Each way passes the text to the cart view model, reached through the listener, which
 * must be a CartAdapter whose fragment is a CartFragment. maxLength is shared state:
 * bindInstructions resets it to 300, renderChips subtracts each chip's text length, and the IME
 * action, watcher and input filter read what is left.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders

import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.sydevan.me.App
import com.sydevan.me.data.preference.PrefManager
import com.sydevan.me.ui.home.menu.cart.CartAdapter
import com.sydevan.me.ui.home.menu.cart.CartFragment
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.kfc.qatar.R
import com.torlevex.api.model.config.AddInstructionModel
import com.torlevex.api.model.config.Instructions
import java.util.Locale
import lib.common.shared.support.core.internal.AppResources
import androidx.core.content.res.ResourcesCompat
import lib.common.shared.support.core.internal.LocaleManager2
import lib.common.shared.support.core.internal.PositionFormatter
import lib.common.shared.support.core.internal.PrefWriter
import androidx.core.content.ContextCompat
import lib.common.shared.support.core.internal.TextFormatUtils
import lib.common.shared.support.core.internal.ViewUtils

/**
 * Only handleEmptyClick tolerates a null listener; every other handler casts it straight to
 * CartAdapter and would throw if it is null or of another type.
 */
class CartInstructionsViewHolder(view: View, @JvmField val listener: InstructionsCallback?) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.prefetched_chip_container)
    lateinit var prefetchedChipContainer: ChipGroup

    @BindView(R.id.tv_add_instructions)
    lateinit var tvAddInstructions: AppCompatTextView

    @BindView(R.id.tv_edit_instructions)
    lateinit var tvEditInstructions: AppCompatTextView

    @BindView(R.id.iv_add_instruction)
    lateinit var ivAddInstruction: AppCompatImageView

    @BindView(R.id.chip_container)
    lateinit var chipContainer: ChipGroup

    @BindView(R.id.et_instruction)
    lateinit var etInstruction: AppCompatEditText

    @BindView(R.id.tv_instructions_done)
    lateinit var tvInstructionsDone: AppCompatTextView

    @BindView(R.id.cb_save_instructions)
    lateinit var cbSaveInstructions: AppCompatCheckBox

    @BindView(R.id.v_divider)
    lateinit var vDivider: View

    @BindView(R.id.v_dotted)
    lateinit var vDotted: View

    @BindView(R.id.tv_follow_instructions)
    lateinit var tvFollowInstructions: AppCompatTextView

    @BindView(R.id.cl_instruction_container)
    lateinit var clInstructionConatiner: ConstraintLayout

    @BindView(R.id.tv_counter)
    lateinit var tvCounter: AppCompatTextView

    /**
     * Characters still free for new text. It starts at 300, drops by each rendered chip's text
     * length in renderChips and goes back to 300 on every bindInstructions. For example, chips "No
     * ice" (6) and "Extra sauce" (11) leave 283.
     */
    @JvmField var maxLength = 300
    /**
     * Set by the first delete on an empty field and cleared by the second delete or by a rebind,
     * so removing a chip takes two presses.
     */
    var pendingChipRemoval = false

    init {
        // Views must be bound before any listener below touches them.
        ButterKnife.bind(this, view)
        tvAddInstructions.setOnClickListener {
            handleEmptyClick()
        }
        tvEditInstructions.setOnClickListener {
            handleEmptyClick()
        }
        etInstruction.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Commits only non-empty text no longer than maxLength, and the field is cleared
                // whether or not it was committed. The true returned below consumes every editor
                // action, not just Done.
                if (!TextFormatUtils.isEmpty(etInstruction.text) && etInstruction.text!!.length <= maxLength) {
                    val st = etInstruction.text.toString()
                    ((listener as CartAdapter).fragment as CartFragment).cartViewModel.addInstruction(st)
                }
                etInstruction.setText(null)
            }
            true
        }
        ViewUtils.disableTextSelection(etInstruction)
        // First delete highlights the last chip, the next one on an empty field removes it
        etInstruction.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DEL) {
                // The edit field is always the container's last child, because renderChips appends
                // it after the chips. More than one child therefore means at least one chip
                // exists, and the last chip sits at count - 2.
                chipContainer.let {
                    val count = it.childCount
                    if (count > 1) {
                        if (!pendingChipRemoval && TextFormatUtils.isEmpty(etInstruction.text)) {
                            pendingChipRemoval = true
                            (it.getChildAt(count - 2) as? TextView)?.let { text ->
                                text.setTypeface(
                                    ResourcesCompat.getFont(
                                        AppResources.localizationHelper.getInstance(App.context).context,
                                        R.font.rubik_bold
                                    )
                                )
                            }
                            // The field is empty here, so returning false lets the key through
                            // with nothing to delete.
                            return@setOnKeyListener false
                        }
                        // Second delete on a still-empty field: the flag is cleared and the view
                        // model drops the last instruction. The false returned below still leaves
                        // the key to the field.
                        if (TextFormatUtils.isEmpty(etInstruction.text)) {
                            pendingChipRemoval = false
                            ((listener as CartAdapter).fragment as CartFragment).cartViewModel.removeLastInstruction()
                        }
                    }
                }
            }
            false
        }
        // Tapping the field only scrolls the list to this row.
        etInstruction.setOnClickListener(InstructionsClickListener(listener))

        etInstruction.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // A comma commits the typed text as an instruction
                if (!TextFormatUtils.isEmpty(s) && s.toString().contains(",")) {
                    // A lone comma (length 1) is cleared without adding anything. Otherwise every
                    // comma is stripped and the rest is added, so typing "No ice," adds "No ice".
                    if (s.length > 1) {
                        val st = etInstruction.text.toString().replace(",", "")
                        ((listener as CartAdapter).fragment as CartFragment).cartViewModel.addInstruction(st)
                    }
                    // Clearing re-enters afterTextChanged with empty text, which adds nothing and
                    // only refreshes the counter.
                    etInstruction.setText(null)
                }
                // The counter shows maxLength minus the trimmed text length, over a fixed 300. A
                // maxLength of 0 yields -1, which skips the update. For example, maxLength 283
                // with " hi " typed shows 281/300.
                val remaining = if (maxLength != 0) {
                    maxLength - etInstruction.text.toString().trim { it <= ' ' }.length
                } else {
                    -1
                }
                if (remaining != -1) {
                    tvCounter.text = String.format(Locale.ENGLISH, "%d/%d", remaining, 300)
                }
            }

        })

        tvInstructionsDone.setOnClickListener {
            // Non-empty text is committed before the editing state changes, so it is added before
            // the row switches layout.
            if (etInstruction.text!!.isNotEmpty()) {
                val st = etInstruction.text.toString()
                ((listener as CartAdapter).fragment as CartFragment).cartViewModel.addInstruction(st)
                etInstruction.setText(null)
            }
            // If the row is no longer bound, adapterPosition is RecyclerView.NO_POSITION (-1) and
            // the tap changes no editing state.
            val position = adapterPosition
            val cartAdapter = listener as CartAdapter
            val cartList = ArrayList(cartAdapter.currentList)
            if (cartList.isNotEmpty() && position != RecyclerView.NO_POSITION) {
                // The item at this position must be an AddInstructionModel. In the initial view
                // Done starts editing; otherwise it finishes editing.
                if ((cartList[position] as AddInstructionModel).isInitialView)
                    (cartAdapter.fragment as CartFragment).startEditing("ClickChange")
                else
                    (cartAdapter.fragment as CartFragment).finishEditing()
            }

        }
        cbSaveInstructions.setOnClickListener {

            // The choice goes both onto the view model's instructions and into shared preferences
            // under INSTRUCTION_FOR_FUTURE.
            val checked = cbSaveInstructions.isChecked
            val viewModel = ((listener as CartAdapter).fragment as CartFragment).cartViewModel
            viewModel.instructions.setSaveForFuture(checked)
            PrefWriter.putBoolean(
                viewModel.repository.context.prefManager.preferences,
                "INSTRUCTION_FOR_FUTURE",
                checked
            )

        }
    }

    companion object {

        const val INITIAL_VALUE = 0
    }

    /**
     * Shared by the add and edit labels. With a listener present it starts editing, then posts a
     * scroll to this row 200 ms later on a Handler tied to the calling thread's looper. With no
     * listener it does nothing.
     */
    fun handleEmptyClick() {
        listener?.let {
            ((it as CartAdapter).fragment as CartFragment).startEditing("ClickEmpty")
            val handler = Handler()
            handler.postDelayed({
                listener?.let { callback ->
                    (callback as CartAdapter).scrollToInstructions()
                }
            }, 200)
        }

    }

    /**
     * Rebuilds the user-instruction chips from scratch, then re-appends the edit field, since
     * removeAllViews detached it too. Each chip's id is its list index, and remove icons appear
     * only outside the initial view. For a null or empty list only the field is re-added, and the
     * filter and counter stay as they were.
     */
    fun renderChips(instructionList: List<Instructions>?, isInitalView: Boolean) {
        chipContainer.removeAllViews()
        instructionList?.apply {
            if (this.isNotEmpty()) {
                for (position in instructionList.indices) {
                    val chip =
                        LayoutInflater.from(chipContainer.context).inflate(
                            R.layout.layput_user_instructions,
                            chipContainer,
                            false
                        ) as TextView
                    chip.id = position
                    val localizationHelper = AppResources.localizationHelper
                    if (!isInitalView) {
                        val removeIcon = ContextCompat.getDrawable(
                            localizationHelper.getInstance(App.context).context,
                            2131231861
                        )
                        chip.setCompoundDrawablesWithIntrinsicBounds(null, null, removeIcon, null)
                    } else {
                        chip.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    }
                    chip.text = instructionList[position].instructionText
                    chip.typeface = ResourcesCompat.getFont(
                        localizationHelper.getInstance(App.context).context,
                        R.font.rubik_bold
                    )
                    // bindInstructions resets maxLength to 300 before calling this, so after
                    // rendering it holds 300 minus the current chips' total length.
                    maxLength -= instructionList[position].instructionText.length
                    // Receives this holder, the view mode and the whole instruction list, which is
                    // what this refers to inside apply.
                    chip.setOnClickListener(
                        InstructionClickListener(
                            this@CartInstructionsViewHolder,
                            isInitalView,
                            this,
                        )
                    )
                    chipContainer.addView(chip)
                    tvInstructionsDone.isEnabled = true
                }
                // Caps further typing at what the chips left, e.g. 283 characters after chips
                // using 17.
                etInstruction.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
                tvCounter.text =
                    String.format(Locale.ENGLISH, "%d/%d", maxLength, 300)
            }
        }
        chipContainer.addView(etInstruction)

    }

    /**
     * Picks one of three layouts from the model: initial view with no instructions, initial view
     * with instructions, or editing. A null model leaves the row untouched. The limit and counter
     * are reset to 300 first so renderChips subtracts from a fresh value.
     */
    fun bindInstructions(addInstructionModel: AddInstructionModel?) {
        addInstructionModel?.let {
            // A rebind drops any half-finished two-step deletion carried over on a recycled row.
            pendingChipRemoval = false
            LocaleManager2.getInstance()
            val isEnglish = PrefManager.getLanguage().equals("en", true)
            maxLength = 300
            etInstruction.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
            tvCounter.text = String.format(Locale.ENGLISH, "%d/%d", maxLength, maxLength)

            tvAddInstructions.text = it.instructionPlaceholder
            val layoutParams = clInstructionConatiner.layoutParams
            if (it.isInitialView) {
                // Collapsed prompt: only the add label with its notepad icon shows, in a fixed
                // 40dp row.
                if (it.userAddedInstructions == null || it.userAddedInstructions.size == 0) {
                    //Initial view and no instructions from user
                    tvAddInstructions.isVisible = true
                    tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_notepad,
                        0,
                        0,
                        0
                    )
                    cbSaveInstructions.isEnabled = false
                    ivAddInstruction.isVisible = false
                    chipContainer.isVisible = false
                    prefetchedChipContainer.isVisible = false
                    vDivider.isVisible = false
                    vDotted.isVisible = false
                    tvInstructionsDone.isVisible = false
                    cbSaveInstructions.isVisible = false
                    tvCounter.isVisible = false
                    tvEditInstructions.isVisible = false
                    layoutParams.height = ViewUtils.dpToPx(40, App.context)
                } else {
                    //Instructions already added in initial view
                    tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    // Read-only state: chips without remove icons, the edit label and the add
                    // icon. The text field, counter and Done button are hidden, and the row wraps
                    // its content.
                    prefetchedChipContainer.isVisible = false
                    vDotted.isVisible = false
                    tvFollowInstructions.isVisible = false
                    etInstruction.isVisible = false
                    ivAddInstruction.isVisible = true
                    chipContainer.isVisible = true
                    vDivider.isVisible = false
                    tvInstructionsDone.isVisible = false
                    cbSaveInstructions.isVisible = false
                    // Overwritten from the model's isSaveForFuture at the end of this method.
                    cbSaveInstructions.isChecked = true
                    tvCounter.isVisible = false
                    tvEditInstructions.isVisible = true
                    cbSaveInstructions.isEnabled = false

                    renderChips(it.userAddedInstructions, it.isInitialView)
                    layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT

                }
            } else {
                // Editing state: every part is shown, the field is cleared and focused, and the
                // checkbox is enabled.
                tvAddInstructions.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                tvEditInstructions.isVisible = false
                ivAddInstruction.isVisible = true
                chipContainer.isVisible = true
                prefetchedChipContainer.isVisible = true
                vDivider.isVisible = true
                vDotted.isVisible = true
                tvInstructionsDone.isVisible = true
                cbSaveInstructions.isVisible = true
                tvFollowInstructions.isVisible = true
                tvInstructionsDone.isEnabled = true
                PositionFormatter.setLocalizedText(
                    AppResources.localizationHelper,
                    App.context,
                    R.string.done,
                    tvInstructionsDone
                )
                etInstruction.setText(null)
                etInstruction.isVisible = true
                tvCounter.isVisible = true
                renderChips(it.userAddedInstructions, it.isInitialView)
                // Suggested chips are rebuilt on each bind, with ids equal to list indexes. Each
                // tap goes to InstructionChipClickListener along with the whole suggestion list.
                val preFetchedInstructions = it.preFetchedInstructions
                prefetchedChipContainer.removeAllViews()
                if (prefetchedChipContainer != null && preFetchedInstructions.isNotEmpty()) {
                    for (index in preFetchedInstructions.indices) {
                        val chip = LayoutInflater.from(prefetchedChipContainer.context)
                            .inflate(
                                R.layout.layout_pre_fetched_chip,
                                prefetchedChipContainer,
                                false
                            ) as Chip
                        chip.id = index
                        chip.text = preFetchedInstructions[index].instructionText
                        chip.typeface = ResourcesCompat.getFont(
                            AppResources.localizationHelper.getInstance(App.context).context,
                            R.font.rubik_bold
                        )
                        prefetchedChipContainer.addView(chip)
                        chip.setOnClickListener(InstructionChipClickListener(this, preFetchedInstructions))
                    }
                }
                cbSaveInstructions.isEnabled = true
                etInstruction.requestFocus()
                layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }


            // With user chips present the hint is a single space, so the placeholder text shows
            // only when there are no user instructions.
            if (it.userAddedInstructions != null && it.userAddedInstructions.size > 0) {
                etInstruction.hint = " "
            } else {
                etInstruction.hint = it.instructionPlaceholder
            }
            tvFollowInstructions.text = "✋ " + it.instructionNote
            // Reassigning the params applies the height chosen in the branches above.
            clInstructionConatiner.layoutParams = layoutParams
            cbSaveInstructions.isChecked = it.isSaveForFuture

        }


    }

    /**
     * Declares no members; this class only ever uses the callback after a cast to CartAdapter.
     */
    interface InstructionsCallback

}
