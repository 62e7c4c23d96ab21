/*
 * Builds LoanIntro value objects that pair a drawable icon with localized texts for one loan
 * product: title, description, worked example, and label/formula pairs for interest, income,
 * repayment and fees. Each companion factory creates a fresh instance, sets iconRes first, then
 * fills text fields from string resources chosen by the CurrencyType argument, resolved through
 * Context.getString at call time. So the text follows the Context's resource configuration when
 * the factory runs, and an instance does not refresh itself later. Factories differ in which
 * fields they fill, and any field a branch skips stays null, so consumers must treat every text as
 * optional. createSecuredGri and createPayable throw IllegalStateException for countries they do
 * not handle, while the other country-switching factories leave the texts null when no branch
 * matches.
 */
package com.dornevo.investor.model

import android.content.Context
import com.dornevo.dornevo.R

/**
 * Plain mutable holder with a no-argument constructor; all state sits in the nullable properties
 * declared below the companion, and nothing is validated or shared between instances.
 */
class LoanIntro {
    /**
     * Named companion, so callers can use LoanIntro.createBtlIntro(...) directly or go through
     * LoanIntro.LoanIntroFactory.
     */
    companion object LoanIntroFactory {
        /**
         * Fills a buy-to-let style intro per country, and the three branches do not fill the same
         * set of fields: SG fills all twelve texts, MY fills all twelve with different resources
         * in some slots, and ID fills only the first eight. A CurrencyType other than these three
         * matches no branch, because the when is a statement without else, so only iconRes is set.
         */
        fun createBtlIntro(context: Context, countryType: CurrencyType): LoanIntro {
            var loanIntro = LoanIntro()
            // The icon is set before the when, so it is present even when no country branch
            // matches.
            loanIntro.iconRes = R.drawable.ic_loanintro_btl
            when (countryType) {
                // Singapore fills every text slot except note.
                CurrencyType.TYPE_SINGAPORE -> {
                    loanIntro.title = context.getString(R.string.lbl_loanIntro_btl_title_sg)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_btl_description_sg)
                    loanIntro.example = context.getString(R.string.lbl_loanIntro_btl_example_sg)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_btl_net_interest_sg)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_btl_net_interest_formula_sg)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_btl_interest_income_sg)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_btl_interest_income_formula_sg)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_btl_monthly_repayment_sg)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_btl_monthly_repayment_formula_sg)
                    // In the SG branch the serviceFee pair carries bullet-repayment text, not a
                    // service fee.
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_btl_bullet_repayment_sg)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_btl_bullet_repayment_formula_sg)
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_btl_total_repayment_sg)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_btl_total_repayment_formula_sg)
                }
                // Malaysia fills the same twelve slots, but netInterest holds "actual interest"
                // text, and the totalRepayment pair holds per-repayment service fee text.
                CurrencyType.TYPE_MALAYSIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_btl_title_my)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_btl_description_my)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_btl_example_my)
                    // The netInterest slot holds the actual-interest label and formula for MY.
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_btl_actual_interest_my)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_btl_actual_interest_formula_my)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_btl_interest_income_my)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_btl_interest_income_formula_my)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_btl_monthly_repayment_my)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_btl_monthly_repayment_formula_my)

                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_btl_service_fee_my)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_btl_service_fee_formula_my)
                    // The totalRepayment slot is reused here for the service fee charged on each
                    // repayment, so a screen showing this slot as "total repayment" would show
                    // that text instead.
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_btl_service_fee_each_repayment_my)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_btl_service_fee_each_repayment_formula_my)

                }
                // Indonesia stops after the monthly repayment pair, so serviceFee,
                // serviceFeeFormula, totalRepayment and totalRepaymentFormula stay null for ID.
                CurrencyType.TYPE_INDONESIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_btl_title_id)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_btl_description_id)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_btl_example_id)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_btl_net_interest_id)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_btl_net_interest_formula_id)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_btl_interest_income_id)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_btl_interest_income_formula_id)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_btl_monthly_repayment_id)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_btl_monthly_repayment_formula_id)
                }
            }
            return loanIntro
        }

        //Guaranteed loans exist for SG, MY and ID
        fun createGuaranteed(context: Context, countryType: CurrencyType): LoanIntro {
            // One branch covers SG, MY and ID and reads only the _sg resources, so all three
            // countries get identical text. Any other CurrencyType leaves every text null, with
            // only the icon set.
            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_guaranteed
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE,
                CurrencyType.TYPE_MALAYSIA,
                CurrencyType.TYPE_INDONESIA -> {
                    loanIntro.title = context.getString(R.string.lbl_loanIntro_guaranteed_title_sg)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_guaranteed_description_sg)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_guaranteed_example_sg)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_guaranteed_net_interest_sg)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_guaranteed_net_interest_formula_sg)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_guaranteed_interest_income_sg)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_guaranteed_interest_income_formula_sg)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_guaranteed_monthly_repayment_sg)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_guaranteed_monthly_repayment_formula_sg)
                    // As in the BTL SG branch, the serviceFee pair holds bullet-repayment text.
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_guaranteed_bullet_repayment_sg)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_guaranteed_bullet_repayment_formula_sg)
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_guaranteed_total_repayment_sg)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_guaranteed_total_repayment_formula_sg)
                }
            }
            return loanIntro
        }

        /**
         * countryType is never read here: there is no when, nothing is thrown, and the ID-suffixed
         * resources are used for every country.
         */
        fun createProtectedLoan(context: Context, countryType: CurrencyType): LoanIntro {
            var loanIntro = LoanIntro()
            // This reuses the guaranteed icon, so a protected-loan intro and a guaranteed intro
            // look the same by icon alone.
            loanIntro.iconRes = R.drawable.ic_loanintro_guaranteed
            loanIntro.title =
                    context.getString(R.string.lbl_protected_loan_ID)
            loanIntro.description =
                    context.getString(R.string.lbl_protected_loan_description_ID)
            loanIntro.example =
                    context.getString(R.string.lbl_loanIntro_protected_loan_example_ID)
            // The netInterest and interestIncome labels reuse the secured GRI label strings, while
            // their formulas come from protected-loan ID resources. Editing those shared labels
            // also changes createSecuredGri and createSecuredGriMy.
            loanIntro.netInterest =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_actual_interest_rate)
            loanIntro.netInterestFormula =
                    context.getString(R.string.lbl_loanIntro_protected_loan_actual_interest_rate_formula_ID)

            loanIntro.interestIncome =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_total_interest_income)
            loanIntro.interestIncomeFormula =
                    context.getString(R.string.lbl_loanIntro_protected_loan_total_interest_income_formula_ID)

            loanIntro.monthlyRepayment =
                    context.getString(R.string.lbl_loanIntro_protected_loan_monthly_repayment_ID)
            loanIntro.monthlyRepaymentFormula =
                    context.getString(R.string.lbl_loanIntro_protected_loan_monthly_repayment_formula_ID)
            // Only eight texts are set, so the serviceFee, totalRepayment and note fields stay
            // null.
            return loanIntro
        }

        /**
         * Only TYPE_SINGAPORE is accepted. Every other CurrencyType reaches the else branch and
         * throws IllegalStateException with no message, so a caller must check the country first.
         * For example, passing TYPE_MALAYSIA throws before any text is set.
         */
        fun createSecuredGri(context: Context, countryType: CurrencyType): LoanIntro {
            var loanIntro = LoanIntro()
            // The secured icon is set before the country check, but that does not matter on the
            // throwing path, because no instance is returned.
            loanIntro.iconRes = R.drawable.ic_loanintro_secured
            // The else branch makes this when exhaustive and turns unsupported countries into an
            // exception rather than a half-empty intro.
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_secured_GRI)
                    loanIntro.description =
                            context.getString(R.string.lbl_secured_GRI_description)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_example)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_actual_interest_rate)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_actual_interest_rate_formula)

                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_total_interest_income)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_total_interest_income_formula)

                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_monthly_repayment)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_monthly_repayment_formula)

                    // In the SG GRI branch the serviceFee pair carries bullet-repayment text.
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_bullet_repayment)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_bullet_repayment_formula)

                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_total_repayment)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_secured_GRI_total_repayment_formula)
                }
                else -> throw IllegalStateException()
            }
            return loanIntro
        }

        /**
         * countryType is ignored, and the _my resources are always used, with no exception for
         * other countries. Unlike createSecuredGri, this factory sets the guaranteed icon rather
         * than the secured one.
         */
        fun createSecuredGriMy(context: Context, countryType: CurrencyType): LoanIntro {
            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_guaranteed
            loanIntro.title =
                    context.getString(R.string.lbl_secured_GRI_my)
            loanIntro.description =
                    context.getString(R.string.lbl_secured_GRI_description_my)
            loanIntro.example =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_example_my)
            // This label resource is shared with createSecuredGri and createProtectedLoan; only
            // the formula is MY-specific.
            loanIntro.netInterest =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_actual_interest_rate)
            loanIntro.netInterestFormula =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_actual_interest_rate_formula_my)

            // The interestIncome label is likewise shared with createSecuredGri and
            // createProtectedLoan, while its formula is the _my variant.
            loanIntro.interestIncome =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_total_interest_income)
            loanIntro.interestIncomeFormula =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_total_interest_income_formula_my)

            loanIntro.monthlyRepayment =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_monthly_repayment_my)
            loanIntro.monthlyRepaymentFormula =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_monthly_repayment_formula_my)

            // The serviceFee pair holds bullet-repayment text here, matching the SG GRI layout.
            loanIntro.serviceFee =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_bullet_repayment_my)
            loanIntro.serviceFeeFormula =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_bullet_repayment_formula_my)

            loanIntro.totalRepayment =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_total_repayment_my)
            loanIntro.totalRepaymentFormula =
                    context.getString(R.string.lbl_loanIntro_secured_GRI_total_repayment_formula_my)
            return loanIntro
        }

        /**
         * Builds an interest-free intro. The fields each country fills differ: SG fills all twelve
         * texts, MY fills ten, and ID fills eight. A CurrencyType outside these three leaves only
         * the icon set.
         */
        fun createInterestFree(context: Context, countryType: CurrencyType): LoanIntro {
            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_if
            when (countryType) {
                // The Singapore branch fills every text slot except note, with bullet-repayment
                // text in the serviceFee pair.
                CurrencyType.TYPE_SINGAPORE -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_if_title_sg)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_if_description_sg)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_if_example_sg)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_if_actual_interest_sg)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_if_actual_interest_formula_sg)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_if_total_interest_sg)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_if_total_interest_formula_sg)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_if_monthly_repayment_sg)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_if_monthly_repayment_formula_sg)
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_if_bullet_repayment_sg)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_if_bullet_repayment_formula_sg)
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_if_total_repayment_sg)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_if_total_repayment_formula_sg)
                }
                // For Malaysia the monthlyRepayment pair carries bullet-repayment text and the
                // serviceFee pair carries the real service fee. The totalRepayment pair is left
                // null.
                CurrencyType.TYPE_MALAYSIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_if_title_my)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_if_description_my)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_if_example_my)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_if_net_interest_my)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_if_net_interest_formula_my)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_if_interest_income_my)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_if_interest_income_formula_my)
                    // Bullet-repayment text placed in the monthly repayment slot for MY.
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_if_bullet_repayment_my)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_if_bullet_repayment_formula_my)
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_if_service_fee_my)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_if_service_fee_formula_my)

                    // No total repayment for MY
                    // No tota repayment formula for MY
                }
                // For Indonesia netInterest holds net-return text, interestIncome holds
                // total-profit text and the monthlyRepayment pair holds total-repayment text. The
                // serviceFee and totalRepayment pairs stay null.
                CurrencyType.TYPE_INDONESIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_if_title_id)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_if_description_id)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_if_example_id)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_if_net_return_id)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_if_net_return_formula_id)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_if_total_profit_id)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_if_total_profit_formula_id)
                    // Total-repayment text is placed in the monthly repayment slot for ID.
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_if_total_repayment_id)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_if_total_repayment_formula_id)

                }
            }
            return loanIntro
        }

        // Only the icon is set; all texts stay empty
        fun createEmptyGuaranteed(): LoanIntro {
            // Takes no Context or CurrencyType because no resource is resolved. It uses the same
            // drawable as createGuaranteed.
            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_guaranteed
            return loanIntro
        }

        /**
         * The SG branch and the MY/ID branch read exactly the same _sg resources, so all three
         * countries get identical content. A text change must be made in both branches to keep
         * them in step. Any other CurrencyType leaves only the icon set.
         */
        fun createSecuredLoan(context: Context, countryType: CurrencyType): LoanIntro {

            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_secured
            when (countryType) {
                CurrencyType.TYPE_SINGAPORE -> {
                    loanIntro.title = context.getString(R.string.lbl_loanIntro_secured_title_sg)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_secured_description_sg)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_secured_example_sg)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_secured_actual_interest_sg)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_secured_actual_interest_formula_sg)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_secured_total_interest_sg)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_secured_total_interest_formula_sg)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_secured_monthly_repayment_sg)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_secured_monthly_repayment_formula_sg)
                    // The serviceFee pair carries bullet-repayment text in both branches of this
                    // factory.
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_secured_bullet_repayment_sg)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_secured_bullet_repayment_formula_sg)
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_secured_total_repayment_sg)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_secured_total_repayment_formula_sg)
                }
                // MY and ID deliberately share the SG strings here; none of these resources are
                // MY- or ID-specific.
                CurrencyType.TYPE_MALAYSIA,
                CurrencyType.TYPE_INDONESIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_secured_title_sg)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_secured_description_sg)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_secured_example_sg)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_secured_actual_interest_sg)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_secured_actual_interest_formula_sg)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_secured_total_interest_sg)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_secured_total_interest_formula_sg)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_secured_monthly_repayment_sg)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_secured_monthly_repayment_formula_sg)
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_secured_bullet_repayment_sg)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_secured_bullet_repayment_formula_sg)
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_secured_total_repayment_sg)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_secured_total_repayment_formula_sg)
                }
            }
            return loanIntro
        }

        /**
         * Builds a revolving-loan intro. SG fills twelve texts, while MY and ID share the _id
         * resources and fill eight texts plus note. Any other CurrencyType leaves only the icon
         * set.
         */
        fun createRevolving(context: Context, countryType: CurrencyType): LoanIntro {

            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_revolver
            when (countryType) {
                // Singapore fills every slot except note, with bullet-repayment text in the
                // serviceFee pair.
                CurrencyType.TYPE_SINGAPORE -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_revolving_title_sg)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_revolving_description_sg)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_revolving_example_sg)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_revolving_net_return_sg)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_net_return_formula_sg)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_revolving_interest_income_sg)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_interest_income_formula_sg)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_revolving_monthly_repayment_sg)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_monthly_repayment_formula_sg)
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_revolving_bullet_repayment_sg)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_bullet_repayment_formula_sg)
                    loanIntro.totalRepayment =
                            context.getString(R.string.lbl_loanIntro_revolving_total_repayment_sg)
                    loanIntro.totalRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_total_repayment_formula_sg)
                }
                // Malaysia and Indonesia both read the _id resources, so a Malaysian user sees the
                // ID revolving texts. Neither fills serviceFee or totalRepayment.
                CurrencyType.TYPE_MALAYSIA,
                CurrencyType.TYPE_INDONESIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_revolving_title_id)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_revolving_description_id)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_revolving_example_id)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_revolving_net_return_id)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_net_return_formula_id)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_revolving_interest_income_id)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_interest_income_formula_id)
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_revolving_monthly_repayment_id)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_revolving_monthly_repayment_formula_id)
                    // This is the only place any factory sets note, so note is null on every other
                    // LoanIntro.
                    loanIntro.note =
                            context.getString(R.string.lbl_loanIntro_revolving_monthly_repayment_note_id)
                }
            }
            return loanIntro
        }

        /**
         * Only TYPE_MALAYSIA is accepted. Any other CurrencyType throws IllegalStateException with
         * no message, so a caller must check the country first. The icon is the same one
         * createInterestFree uses.
         */
        fun createPayable(context: Context, countryType: CurrencyType): LoanIntro {
            var loanIntro = LoanIntro()
            loanIntro.iconRes = R.drawable.ic_loanintro_if
            when (countryType) {
                CurrencyType.TYPE_MALAYSIA -> {
                    loanIntro.title =
                            context.getString(R.string.lbl_loanIntro_payable_title_my)
                    loanIntro.description =
                            context.getString(R.string.lbl_loanIntro_payable_description_my)
                    loanIntro.example =
                            context.getString(R.string.lbl_loanIntro_payable_example_my)
                    loanIntro.netInterest =
                            context.getString(R.string.lbl_loanIntro_payable_net_interest_my)
                    loanIntro.netInterestFormula =
                            context.getString(R.string.lbl_loanIntro_payable_net_interest_formula_my)
                    loanIntro.interestIncome =
                            context.getString(R.string.lbl_loanIntro_payable_interest_income_my)
                    loanIntro.interestIncomeFormula =
                            context.getString(R.string.lbl_loanIntro_payable_interest_income_formula_my)
                    // The monthlyRepayment pair holds bullet-repayment text for MY, mirroring the
                    // interest-free MY layout, and totalRepayment stays null.
                    loanIntro.monthlyRepayment =
                            context.getString(R.string.lbl_loanIntro_payable_bullet_repayment_my)
                    loanIntro.monthlyRepaymentFormula =
                            context.getString(R.string.lbl_loanIntro_payable_bullet_repayment_formula_my)
                    loanIntro.serviceFee =
                            context.getString(R.string.lbl_loanIntro_payable_service_fee_my)
                    loanIntro.serviceFeeFormula =
                            context.getString(R.string.lbl_loanIntro_payable_service_fee_formula_my)

                    // No total repayment for MY
                    // No tota repayment formula for MY
                }
                else -> throw IllegalStateException()
            }
            return loanIntro
        }

    }

    /**
     * Drawable resource id. Every factory sets it, so it is non-null on factory output, but it is
     * null on a bare LoanIntro().
     */
    var iconRes: Int? = null
    /**
     * Title text. It is null only from createEmptyGuaranteed or when a country matches no branch
     * in a factory without an else.
     */
    var title: String? = null
    var description: String? = null
    var example: String? = null
    /**
     * The label half of the first label/formula pair. Depending on factory and country, it holds
     * net-interest, actual-interest or net-return text.
     */
    var netInterest: String? = null
    var netInterestFormula: String? = null
    var interestIncome: String? = null
    var interestIncomeFormula: String? = null
    /**
     * The monthly repayment label. In the MY interest-free, MY payable and ID interest-free intros
     * it holds bullet-repayment or total-repayment text instead.
     */
    var monthlyRepayment: String? = null
    var monthlyRepaymentFormula: String? = null
    /**
     * Null for BTL ID, protected loan, interest-free MY and ID, revolving MY and ID, payable, and
     * the empty intro. In BTL MY it holds per-repayment service fee text.
     */
    var totalRepayment: String? = null
    var totalRepaymentFormula: String? = null
    /**
     * Holds either bullet-repayment or service-fee text depending on factory and country. It is
     * null for BTL ID, protected loan, interest-free ID, revolving MY and ID, and the empty intro.
     */
    var serviceFee: String? = null
    var serviceFeeFormula: String? = null
    /**
     * Set only by createRevolving for MY and ID.
     */
    var note: String? = null
}
