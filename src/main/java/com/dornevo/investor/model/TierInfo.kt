/*
 * Holds a user's loyalty tier progress as Gson reads it from JSON. The tier and next-tier code
 * strings are turned into LoyaltyTier values only when asked for, and the results are cached.
 */
package com.dornevo.investor.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TierInfo {
    @Expose
    @SerializedName("qualifying_points")
    var qualifyingPoints: Long? = null

    @Expose
    @SerializedName("next_tier_required_qualifying_points")
    var nextTierRequiredPoints: Long? = null

    @Expose
    @SerializedName("next_tier")
    var nextTier: String? = null

    @Expose
    @SerializedName("year")
    var year: Long? = null

    @Expose
    @SerializedName("tier")
    var tier = LoyaltyTier.TYPE_BLUE.code

    /**
     * Cached LoyaltyTier for tier. It is looked up again whenever its code no longer equals tier
     * (ignoring case), so a change made to tier by Gson or copyFrom shows up on the next call.
     */
    private var tierType = LoyaltyTier.TYPE_BLUE
    fun getTierType(): LoyaltyTier {
        if (!tierType.code.equals(tier, ignoreCase = true)) {
            tierType = LoyaltyTier.fromCode(tier)
        }
        return tierType
    }

    private var nextTierType = LoyaltyTier.TYPE_BLUE
    fun getNextTierType(): LoyaltyTier {
        // When nextTier is null the comparison is false, so LoyaltyTier.fromCode runs again on
        // every call.
        if (!nextTierType.code.equals(nextTier, ignoreCase = true)) {
            nextTierType = LoyaltyTier.fromCode(nextTier)
        }
        return nextTierType
    }

    /**
     * A null source changes nothing. The cached tier types are not copied; the getters rebuild
     * them from the copied strings on their next call.
     */
    fun copyFrom(source: TierInfo?) {
        if (source != null) {
            qualifyingPoints = source.qualifyingPoints
            tier = source.tier
            nextTierRequiredPoints = source.nextTierRequiredPoints
            nextTier = source.nextTier
            year = source.year
        }
    }
}
