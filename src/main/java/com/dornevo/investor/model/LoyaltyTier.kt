/*
 * Maps loyalty tier codes to fixed display resources, text, category and rank. Every constant
 * overrides all the abstract getters with constant values, so a new tier must supply each of them.
 * A code string becomes a constant through fromCode, and isGoldOrHigher ranks one by level. Icons,
 * category and level need no Context, while label, description and benefits resolve string
 * resources through the one passed in.
 */
package com.dornevo.investor.model

import android.content.Context
import com.dornevo.dornevo.R

/**
 * code holds the exact string that fromCode matches; level rises from 1 for TYPE_BLUE to 5 for
 * TIER_PRESTIGE, in declaration order.
 */
enum class LoyaltyTier(val code: String) {

    TYPE_BLUE("BLUE") {

        override fun getIconRes(): Int = R.drawable.ic_privilege_blue

        override fun getLargeIconRes(): Int = R.drawable.ic_privilege_blue_large

        override fun getLabel(context: Context): String =
            context.getString(R.string.lbl_loyalty_blue)

        override fun getDescription(context: Context): String =
            context.getString(R.string.lbl_loyalty_blue_desc)

        override fun getBenefits(context: Context): List<String> = listOf(
            context.getString(R.string.lbl_loyalty_blue_benefit_one),
            context.getString(R.string.lbl_loyalty_blue_benefit_two)
        )

        // Levels 1 and 2 fall in RETAILER, levels 3 to 5 in PREMIER.
        override fun getCategory(): String = "RETAILER"

        override fun getLevel(): Int = 1
    },

    TIER_SILVER("SILVER") {

        override fun getIconRes(): Int = R.drawable.ic_privilege_silver

        override fun getLargeIconRes(): Int = R.drawable.ic_privilege_silver_large

        override fun getLabel(context: Context): String =
            context.getString(R.string.lbl_loyalty_silver)

        override fun getDescription(context: Context): String =
            context.getString(R.string.lbl_loyalty_silver_desc)

        override fun getBenefits(context: Context): List<String> = listOf(
            context.getString(R.string.lbl_loyalty_silver_benefit_one),
            context.getString(R.string.lbl_loyalty_silver_benefit_two)
        )

        override fun getCategory(): String = "RETAILER"

        override fun getLevel(): Int = 2
    },

    TIER_GOLD("GOLD") {

        override fun getIconRes(): Int = R.drawable.ic_privilege_gold

        override fun getLargeIconRes(): Int = R.drawable.ic_privilege_gold_large

        override fun getLabel(context: Context): String =
            context.getString(R.string.lbl_loyalty_gold)

        override fun getDescription(context: Context): String =
            context.getString(R.string.lbl_loyalty_gold_desc)

        override fun getBenefits(context: Context): List<String> = listOf(
            context.getString(R.string.lbl_loyalty_gold_benefit_one),
            context.getString(R.string.lbl_loyalty_gold_benefit_two)
        )

        override fun getCategory(): String = "PREMIER"

        override fun getLevel(): Int = 3
    },

    TIER_PLATINUM("PLATINUM") {

        override fun getIconRes(): Int = R.drawable.ic_privilege_platinum

        override fun getLargeIconRes(): Int = R.drawable.ic_privilege_platinum_large

        override fun getLabel(context: Context): String =
            context.getString(R.string.lbl_loyalty_platinum)

        override fun getDescription(context: Context): String =
            context.getString(R.string.lbl_loyalty_platinum_desc)

        // Only this tier lists five benefits while the others list two, so anything showing them
        // must handle a varying length.
        override fun getBenefits(context: Context): List<String> = listOf(
            context.getString(R.string.lbl_loyalty_platinum_benefit_one),
            context.getString(R.string.lbl_loyalty_platinum_benefit_two),
            context.getString(R.string.lbl_loyalty_platinum_benefit_three),
            context.getString(R.string.lbl_loyalty_platinum_benefit_four),
            context.getString(R.string.lbl_loyalty_platinum_benefit_five)
        )

        override fun getCategory(): String = "PREMIER"

        override fun getLevel(): Int = 4
    },

    TIER_PRESTIGE("PRESTIGE") {

        override fun getIconRes(): Int = R.drawable.ic_privilege_prestige

        override fun getLargeIconRes(): Int = R.drawable.ic_privilege_prestige_large

        override fun getLabel(context: Context): String =
            context.getString(R.string.lbl_loyalty_prestige)

        override fun getDescription(context: Context): String =
            context.getString(R.string.lbl_loyalty_prestige_desc)

        override fun getBenefits(context: Context): List<String> = listOf(
            context.getString(R.string.lbl_loyalty_prestige_benefit_one),
            context.getString(R.string.lbl_loyalty_prestige_benefit_two)
        )

        override fun getCategory(): String = "PREMIER"

        override fun getLevel(): Int = 5
    };

    /**
     * Returns a drawable resource id; getLargeIconRes gives the bigger variant of the same tier's
     * icon.
     */
    abstract fun getIconRes(): Int

    abstract fun getLargeIconRes(): Int

    /**
     * Label, description and benefits are read through the given Context, so they follow its
     * resources and locale.
     */
    abstract fun getLabel(context: Context): String

    abstract fun getDescription(context: Context): String

    abstract fun getBenefits(context: Context): List<String>

    abstract fun getCategory(): String

    /**
     * Rank used to compare tiers; isGoldOrHigher relies on these numbers, not on declaration
     * order.
     */
    abstract fun getLevel(): Int

    companion object {

        /**
         * Compares against gold's level 3: SILVER (2) gives false, while GOLD (3) and PLATINUM (4)
         * give true.
         */
        fun isGoldOrHigher(tierType: LoyaltyTier) = tierType.getLevel() >= TIER_GOLD.getLevel()

        /**
         * Scans every constant for an exact, case-sensitive code match; null or an unknown code
         * such as "gold" falls back to TYPE_BLUE instead of throwing.
         */
        fun fromCode(code: String?): LoyaltyTier {
            LoyaltyTier.values().forEach {
                if (code == it.code) return it
            }

            return TYPE_BLUE
        }
    }
}
