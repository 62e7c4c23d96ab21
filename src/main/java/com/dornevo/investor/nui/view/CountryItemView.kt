/*
 * Shows a country's flag and name for a currency type and mirrors the view's selected state onto
 * the flag image. bindCountry picks the resources, then sets isSelected, which runs the
 * setSelected override.
 */
package com.dornevo.investor.nui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dornevo.dornevo.R
import com.dornevo.investor.model.CurrencyType
import kotlinx.android.synthetic.main.view_country_item.view.*

class CountryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_country_item, this)
    }

    fun bindCountry(countryType: CurrencyType, selected:Boolean) {
        // Any other type leaves the previous image and label in place.
        when(countryType){
            CurrencyType.TYPE_SINGAPORE -> {
                iv_country.setImageResource(R.drawable.ic_sg)
                tv_country.text = context.getString(R.string.lbl_singapore)
            }
            CurrencyType.TYPE_MALAYSIA -> {
                iv_country.setImageResource(R.drawable.ic_my)
                tv_country.text = context.getString(R.string.lbl_malaysia)
            }
            CurrencyType.TYPE_INDONESIA -> {
                iv_country.setImageResource(R.drawable.ic_id)
                tv_country.text = context.getString(R.string.lbl_indonesia)
            }
            else -> Unit
        }
        isSelected = selected
    }

    // Also sets the flag image's selected state, so the image follows the selected state of the
    // item.
    override fun setSelected(selected:Boolean){
        super.setSelected(selected)
        iv_country.isSelected  = selected
    }
}
