/*
 * Zips a DetailResponse with a Boolean into a Pair, the input type StepFlowMapper consumes.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.network.response.DetailResponse

import io.reactivex.functions.BiFunction

object PairCombiner : BiFunction<DetailResponse, Boolean, Pair<DetailResponse, Boolean>> {
    override fun apply(t1: DetailResponse, t2: Boolean): Pair<DetailResponse, Boolean> {
        return t1 to t2
    }

}
