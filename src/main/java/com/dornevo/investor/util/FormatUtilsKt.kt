/*
 * Formats money, numbers and dates for display, and holds small Android view helpers. Every amount
 * formatter picks a Locale through localeFor, so grouping and decimal separators follow the
 * country while the currency symbol is swapped for the country's own. A null amount gives a
 * placeholder instead of throwing. The scaled formatters divide large amounts by a scale from
 * CurrencyType.findScale and then reuse the plain formatters. The censor extensions read the
 * session country and the BuildEnvironment flag, pick two parallel term lists and rewrite a view's
 * hint or text pair by pair.
 */
package com.dornevo.investor.util

import android.app.DatePickerDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.dornevo.investor.di.AppSessionManager
import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.util2.BuildEnvironment
import com.dornevo.investor.util2.SafeClickListener
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Indexed by a nibble value from 0 to 15 in toHex, giving uppercase hex digits.
 */
private val HEX_DIGITS = "0123456789ABCDEF".toCharArray()

/**
 * Indonesia always gets the in-ID locale. Any other country keeps the device locale only when the
 * device's country matches the code of Indonesia, Malaysia or Singapore, and otherwise falls back
 * to en-SG.
 */
private fun localeFor(countryType: CurrencyType): Locale {
    return if (countryType == CurrencyType.TYPE_INDONESIA) Locale("in", "ID")
    else {
        val appLang = Locale.getDefault()
        when (appLang.country) {
            CurrencyType.TYPE_INDONESIA.code,
            CurrencyType.TYPE_MALAYSIA.code,
            CurrencyType.TYPE_SINGAPORE.code -> Locale.getDefault()
            else -> Locale("en", "SG")
        }
    }
}

fun formatCurrencyLong(amount: Long?, countryType: CurrencyType): String {
    if (amount == null) {
        return "--.-"
    }

    // The currency instance brings the locale's grouping, separators and default fraction digits;
    // only the symbol is replaced below.
    val formatter = NumberFormat.getCurrencyInstance(localeFor(countryType)) as DecimalFormat
    val symbols = formatter.decimalFormatSymbols
    symbols.currencySymbol = countryType.currencySymbol
    // getDecimalFormatSymbols hands back a copy, so the edited symbols must be set back or the new
    // currency symbol is ignored.
    formatter.decimalFormatSymbols = symbols

    return formatter.format(amount)
}

fun formatCurrencyValue(
    amount: Double?,
    countryType: CurrencyType,
    showDecimal: Boolean? = true,
    omitRoundingNumberDecimal: Boolean = false
): String {
    if (amount == null) {
        return "--.-"
    }

    val formatter = NumberFormat.getCurrencyInstance(localeFor(countryType)) as DecimalFormat
    val symbols = formatter.decimalFormatSymbols
    symbols.currencySymbol = countryType.currencySymbol
    formatter.decimalFormatSymbols = symbols

    // True only for whole values: 1500.0 % 1 is 0.0, but 1500.25 % 1 is 0.25.
    val isRounding = amount % 1 == 0.0
    // A null showDecimal counts as false. With omitRoundingNumberDecimal, 1500.0 gets a maximum of
    // 0 and prints no fraction, while 1500.25 keeps two digits. A maximum below the currency's
    // default minimum also lowers the minimum, so 0 removes the fraction entirely.
    if (showDecimal == true) {
        formatter.maximumFractionDigits = if (isRounding && omitRoundingNumberDecimal) 0 else 2
    } else {
        formatter.maximumFractionDigits = 0
    }

    return formatter.format(amount)
}

fun formatScaledLong(amount: Long?, countryType: CurrencyType): String {
    if (amount == null) {
        return "--.-"
    }

    // Every negative amount is also below 1000, so negatives are never shortened.
    if (amount < 1000) {
        return formatCurrencyLong(amount, countryType)
    }

    val scale = countryType.findScale(amount)
    // Dividing by a tenth of the scale and then by 10 again nets amount divided by scale.first. If
    // findScale returned 1000 with its suffix, 2500 becomes 25.0 here and 2.5 at the end, followed
    // by the suffix.
    val divisor = scale.first / 10.0
    val suffix = scale.second

    val scaledValue = amount / divisor

    return "%s%s".format(formatCurrencyValue(scaledValue / 10.0, countryType), suffix)
}

