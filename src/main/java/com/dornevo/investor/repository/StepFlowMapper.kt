/*
 * Turns a DetailResponse into a Single of ReferenceResponse, choosing the step from the country
 * type and how far activation has progressed. Some branches answer at once; others call loadSaStep
 * or checkReverification and hand the result to one of the nested mappers. Each nested mapper
 * receives this instance and wraps its step together with the stored step and the session
 * username. All state is read from and written to repo.fsManager's user session and MyInfo cache.
 */
package com.dornevo.investor.repository

import com.dornevo.investor.model.CurrencyType
import com.dornevo.investor.model.ProcessType
import com.dornevo.investor.network.response.DetailResponse
import com.dornevo.investor.network.response.EmptyResponse
import com.dornevo.investor.network.response.ReferenceResponse
import com.dornevo.investor.profile.UserProfile
import app.network.client.Step

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

// Works out the next onboarding step from the loaded user details.
class StepFlowMapper(
        private val repo: OnboardingRepository,
        private val step: Step)
    : Function<Pair<DetailResponse, Boolean>, SingleSource<out ReferenceResponse>> {

    override fun apply(pair: Pair<DetailResponse, Boolean>): SingleSource<out ReferenceResponse> {
        val response = pair.first
        val fsManager = repo.fsManager
        // Every later read here and in the nested mappers (activationStep, sgGovInfo,
        // needsRdnOpening, username) comes from this session, so the copy must stay first.
        fsManager.getUserSession().copyFrom(response.data)
        val processValue = fsManager.getUserSession().activationStep.value
        return when {
            // Step values below TYPE_SA take this branch; a session exactly at TYPE_SA goes to the
            // else branch.
            processValue < ProcessType.TYPE_SA.value -> {
                when {
                    fsManager.getCountryType() != CurrencyType.TYPE_SINGAPORE -> {
                        // For every currency except Singapore, the step comes from loadSaStep
                        // called with false.
                        repo.loadSaStep(false)
                                .flatMap(FirstStepMapper(this))
                    }
                    else -> {
                        // Reached only for Singapore. The elvis fallback runs only when
                        // sgGovInfo is null, because the let block always yields a
                        // Single.
                        fsManager.getUserSession().sgGovInfo?.let {
                            fsManager.applySgGovInfo(it)
                            val collection = repo.documents
                            // Without uploaded documents the general questions come first
                            val nextStep = when {
                                // For a Singapore user below TYPE_SA with sgGovInfo set, an empty
                                // document list gives STEP_GQ, while one uploaded document already
                                // gives STEP_UPLOAD_DOC.
                                collection.isNullOrEmpty() -> UserProfile.ProfileStep.STEP_GQ
                                else -> UserProfile.ProfileStep.STEP_UPLOAD_DOC
                            }
                            // Set before the Single is built, so the MyInfo cache already holds
                            // this step's value when subscribers receive it.
                            fsManager.getMyInfoCache().stepV2 = nextStep.value
                            Single.just(ReferenceResponse(nextStep, step,
                                    email = fsManager.getUserSession().username))
                        } ?: repo.loadSaStep(false)
                                .flatMap(SecondStepMapper(this))
                    }
                }
            }
            else -> {
                // Used only by the final fallback branch; the Indonesia and Singapore branches
                // take their step from loadSaStep or DoneStepMapper.
                val nextStep = UserProfile.ProfileStep.STEP_DONE
                when {
                    // when takes the first matching branch. This is the only call that passes true
                    // to loadSaStep, for Indonesian sessions with needsRdnOpening set.
                    fsManager.getCountryType() == CurrencyType.TYPE_INDONESIA &&
                            fsManager.getUserSession().needsRdnOpening -> {
                        repo.loadSaStep(true)
                                .flatMap(CopyStepMapper(this))
                    }
                    fsManager.getCountryType() == CurrencyType.TYPE_SINGAPORE &&
                            fsManager.getUserSession().activationStep ==
                                ProcessType.TYPE_ACT -> {
                        // The content of checkReverification's EmptyResponse is not examined: any
                        // successful emission becomes STEP_DONE, and an error passes through
                        // flatMap to the subscriber.
                        repo.checkReverification().flatMap(DoneStepMapper(this))
                    }
                    else -> Single.just(
                            ReferenceResponse(nextStep, step,
                                    email = fsManager.getUserSession().username))
                }
            }
        }
    }

    /**
     * Emits the same thing as FirstStepMapper. These are nested, not inner, classes, so each takes
     * the outer instance explicitly to reach its private repo and step.
     */
    class SecondStepMapper(private val outer: StepFlowMapper)
        : Function<UserProfile.ProfileStep, SingleSource<out ReferenceResponse>> {

        override fun apply(
                it: UserProfile.ProfileStep
        ): SingleSource<out ReferenceResponse> {
            return Single.just(ReferenceResponse(it, outer.step,
                    email = outer.repo.fsManager.getUserSession().username))
        }

    }

    /**
     * Unlike the other step mappers, it passes the user session to the MyInfo cache's copy before
     * emitting the loaded step.
     */
    class CopyStepMapper(private val outer: StepFlowMapper)
        : Function<UserProfile.ProfileStep, SingleSource<out ReferenceResponse>> {

        override fun apply(
                it: UserProfile.ProfileStep
        ): SingleSource<out ReferenceResponse> {
            outer.repo.fsManager.getMyInfoCache()
                    .copy(outer.repo.fsManager.getUserSession())
            return Single.just(ReferenceResponse(it, outer.step,
                    email = outer.repo.fsManager.getUserSession().username))
        }

    }

    /**
     * Wraps the step that loadSaStep(false) yields for non-Singapore users below TYPE_SA.
     */
    class FirstStepMapper(private val outer: StepFlowMapper)
        : Function<UserProfile.ProfileStep, SingleSource<out ReferenceResponse>> {

        override fun apply(
                it: UserProfile.ProfileStep
        ): SingleSource<out ReferenceResponse> {
            return Single.just(ReferenceResponse(it, outer.step,
                    email = outer.repo.fsManager.getUserSession().username))
        }

    }

    /**
     * Ignores the EmptyResponse and always emits STEP_DONE, with the username read from the
     * session at emission time.
     */
    class DoneStepMapper(private val outer: StepFlowMapper)
        : Function<EmptyResponse, SingleSource<out ReferenceResponse>> {

        override fun apply(t: EmptyResponse): SingleSource<out ReferenceResponse> {
            val nextStep = UserProfile.ProfileStep.STEP_DONE
            return Single.just(ReferenceResponse(nextStep, outer.step,
                    email = outer.repo.fsManager.getUserSession().username))
        }

    }
}
