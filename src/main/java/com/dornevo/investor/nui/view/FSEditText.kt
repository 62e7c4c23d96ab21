/*
 * A text field that draws its own underline, floating label, helper or error text and optional
 * icons on top of the standard edit text, and reformats its content for several input kinds. The
 * constructor reads the input kind and an optional mask from XML. applyConfig then sets the input
 * type, icons and padding, and two text watchers drive the label animation and the per-kind
 * formatting. Padding reserves room for the label above, the icons at the sides and the message
 * below; onDraw paints into that room, and updateLayout rebuilds the message layout whenever
 * width, helper or error change. Touches inside icon areas are handled here before they reach
 * normal editing.
 */
package com.dornevo.investor.nui.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.dornevo.R.styleable as StyleableIds
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.util.refreshTextFont as applyTextDefaults
import com.dornevo.investor.util.dpToPx
import com.dornevo.investor.util.formatBalance
import com.dornevo.investor.util.formatCurrency
import com.dornevo.investor.util.hideKeyboard

class FSEditText : AppCompatEditText {

    /**
     * Input kinds chosen by an integer XML attribute; value is the number stored in that
     * attribute.
     */
    enum class ConfigType(val value: Int) {
        CONFIG_NONE(-1),
        CONFIG_EMAIL(0),
        CONFIG_PASSWORD(1),
        CONFIG_TEXT(2),
        CONFIG_CHOOSE(3),
        CONFIG_MOBILE(4),
        CONFIG_MONEY(5),
        CONFIG_SEARCH(6),
        CONFIG_MASK(7),
        CONFIG_BALANCE(8);

        companion object Lookup {
            /**
             * Any number with no matching entry, including the -1 default, falls back to
             * CONFIG_NONE.
             */
            fun fromValue(value: Int): ConfigType {
                return values().firstOrNull { it.value == value } ?: CONFIG_NONE
            }
        }
    }

    /**
     * Used by disableSelection; onCreateActionMode returning false stops the action mode from
     * starting, so no copy, cut or paste menu appears.
     */
    inner class DisabledActionModeCallback : ActionMode.Callback {
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {

        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

    }

    /**
     * Current input kind; set by the constructor and applyConfig, and read by the drawing, touch
     * and formatting code.
     */
    private var config: ConfigType = ConfigType.CONFIG_NONE
    /**
     * Set true by every branch of applyConfig; the floating label and focus animations run only
     * once it is true.
     */
    private var configured: Boolean = false
    private var helperText: String? = null
    private var hintText: String? = null
    private var labelTextSize: Int = 0
    private var labelPadding: Int = 0
    private var helperTextSize: Int = 0
    private var helperPadding: Int = 0
    /**
     * Whether the label is raised or animating toward raised; it keeps the text watcher from
     * restarting the same animation on each keystroke.
     */
    private var labelRaised: Boolean = false
    /**
     * 0 means the label is lowered and invisible and 1 means fully raised; written by the animator
     * through setFloatingLabelFraction.
     */
    private var floatingLabelFraction: Float = 0.0f
    /**
     * Runs from 0 to 1 and is written by the focus animator; it scales how strongly the label is
     * drawn.
     */
    private var focusFraction: Float = 0.0f
    /**
     * While non-null it replaces the helper text, and onDraw uses the error colours for the
     * underline and label.
     */
    private var errorText: String? = null
    /**
     * Built by updateLayout from the error or helper text at the view width; stays null until the
     * view has both a width and a message.
     */
    private var helperLayout: StaticLayout? = null
    private var floatingLabelAnimator: ObjectAnimator? = null
    private var focusAnimator: ObjectAnimator? = null
    /**
     * rightIconDown records a press that began on the icon and stays set until UP or CANCEL;
     * rightIconPressed is cleared as soon as the finger leaves the icon.
     */
    private var rightIconPressed: Boolean = false
    private var rightIconDown: Boolean = false
    private var rightIconActive: Boolean = false
    private var rightIconListener: View.OnClickListener? = null
    /**
     * Same pair of flags for the left icon area.
     */
    private var leftIconPressed: Boolean = false
    private var leftIconDown: Boolean = false
    private var leftIconEnabled: Boolean = false
    private var leftIconListener: View.OnClickListener? = null
    /**
     * Length seen by the last afterTextChanged call, so only edits that change the length clear an
     * error.
     */
    private var lastTextLength: Int = 0
    private var rightIconSize: Int = 0
    /**
     * Index into rightIcons of the drawable to draw; for the password kind 0 is the masked state
     * and 1 the visible state.
     */
    private var iconIndex: Int = 0
    private var rightIconMargin: Int = 0
    private var leftIconSize: Int = 0
    /**
     * Drawn between the left flag icon and its arrow in the mobile kind.
     */
    private var leftIconText: String? = null
    private var leftIconAreaWidth: Int = 0
    private var leftIconMargin: Int = 0
    /**
     * Each colour pair holds the label colour at index 0 and the underline colour at index 1.
     */
    private val idleColors: Array<Int>
    private val focusedColors: Array<Int>
    private val errorColors: Array<Int>
    private val errorColor: Int
    private val helperColor: Int
    private val rightIcons: MutableList<Drawable> = arrayListOf()
    private val leftIcons: MutableList<Drawable> = arrayListOf()
    /**
     * Maps a mask position to its literal separator; '#' positions are left out and counted in
     * maskPlaceholderCount. mutableMapOf keeps insertion order, so entries are visited in
     * ascending position.
     */
    private val maskSlots: MutableMap<Int, Char> = mutableMapOf()
    private val argbEvaluator: ArgbEvaluator = ArgbEvaluator()
    private val underlinePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Set false by disableSelection and read by getSelectionStart.
     */
    private var selectionAllowed = true
    // Height of a single line of helper-sized text, used as the default bottom padding
    private val defaultBottomHeight: Int by lazy {
        // Measured with a 480 px wide layout; one short word fits on one line, so the result is
        // one line height including font padding.
        val sampleText = "hello"
        val sampleTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = context.resources.getDimensionPixelSize(R.dimen.text_size_14).toFloat()
        }
        val textLayout: StaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(sampleText, 0, sampleText.length, sampleTextPaint, 480)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                    .setLineSpacing(0f, 1f)
                    .setIncludePad(true)
                    .build()
        } else {
            StaticLayout(sampleText, sampleTextPaint, 480, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true)
        }