// Amounts of 1000 and above are shortened with the country's scale suffix
fun formatScaledAmount(
    amount: Double?,
    countryType: CurrencyType,
    showCurrency: Boolean? = true,
    showDecimal: Boolean? = true,
    omitRoundingNumberDecimal: Boolean = false
): String {
    if (amount == null) {
        return "--.-"
    }

    if (amount < 1000) {
        // With showCurrency false the number gets no symbol, and two fraction digits when
        // showDecimal is true or none otherwise. omitRoundingNumberDecimal only reaches the
        // currency path.
        return if (showCurrency == true) formatCurrencyValue(amount, countryType, showDecimal, omitRoundingNumberDecimal) else formatNumber(amount, if (showDecimal == true) 2 else 0, countryType)
    }

    // findScale sees the amount truncated to a Long, e.g. 1999.9 as 1999, while the division below
    // uses the full Double.
    val scale = countryType.findScale(amount.toLong())
    val divisor = scale.first / 10.0
    val suffix = scale.second

    val scaledValue = amount / divisor

    return "%s%s".format(if (showCurrency == true) formatCurrencyValue(scaledValue / 10.0, countryType, showDecimal, omitRoundingNumberDecimal) else formatNumber(scaledValue / 10.0, if (showDecimal == true) 2 else 0, countryType), suffix)
}

fun formatNumber(amount: Double?, maxFractionDigits: Int? = null, countryType: CurrencyType): String {
    // Null yields an empty string here, unlike the "--.-" placeholder of the other formatters.
    if (amount == null) {
        return ""
    }

    val formatter = NumberFormat.getNumberInstance(localeFor(countryType))
    // A null maxFractionDigits means two.
    formatter.maximumFractionDigits = maxFractionDigits ?: 2

    return formatter.format(amount)
}

fun formatNumberLong(amount: Long?, countryType: CurrencyType): String {
    if (amount == null) {
        return "--.-"
    }

    val formatter = NumberFormat.getNumberInstance(localeFor(countryType))
    // A Long has no fraction, so only grouping shows, e.g. 1500000 as "1,500,000" under en-SG.
    formatter.maximumFractionDigits = 2

    return formatter.format(amount)
}

fun Date.toNormalFormat(): String {
    return toFormat("dd/MM/yyyy")
}

/**
 * Calendar.MONTH is zero-based, so a March date gives 2 as the month.
 */
fun Date.toMonthYear(): Pair<Int, Int> {
    val cal = Calendar.getInstance()
    cal.time = this

    return Pair(cal.get(Calendar.MONTH), cal.get(Calendar.YEAR))
}

fun Date.toMonthFormat(): String {
    return toFormat("MMM")
}

fun Date.toPortfolioFormat(): String {
    return toFormat("dd MMM yyyy")
}

fun Date.toLoanFormat(): String {
    // hh is the 12-hour clock and a the AM/PM marker, both worded by the device locale.
    return toFormat("dd MMMM yyyy hh:mma")
}

/**
 * Uses the device locale and time zone. A new SimpleDateFormat is built on each call, so no
 * instance is shared between threads.
 */