        textLayout.height
    }
    /**
     * Number of '#' positions in the mask, which is the most digits the mask kind keeps.
     */
    private var maskPlaceholderCount: Int = 0
    /**
     * Last text written by the formatting watcher; an edit equal to it is skipped, which ends the
     * re-entry caused by setText inside afterTextChanged.
     */
    internal var current: String = ""

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)
    /**
     * The colours are assigned in both branches because they are vals; XML reading and setup run
     * only outside the layout editor preview (isInEditMode).
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        selectionAllowed = true

        idleColors = arrayOf(
                ContextCompat.getColor(context, R.color.fs_white_60),
                ContextCompat.getColor(context, R.color.fs_white_40)
        )
        focusedColors = arrayOf(
                ContextCompat.getColor(context, R.color.fs_white),
                ContextCompat.getColor(context, R.color.fs_accent)
        )
        errorColors = arrayOf(
                ContextCompat.getColor(context, R.color.fs_yellow),
                ContextCompat.getColor(context, R.color.fs_gold)
        )
        errorColor = ContextCompat.getColor(context, R.color.fs_yellow)
        helperColor = ContextCompat.getColor(context, R.color.fs_white_60)

        if (!isInEditMode) {
            // Indexes 0, 1 and 2 below are positions in the FSEditText styleable array: kind,
            // helper text and mask.
            val styledAttrs = context.theme.obtainStyledAttributes(attrs, StyleableIds.FSEditText, defStyle, 0)

            try {
                config = ConfigType.fromValue(styledAttrs.getInt(0, -1))
                helperText = styledAttrs.getString(1)
                val mask = styledAttrs.getString(2)
                if (mask != null) {
                    // Example: mask "##/##" gives maskSlots {2='/'} and maskPlaceholderCount 4.
                    mask.toCharArray().forEachIndexed { i, char ->
                        if (char != '#') {
                            maskSlots[i] = char
                        } else {
                            maskPlaceholderCount++
                        }
                    }
                }
            } finally {
                styledAttrs.recycle()
            }

            TextViewCompat.setTextAppearance(this, R.style.FSText_White_16)
            this.setHintTextColor(ContextCompat.getColor(context, R.color.fs_white_60))

            // Change default EditText bg
            this.background = null

            labelTextSize = context.resources.getDimensionPixelSize(R.dimen.text_size_12)
            // The XML hint is copied so that the floating label can still draw it after typed text
            // hides the platform hint.
            hintText = hint?.toString()
            labelPadding = dpToPx(2f, context)
            helperTextSize = context.resources.getDimensionPixelSize(R.dimen.text_size_14)
            helperPadding = dpToPx(2f, context)

            // applyConfig must come after the size fields above, because its setBottomPadding call
            // reads labelTextSize and labelPadding for the top padding.
            applyConfig(config)
            // If XML already supplied text, initLabelState raises the label immediately.
            initLabelState()
            attachListeners()
            attachFormatter()

            applyTextDefaults(this)
            current = ""

        } else {
            config = ConfigType.CONFIG_NONE
            current = ""
        }
    }

    /**
     * The password kind toggles masking itself; any other kind passes the tap to
     * rightIconListener, which may be null.
     */
    private fun onRightIconClick() {
        when (config) {
            ConfigType.CONFIG_PASSWORD -> {
                // Changing transformationMethod moves the cursor, so the selection end is saved
                // and restored afterwards.
                val cursorPositionEnd = selectionEnd

                // iconIndex 0 to 1 shows plain text with the visibility-off icon; 1 to 0 masks the
                // text again.
                if (iconIndex == 0) {
                    iconIndex = 1
                    transformationMethod = null
                } else {
                    iconIndex = 0
                    transformationMethod = PasswordTransformationMethod.getInstance()
                }

                setSelection(cursorPositionEnd)

                invalidate()
            }
            else -> {
                rightIconListener?.onClick(this)
            }
        }
    }

    private fun fireLeftIconClick() {
        leftIconListener?.onClick(this)
    }

    /**
     * The safe call does nothing until a raise animation has been created.
     */
    private fun reverseFloatingLabel() {
        floatingLabelAnimator?.reverse()
    }

    private fun reverseFocusAnimation() {
        focusAnimator?.reverse()
    }

    /**
     * Icons count as touch targets only when rightIconActive is set. The password kind sets it in
     * applyConfig; other kinds need setOnClickRightIconListener, so their choose and search icons
     * are otherwise only drawn.
     */
    private fun hasRightIcons(): Boolean {
        return rightIcons.isNotEmpty() && rightIconActive
    }

    private fun animateFloatingLabel() {
        if (floatingLabelAnimator == null) {
            floatingLabelAnimator = ObjectAnimator.ofFloat(this, "floatingLabelFraction", 0f, 1f)
        }
        floatingLabelAnimator?.run {
            duration = 300L
            start()
        }
    }

    /**
     * Works like animateFloatingLabel but keeps the animator's default duration.
     */
    private fun animateFocus() {
        if (focusAnimator == null) {
            focusAnimator = ObjectAnimator.ofFloat(this, "focusFraction", 0f, 1f)
        }
        focusAnimator?.run {
            start()
        }
    }

    /**
     * Clears both icon lists, then sets the input type, icons and focusability for the kind, sizes
     * the icon areas and reapplies padding. Right icon sizes are nonzero only for kinds that add
     * icons (password, choose, search); left sizes are nonzero only for mobile.
     */
    private fun applyConfig(newConfig: ConfigType) {
        config = newConfig
        rightIcons.clear()
        leftIcons.clear()
        when (config) {
            ConfigType.CONFIG_EMAIL -> {
                this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                configured = true
            }
            ConfigType.CONFIG_PASSWORD -> {
                this.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                configured = true
                // Index 0 is drawn while the text is masked and index 1 while it is shown,
                // matching iconIndex in onRightIconClick.
                rightIcons.add(ContextCompat.getDrawable(context, R.drawable.ic_visibility)!!)
                rightIcons.add(ContextCompat.getDrawable(context, R.drawable.ic_visibility_off)!!)
                transformationMethod = PasswordTransformationMethod.getInstance()
                rightIconActive = true
            }
            ConfigType.CONFIG_TEXT -> {
                this.inputType = InputType.TYPE_CLASS_TEXT
                configured = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
            ConfigType.CONFIG_CHOOSE -> {
                this.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                configured = true
                rightIcons.add(ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down)!!)
                // Not focusable, so keyboard input doesn't reach this kind.
                this.isFocusable = false
            }
            ConfigType.CONFIG_MOBILE -> {
                this.inputType = InputType.TYPE_CLASS_PHONE
                configured = true
            }
            ConfigType.CONFIG_MONEY -> {
                this.inputType = InputType.TYPE_CLASS_NUMBER
                configured = true
            }
            ConfigType.CONFIG_SEARCH -> {
                this.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                configured = true
                rightIcons.add(ContextCompat.getDrawable(context, R.drawable.ic_search_white)!!)
                this.isFocusable = false
            }
            ConfigType.CONFIG_MASK -> {
                this.inputType = InputType.TYPE_CLASS_NUMBER
                configured = true
            }
            ConfigType.CONFIG_NONE -> {
                this.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                configured = true
                isFocusable = true
                isFocusableInTouchMode = true
            }
            ConfigType.CONFIG_BALANCE -> {
                this.inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL
                configured = true
            }
        }

        // Example: with right icons the right padding becomes 24 dp + 8 dp = 32 dp in pixels;
        // without them it is 0.
        rightIconSize = when {
            rightIcons.isNotEmpty() -> {
                dpToPx(24f, context)
            }
            else -> 0
        }
        rightIconMargin = when {
            rightIcons.isNotEmpty() -> {
                dpToPx(8f, context)
            }
            else -> 0
        }

        leftIconSize = when {
            newConfig == ConfigType.CONFIG_MOBILE -> {
                dpToPx(24f, context)
            }
            else -> 0
        }

        leftIconMargin = when {
            newConfig == ConfigType.CONFIG_MOBILE -> {
                dpToPx(8f, context)
            }
            else -> 0
        }

        // Mobile kind only: the text area between flag and arrow, counted the same way in padding,
        // hit testing and drawing.
        leftIconAreaWidth = when {
            newConfig == ConfigType.CONFIG_MOBILE -> {
                dpToPx(32f, context)
            }
            else -> 0
        }

        // Reserves one helper-sized line below the underline even when there is no message.
        setBottomPadding(defaultBottomHeight)
    }

    private fun updateLayout() {
        // A StaticLayout needs a real width. Before the first layout pass nothing is built, and
        // the previous bottom padding stays until onSizeChanged runs this again.
        if (width == 0) {
            return
        }

        // Error text wins over helper text; with neither, the bottom padding returns to the
        // default single line.
        if (errorText == null && helperText == null) {
            setBottomPadding(defaultBottomHeight)

        } else {
            val text = (errorText ?: helperText)!!
            textPaint.textSize = helperTextSize.toFloat()
            // The layout is as wide as the view, so long messages wrap onto more lines and the
            // bottom padding grows with them.
            helperLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StaticLayout.Builder.obtain(text, 0, text.length, textPaint, width)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(true)
                        .build()
            } else {
                StaticLayout(text, textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, true)
            }
            setBottomPadding(helperLayout!!.height)
        }

        invalidate()
    }

    /**
     * This is the first point where the width is known, so a helper set before layout is built
     * here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }

    /**
     * Called by reflection from floatingLabelAnimator on each frame; it redraws with the new
     * fraction.
     */
    @Keep
    fun setFloatingLabelFraction(f: Float) {
        floatingLabelFraction = f
        invalidate()
    }

    /**
     * Called by reflection from focusAnimator.
     */
    @Keep
    fun setFocusFraction(f: Float) {
        focusFraction = f
        invalidate()
    }

    /**
     * Mobile left padding is 2*24 + 4*8 + 32 = 112 dp. Top is label size plus label padding, right
     * is icon plus margin, and bottom is message height plus three helper paddings (6 dp). The
     * underline sits at the top of that bottom area.
     */
    private fun setBottomPadding(height: Int) {
        setPadding(leftIconSize * 2 + leftIconMargin * 4 + leftIconAreaWidth, labelTextSize + labelPadding, rightIconSize + rightIconMargin, height + helperPadding * 3)
    }

    /**
     * Only text from XML can be present at this point; the cursor moves to the end and the label
     * is raised without animation.
     */
    private fun initLabelState() {
        text?.let { txt ->
            if (txt.isNotEmpty()) {
                this.setSelection(txt.length)
                if (configured) {
                    floatingLabelFraction = 1.0f
                    labelRaised = true
                }
            }
        }
    }

    /**
     * The watcher clears errors and raises or lowers the label, and the focus listener drives the
     * focus animation. For the choose and search kinds, setOnClickListener replaces this focus
     * listener.
     */
    private fun attachListeners() {
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // Any length change drops a shown error and re-lays out the bottom, so the helper
                // text returns.
                if (editable.length != lastTextLength) {
                    lastTextLength = editable.length
                    if (errorText != null) {
                        errorText = null
                        updateLayout()
                    }
                }
                if (configured) {
                    // The label lowers when the field becomes empty and rises on the first
                    // character; labelRaised makes each change start its animation once.
                    if (editable.length == 0) {
                        if (labelRaised) {
                            labelRaised = false
                            reverseFloatingLabel()
                        }
                    } else if (!labelRaised) {
                        labelRaised = true
                        animateFloatingLabel()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (configured) {
                if (hasFocus) {
                    animateFocus()
                } else {
                    reverseFocusAnimation()
                }
            }
        }

    }

    /**
     * Per-kind formatting. setText here runs both watchers again with the formatted text; the
     * check against current ends that second pass without further changes.
     */
    private fun attachFormatter() {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                if (config == ConfigType.CONFIG_MONEY) {
                    val s = editable.toString()
                    if (s != current) {
                        // Removes dollar signs, commas and periods, so "$1,234" becomes "1234" and
                        // then 1234.0. Empty text throws NumberFormatException and becomes 0.0.
                        // The currency type comes from the application settings.
                        val removePrice = s.replace("[$,.]".toRegex(), "")
                        val removeString = try { removePrice.toDouble() } catch (ex: NumberFormatException) { ex.printStackTrace(); 0.0 }
                        current = removeString.formatCurrency(currencyType = (context.applicationContext as FSApplication).getSettings().getCountryType())
                        setText(current)
                        setSelection(current.length)
                    }
                } else if (config == ConfigType.CONFIG_MASK) {
                    // Example for mask "##/##": typing "12345" gives digits "12345", truncated to
                    // "1234", and '/' is inserted at 2 to give "12/34".
                    val text = editable.toString()
                    if (text != current) {
                        // Clear all non-digit characters
                        val digits = buildString {
                            for (ch in text) if (ch.isDigit()) append(ch)
                        }
                        // Trim to mask slot count
                        val truncated = if (digits.length > maskPlaceholderCount)
                            digits.substring(0, maskPlaceholderCount) else digits
                        // Apply separators at right positions
                        var result = truncated
                        for ((pos, ch) in maskSlots) {
                            // Stops at the first separator beyond the digits, so "12" with a slot
                            // at 2 stays "12" with no trailing separator. Slots are visited in
                            // ascending order, so earlier insertions have already shifted the text
                            // to line up with later mask positions.
                            if (result.length <= pos) break
                            result = result.substring(0, pos) + ch + result.substring(pos)
                        }
                        current = result
                        setText(current)
                        // After reformatting, the cursor always goes to the end.
                        setSelection(current.length)
                    }
                } else if (config == ConfigType.CONFIG_BALANCE) {
                    val s = editable.toString()
                    if (s != current) {
                        val removePrice = s.replace("""[$,.RrPpIiDd]""".toRegex(), "")
                        val removeString = try { if (removePrice.isBlank()){0.0} else removePrice.toDouble() } catch (ex: NumberFormatException) { ex.printStackTrace(); 0.0 }
                        current = removeString.formatBalance(CurrencyType.TYPE_INDONESIA, false)
                        setText(current)
                        setSelection(current.length)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun drawFloatingLabel(canvas: Canvas, lineColor: Int) {
        // Nothing is drawn without a hint or before applyConfig has run.
        if (configured && !TextUtils.isEmpty(hintText)) {
            textPaint.textSize = labelTextSize.toFloat()
            textPaint.color = argbEvaluator.evaluate(focusFraction * (if (isEnabled) 1 else 0), lineColor, lineColor) as Int
            val drawX = (scrollX)
            // The baseline moves up by labelPadding as floatingLabelFraction goes from 0 to 1.
            val drawY = (scrollY) + labelTextSize + labelPadding - labelPadding * floatingLabelFraction
            // Example: a raised, unfocused label gets alpha 255*0.26, about 66, and a raised,
            // focused, enabled label gets 255. When the view is disabled the focus term is zero,
            // so a raised label stays at 66.
            val alpha = (floatingLabelFraction * 0xff * (0.26f + 0.74f * focusFraction * (if (isEnabled) 1 else 0))).toInt()
            textPaint.alpha = alpha
            hintText?.let { canvas.drawText(it, drawX.toFloat(), drawY, textPaint) }
        }
    }

    /**
     * Replaces the helper text; a shown error still takes priority over it.
     */
    fun setHelper(helper: String) {
        helperText = helper
        updateLayout()
    }

    /**
     * The hit box is a rightIconSize square at the right edge; a null event never hits.
     */
    private fun isInRightIcon(event: MotionEvent?): Boolean {
        // calculate iconFs bounds
        val x = event?.x ?: return false
        val y = event.y

        val iconLeft = scrollX + width - rightIconSize
        val iconTop = scaleY + height - paddingTop - paddingBottom - (rightIconSize / 2)

        val hit = (x >= iconLeft && x < iconLeft + rightIconSize
                && y >= iconTop && y < iconTop + rightIconSize)

        return hit
    }

    /**
     * The horizontal range covers flag, text area and arrow: 2*24 + 3*8 + 32 = 104 dp from the
     * left edge, with leftIconSize as its height.
     */
    private fun isInLeftIcon(event: MotionEvent?): Boolean {
        // calculate iconFs bounds
        val x = event?.x ?: return false
        val y = event.y

        val iconLeft = scrollX
        val iconTop = scaleY + height - paddingTop - paddingBottom - (leftIconSize / 2)

        val hit = (x >= iconLeft && x < iconLeft + leftIconSize * 2 + leftIconMargin * 3 + leftIconAreaWidth
                && y >= iconTop && y < iconTop + leftIconSize)

        return hit
    }

    /**
     * Left icon taps are handled only in the mobile kind, after setOnclickLeftListener.
     */
    private fun isLeftIconMode(): Boolean {
        return leftIconEnabled && config == ConfigType.CONFIG_MOBILE
    }

    private fun hasNoError(): Boolean {
        return errorText == null
    }

    /**
     * Each call inserts a new flag at 0 and an arrow at 1 and pushes older pairs back. onDraw
     * reads only 0 and 1, which must be filled before a mobile-kind field is drawn.
     */
    fun setLeftIcon(@DrawableRes drawable: Int, text: String) {
        leftIcons.add(0, ContextCompat.getDrawable(context, drawable)!!)
        leftIcons.add(1, ContextCompat.getDrawable(context, R.drawable.ic_arrow_drop_down)!!)
        leftIconText = text
        invalidate()
    }

    /**
     * Blocks the action mode, long press and text selection; getSelectionStart also checks
     * selectionAllowed.
     */
    fun disableSelection() {
        this.customSelectionActionModeCallback = DisabledActionModeCallback()
        this.isLongClickable = false
        setTextIsSelectable(false)
        this.selectionAllowed = false
    }

    /**
     * Strips the same characters as the balance formatter and parses what is left. It returns null
     * when that is not a number, such as for an empty field. Periods are removed rather than read
     * as decimal points, so "12.50" gives 1250.0.
     */
    val balance: Double?
        get() {
            val s = this.text.toString()
            val removeBalance = s.replace("[$,.RrPpIiDd]".toRegex(), "")
            var x: Double? = null
            try {
                x = removeBalance.toDoubleOrNull()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            return x
        }

    /**
     * Returns the message stored by setError.
     */
    override fun getError(): CharSequence? {
        return errorText
    }

    /**
     * Like balance, but removes only dollar signs, commas and periods, so "$1,234" gives 1234.0.
     */
    val money: Double?
        get() {
            val s = this.text.toString()
            val removeMoney = s.replace("[$,.]".toRegex(), "")
            var x: Double? = null
            try {
                x = removeMoney.toDoubleOrNull()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
            }
            return x
        }

    /**
     * With selection disabled, a call whose current thread stack contains a method named canPaste
     * gets -1, meaning no selection; every other caller gets the real start.
     */
    override fun getSelectionStart(): Int {
        if (!selectionAllowed) {
            val elements = Thread.currentThread().stackTrace
            val allowsActionModeShowing = elements.any { stackTraceElement -> stackTraceElement.methodName == "canPaste" }
            if (allowsActionModeShowing) {
                return -1;
            }
        }
        return super.getSelectionStart()
    }

    /**
     * super.setError is not called, so no platform error popup appears. onDraw draws the message
     * under the underline, and focus moves to the field.
     */
    override fun setError(text: CharSequence?) {
        errorText = text?.toString()
        updateLayout()
        this.requestFocus()
    }

    /**
     * Drawing order is underline, floating label, mobile left icons, helper or error text, right
     * icon, then the platform text on top. The error state wins over focus, and focus wins over
     * idle.
     */
    override fun onDraw(canvas: Canvas) {
        // Draw underline
        val startX = scrollX
        val stopX = scrollX + width
        // The underline sits at the top of the bottom padding: 2 dp thick with an error or focus,
        // 1 dp when idle.
        val lineY = scrollY + height - paddingBottom
        if (hasNoError().not()) {
            underlinePaint.color = errorColors[1]
            canvas.drawRect(startX.toFloat(), lineY.toFloat(), stopX.toFloat(), (lineY + dpToPx(2f, context)).toFloat(), underlinePaint)
            drawFloatingLabel(canvas, errorColors[0])
        } else if (hasFocus()) {
            underlinePaint.color = focusedColors[1]
            canvas.drawRect(startX.toFloat(), lineY.toFloat(), stopX.toFloat(), (lineY + dpToPx(2f, context)).toFloat(), underlinePaint)
            drawFloatingLabel(canvas, focusedColors[0])
        } else {
            underlinePaint.color = idleColors[1]
            canvas.drawRect(startX.toFloat(), lineY.toFloat(), stopX.toFloat(), (lineY + dpToPx(1f, context)).toFloat(), underlinePaint)
            drawFloatingLabel(canvas, idleColors[0])
        }

        // Draw Left Icon
        if (config == ConfigType.CONFIG_MOBILE) {
            val iconLeft = leftIcons[0]
            iconLeft?.let {
                // Draw
                canvas.save()
                it.setBounds(0, 0, leftIconSize, dpToPx(18f, context))
                // The flag is 24 by 18 dp and is centred vertically on the content area above
                // lineY.
                canvas.translate((scrollX + leftIconMargin).toFloat(), (lineY - (height - paddingTop - paddingBottom + dpToPx(18f, context)) / 2).toFloat())
                it.draw(canvas)
                canvas.restore()
            }

            leftIconText?.let {
                textPaint.textSize = this.textSize
                textPaint.color = this.currentTextColor
                // The text starts after the flag plus one more margin, with its baseline a quarter
                // of the content height above the underline.
                canvas.drawText(it, (scrollX + leftIconMargin * 2 + leftIconSize).toFloat(), (lineY - (height - paddingTop - paddingBottom) / 4).toFloat(), textPaint)
            }

            val iconRight = leftIcons[1]
            iconRight?.let {
                // Draw
                canvas.save()
                it.setBounds(0, 0, leftIconSize, leftIconSize)
                // The arrow sits after the flag, three margins and the text area: 24 + 3*8 + 32 =
                // 80 dp from the left, ending at 104 dp.
                canvas.translate((scrollX + leftIconMargin * 3 + leftIconSize + leftIconAreaWidth).toFloat(),
                        (lineY - (height - paddingTop - paddingBottom + leftIconSize) / 2).toFloat())
                it.draw(canvas)
                canvas.restore()
            }
        }

        // Draw helper text or error text
        textPaint.textSize = helperTextSize.toFloat()
        // Uses the error colour for an error and the helper colour for helper text, and draws
        // nothing when there is neither; drawing also needs helperLayout built by updateLayout.
        val drawHelper = when {
            errorText != null -> { textPaint.color = errorColor; true }
            helperText == null -> false
            else -> { textPaint.color = helperColor; true }
        }
        val layout = helperLayout
        if (drawHelper && layout != null) {
            canvas.save()
            // The message starts two helper paddings below the underline.
            canvas.translate(scrollX.toFloat(), (lineY + helperPadding * 2).toFloat())
            layout.draw(canvas)
            canvas.restore()
        }

        // Draw Right Icon
        if (rightIcons.isNotEmpty()) {
            canvas.save()
            // iconIndex is changed only by the password toggle in onRightIconClick.
            val drawable = rightIcons[iconIndex]
            drawable.setBounds(0, 0, rightIconSize, rightIconSize)
            // The right icon is a square at the right edge, centred vertically in the content
            // area.
            canvas.translate((startX + width - rightIconSize).toFloat(), (lineY - (height - paddingTop - paddingBottom + rightIconSize) / 2).toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        super.onDraw(canvas)
    }

    /**
     * DOWN inside an icon starts tracking and is consumed; MOVE outside clears pressed but keeps
     * down. UP fires the click whenever down is set and is consumed only if still pressed; CANCEL
     * clears everything. Right icons take priority over left mode, and all other events go to
     * super.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled) {
            if (hasRightIcons() || isLeftIconMode()) {
                when (event?.action) {
                    // Make the right-icon responsive
                    MotionEvent.ACTION_DOWN -> {
                        if (hasRightIcons()) {
                            if (isInRightIcon(event)) {
                                rightIconPressed = true
                                rightIconDown = true
                                return true
                            }
                        } else if (isLeftIconMode()) {
                            if (isInLeftIcon(event)) {
                                leftIconPressed = true
                                leftIconDown = true
                                return true
                            }
                        }
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (hasRightIcons()) {
                            if (rightIconDown) {
                                if (!isInRightIcon(event)) {
                                    rightIconPressed = false
                                }
                            }
                            if (rightIconPressed) {
                                return true
                            }
                        } else if (isLeftIconMode()) {
                            if (leftIconDown) {
                                if (!isInLeftIcon(event)) {
                                    leftIconPressed = false
                                }
                            }
                            if (leftIconPressed) {
                                return true
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // Because rightIconDown survives a move outside the icon, the click still
                        // fires on UP; that UP then falls through to super since pressed is false.
                        if (hasRightIcons()) {
                            if (rightIconDown) {
                                onRightIconClick()
                                rightIconDown = false
                            }
                            if (rightIconPressed) {
                                rightIconPressed = false
                                return true
                            }
                        } else if (isLeftIconMode()) {
                            if (leftIconDown) {
                                fireLeftIconClick()
                                leftIconDown = false
                            }
                            if (leftIconPressed) {
                                leftIconPressed = false
                                return true
                            }
                        }
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        rightIconPressed = false
                        rightIconDown = false
                        leftIconPressed = false
                        leftIconDown = false
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * For the choose and search kinds, the focus listener is replaced: gaining focus hides the
     * keyboard and calls the same listener. This drops the focus animation listener set in
     * attachListeners.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        if (config == ConfigType.CONFIG_CHOOSE || config == ConfigType.CONFIG_SEARCH) {
            onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.hideKeyboard()
                    listener?.onClick(this@FSEditText)
                }
            }
        }
    }

    /**
     * Updates both the floating-label text and the platform hint.
     */
    fun setHint(hint: String) {
        hintText = hint
        this.hint = hint
        invalidate()
    }

    /**
     * Turns on left icon touch handling, which takes effect only in the mobile kind.
     */
    fun setOnclickLeftListener(listener: OnClickListener?) {
        leftIconEnabled = true
        leftIconListener = listener
    }

    /**
     * Makes right icons touch targets for any kind that has them.
     */
    fun setOnClickRightIconListener(listener: OnClickListener?) {
        rightIconActive = true
        rightIconListener = listener
    }

    /**
     * Switches the kind after construction, reapplying the input type, icons and padding.
     */
    fun setTextConfig(config: ConfigType) {
        applyConfig(config)
        invalidate()
    }
}