fun Date.toFormat(format: String): String {
    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

fun formatPortfolioDate(millis: Long?): String {
    if (millis == null) {
        return "--"
    }

    // millis is epoch milliseconds, shown in the device time zone.
    val date = Date()
    date.time = millis

    return date.toPortfolioFormat()
}

fun String.apiDateToDate(): Date {
    val df = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    df.timeZone = TimeZone.getTimeZone("UTC")
    val dueDateString = this
    // The date is read as midnight UTC; an unparsable string makes parse throw ParseException
    // rather than return null.
    return df.parse(dueDateString) ?: Date()
}

fun String.apiDateTimeToDate(): Date {
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    df.timeZone = TimeZone.getTimeZone("UTC")
    val dueDateString = this
    return df.parse(dueDateString) ?: Date()
}

fun String.apiDateTimeToDateWithoutUtc(): Date {
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    val dueDateString = this
    // Reads the wall time in the device time zone. toApiDateTimeString writes the same pattern in
    // that zone, so the two round-trip.
    return df.parse(dueDateString)
}

fun TextView.copyText() {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The text serves as both the clip label and its content.
    clipboard.setPrimaryClip(ClipData.newPlainText(this.text, this.text))
}

fun setDatePickerMaxDate(
    picker: DatePickerDialog?,
    maxDay: Int? = null,
    maxMonth: Int? = null,
    maxYear: Int? = null) {
    // Offsets are subtracted from now in the order days, months, years; e.g. maxYear 18 alone
    // makes the latest selectable date today minus 18 years.
    val c = Calendar.getInstance()
    maxDay?.let {
        c.add(Calendar.DAY_OF_YEAR, -maxDay)
    }
    maxMonth?.let {
        c.add(Calendar.MONTH, -maxMonth)
    }
    maxYear?.let {
        c.add(Calendar.YEAR, -maxYear)
    }
    val cYear = c[Calendar.YEAR]
    val cMonth = c[Calendar.MONTH]
    val cDay = c[Calendar.DAY_OF_MONTH]
    picker?.datePicker?.maxDate = c.timeInMillis
    // The selection also moves to that limit, so the shown date is within range.
    picker?.updateDate(cYear, cMonth, cDay)
}

/**
 * Each entry is replaced by the entry at the same index of lendingTermsEn, so both lists keep the
 * same order and length (17 each). Longer words precede their stems, otherwise "Investor" would
 * first become "Lendor" through "Invest".
 */
fun investmentTermsEn() = listOf(
    "Investments",
    "investments",
    "Investment",
    "investment",
    "Invested",
    "invested",
    "Investor",
    "investor",
    "Invest",
    "invest",
    "Deposit",
    "deposit",
    "Auto Allocation",
    "returns",
    "return",
    "Returns",
    "Return"
)

/**
 * Paired index by index with lendingTermsId.
 */
fun investmentTermsId() = listOf(
    "Pengembalian",
    "pengembalian"
)

fun lendingTermsEn() = listOf(
    "Lending",
    "lending",
    "Lending",
    "lending",
    "Lent",
    "lent",
    "Lender",
    "lender",
    "Lend",
    "lend",
    "Fund Transfer",
    "fund transfer",
    "Planned Funding",
    "interest",
    "interest",
    "Interest",
    "Interest"
)

fun lendingTermsId() = listOf(
    "Manfaat Pendanaan",
    "manfaat pendanaan"
)

/**
 * Paired with smeTermsEn. "Loans" still becomes "Investments" even though "Loan" runs first, since
 * that replacement leaves the trailing s.
 */
fun borrowerTermsEn() = listOf(
    "Borrower",
    "borrower",
    "Borrowers",
    "borrowers",
    "Loan",
    "loan",
    "Loans",
    "loans"
)

/**
 * Empty, so in Singapore Indonesian-language text is left untouched.
 */
fun borrowerTermsId() = listOf<String>()

fun smeTermsEn() = listOf(
    "SME",
    "SME",
    "SMEs",
    "SMEs",
    "Investment",
    "investment",
    "Investments",
    "investments"
)

fun smeTermsId() = listOf<String>()

// Replaces terms in the hint with the wording used for the current country
fun EditText.censorHint() {
    // isEnglish picks the English or Indonesian term lists.
    val isEnglish = BuildEnvironment.isNotIndonesian

    val from = ArrayList<String>()
    val to = ArrayList<String>()

    // Countries other than Indonesia and Singapore return here and keep the hint as it is.
    when (AppSessionManager.countryTypeStatic) {
        CurrencyType.TYPE_INDONESIA -> {
            from.addAll(if (isEnglish) investmentTermsEn() else investmentTermsId())
            to.addAll(if (isEnglish) lendingTermsEn() else lendingTermsId())
        }
        CurrencyType.TYPE_SINGAPORE -> {
            from.addAll(if (isEnglish) borrowerTermsEn() else borrowerTermsId())
            to.addAll(if (isEnglish) smeTermsEn() else smeTermsId())
        }
        else -> return
    }

    var newHint = this.hint?.toString() ?: return
    // Replacements run in list order on the already changed string and are case-sensitive;
    // to[index] throws if the paired list is shorter.
    from.forEachIndexed { index, _ ->
        newHint = newHint.replace(
            from[index],
            to[index],
            false
        )
    }
    // The hint is only reassigned when some term matched.
    if (hint.toString() != newHint) {
        hint = newHint
    }
}

// Replaces terms in the text with the wording used for the current country
fun TextView.censorText() {
    val isEnglish = BuildEnvironment.isNotIndonesian

    val from = ArrayList<String>()
    val to = ArrayList<String>()

    when (AppSessionManager.countryTypeStatic) {
        CurrencyType.TYPE_INDONESIA -> {
            from.addAll(if (isEnglish) investmentTermsEn() else investmentTermsId())
            to.addAll(if (isEnglish) lendingTermsEn() else lendingTermsId())
        }
        CurrencyType.TYPE_SINGAPORE -> {
            from.addAll(if (isEnglish) borrowerTermsEn() else borrowerTermsId())
            to.addAll(if (isEnglish) smeTermsEn() else smeTermsId())
        }
        else -> return
    }

    // toString drops any spans, so a changed text is set back as plain text without styling.
    var newText = this.text.toString()
    from.forEachIndexed { index, _ ->
        newText = newText.replace(
            from[index],
            to[index],
            false
        )
    }
    if (text.toString() != newText) {
        text = newText
    }
}

/**
 * DecimalFormat uses the default locale's separator and HALF_EVEN rounding, so 0.125 gives "0.12"
 * and not "0.13".
 */
fun Double.formatTwoDecimals(): String {
    return DecimalFormat("0.00").format(this)
}

/**
 * BigDecimal.valueOf goes through Double.toString, so 1.005 is read as 1.005 and rounds HALF_UP to
 * 1.01; NaN or infinity throws NumberFormatException.
 */
fun Double.roundToTwoDecimals() = BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP).toDouble()

fun Date.toApiDateTimeString(): String {
    val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    return df.format(this)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
    if (imm != null && imm is InputMethodManager) {
        // windowToken is null while the view is detached.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}

fun View.showKeyboard() {
    // The keyboard is requested only if the view accepted focus.
    if (requestFocus()) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE)
        if (imm != null && imm is InputMethodManager) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun dpToPx(dp: Float, context: Context?): Int {
    // A null context gives 0; otherwise dp is multiplied by the display density and rounded, e.g.
    // 16dp at density 2.0 gives 32.
    val resources = context?.resources ?: return 0
    val px = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics
    )
    return Math.round(px)
}

fun ByteArray.toHex(): String {
    val result = StringBuffer()

    for (byte in this) {
        val i = byte.toInt()
        // Infix calls bind left to right, so this reads (i and 0xF0) ushr 4, and the mask drops
        // sign extension: byte -85 (0xAB) gives 'A' then 'B'. An empty array gives "".
        result.append(HEX_DIGITS[i and 0xF0 ushr 4]).append(HEX_DIGITS[i and 0x0F])
    }

    return result.toString()
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    // Clicks reach onSafeClick only through SafeClickListener, not directly.
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}

fun TextView.createHyperLinkText(text: String, hlText: String, callback: (View) -> Unit) {
    val ss = SpannableString(text)

    val link = object : ClickableSpan() {
        override fun onClick(widget: View) {
            callback(widget)
        }
    }

    // Only the first case-sensitive match gets the link; if hlText is absent the text shows with
    // no link.
    val position = ss.indexOf(hlText, 0, false)
    if (position != -1) {
        ss.setSpan(link, position, position + hlText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(ss)
    // Without LinkMovementMethod the ClickableSpan receives no taps.
    movementMethod = LinkMovementMethod.getInstance()
}

/**
 * The amount in the country's number format with up to two decimals, e.g. "1,500.5"; the currency
 * symbol is added only with withCurrency. Null gives "--.-" like the currency formatters.
 */
@JvmName("formatAmountOf")
fun Double?.formatAmount(countryType: CurrencyType, withCurrency: Boolean = false): String =
    if (withCurrency) formatCurrencyValue(this, countryType)
    else if (this == null) "--.-" else formatNumber(this, 2, countryType)

@JvmName("formatLongAmountOf")
fun Long?.formatAmount(countryType: CurrencyType): String = formatNumberLong(this, countryType)

/**
 * Same result as the extensions, for callers holding a plain argument.
 */
fun formatAmount(amount: Double?, countryType: CurrencyType): String = amount.formatAmount(countryType)

fun formatAmount(amount: Long?, countryType: CurrencyType): String = amount.formatAmount(countryType)

/**
 * The amount as the payment API takes it: two decimals, no grouping, e.g. 1500.5 gives "1500.50".
 */
fun formatAmount(amount: Double): String = String.format(Locale.US, "%.2f", amount)

/**
 * The amount with the country's currency symbol; scaled shortens amounts of 1000 and above with
 * the country's suffix (see formatScaledAmount).
 */
@JvmName("formatCurrencyOf")
fun Double?.formatCurrency(currencyType: CurrencyType, scaled: Boolean = false): String =
    if (scaled) formatScaledAmount(this, currencyType) else formatCurrencyValue(this, currencyType)

/**
 * Same result as formatCurrency without scaled.
 */
@JvmName("formatCurrencyAmountOf")
fun Double?.formatCurrencyAmount(countryType: CurrencyType): String = formatCurrencyValue(this, countryType)

/**
 * A balance with the currency symbol; showDecimal false drops the fraction (balance input fields).
 */
@JvmName("formatBalanceOf")
fun Double?.formatBalance(currencyType: CurrencyType, showDecimal: Boolean = true): String =
    formatCurrencyValue(this, currencyType, showDecimal)

/**
 * compact shortens amounts of 1000 and above with the country's suffix; withDecimal false drops
 * the fraction.
 */
@JvmName("toCurrencyOf")
fun Double?.toCurrency(countryType: CurrencyType, compact: Boolean = false, withDecimal: Boolean = true): String =
    if (compact) formatScaledAmount(this, countryType, showDecimal = withDecimal)
    else formatCurrencyValue(this, countryType, withDecimal)
