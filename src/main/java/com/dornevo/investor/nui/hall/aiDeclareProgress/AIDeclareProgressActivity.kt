/*
 * Runs a three-step flow: declaration, then document upload, then completion. A progress bar
 * tracks the first two steps, and each step swaps a new fragment into fl_fragment. The view
 * callbacks onOptIn and onOptOut move to upload and pass the choice on to the upload fragment.
 * Back and home from upload return to declaration. When the view model posts opt-in data, the flow
 * jumps to completion, which hides the progress bar and the home-as-up control.
 */
package com.dornevo.investor.nui.hall.aiDeclareProgress

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.dornevo.dornevo.R
import com.dornevo.investor.nui.base.AlertFragment
import com.dornevo.investor.nui.base.InjectedFragment
import com.dornevo.investor.nui.hall.aiDeclareProgress.complete.AiCompleteFragment
import com.dornevo.investor.nui.hall.aiDeclareProgress.declaration.AiDeclarationFragment
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.AIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.state.OptInAIDeclareProgressActivityData
import com.dornevo.investor.nui.hall.aiDeclareProgress.upload.AiDocUploadFragment
import kotlinx.android.synthetic.main.activity_ai_declare_progress.*

class AIDeclareProgressActivity :
        InjectedFragment<AIDeclareProgressActivityData, AIDeclareProgressViewModelFactory, AIDeclareProgressViewModel>(),
        AIDeclareProgressView {

    // This is the only step state; showStep reads it, so it must be set before each showStep call.
    private var currentStep: Step = Step.TYPE_DECLARATION
    // Becomes false only on completion, after which showHomeAsUp returns false.
    private var isProgressVisible = true

    // optedIn is used only by the upload step; the declaration and completion fragments ignore it.
    private fun createStepFragment(step: Step, optedIn: Boolean?): AlertFragment {
        return when (step){
            Step.TYPE_DECLARATION -> AiDeclarationFragment.newInstance()
            Step.TYPE_DOC_UPLOAD -> AiDocUploadFragment.newInstance(optedIn)
            Step.TYPE_COMPLETED -> AiCompleteFragment()
        }
    }


    override fun showHomeAsUp(): Boolean {
        return isProgressVisible
    }

    override val layoutId = R.layout.activity_ai_declare_progress

    override val viewModelClass = AIDeclareProgressViewModel::class.java

    override fun shouldInterceptHomeClick(): Boolean {
        return handleBackStep()
    }

    // This returns true only from the upload step, after going back to declaration; from any other
    // step it returns false and the default back or home handling runs.
    private fun handleBackStep(): Boolean {
        val intercept = currentStep == Step.TYPE_DOC_UPLOAD
        if (intercept) {
            currentStep = Step.TYPE_DECLARATION
            showStep()
        }
        return intercept
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The maximum of 2 matches the two visible steps, so declaration shows progress 1 of 2 and
        // upload shows 2 of 2.
        pb_progress.setMax(2.0)
        showStep()
    }

    // Only OptInAIDeclareProgressActivityData triggers a change. updateToolbar runs after the
    // visibility flag is cleared, so the toolbar reflects the hidden home-as-up control.
    override fun onDataReady(baseData: AIDeclareProgressActivityData) {
        if (baseData is OptInAIDeclareProgressActivityData) {
            currentStep = Step.TYPE_COMPLETED
            isProgressVisible = false
            updateToolbar()
            showStep()
        }
    }

    override fun closeScreen() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    // This retries by submitting the opt-in again through the view model.
    override fun requestReload() {
        viewModel.submitOptIn()
    }

    override fun onOptIn() {
        currentStep = Step.TYPE_DOC_UPLOAD
        showStep(optedIn = true)
    }

    override fun onBackPressed() {
        if (!handleBackStep()) {
            super.onBackPressed()
        }
    }

    override fun onOptOut() {
        currentStep = Step.TYPE_DOC_UPLOAD
        showStep(optedIn = false)
    }

    // This builds a new fragment each time, so going back to declaration creates a fresh
    // AiDeclarationFragment. Calls without optedIn pass null to the upload fragment.
    private fun showStep(optedIn: Boolean? = null) {
        when(currentStep) {
            Step.TYPE_DECLARATION -> pb_progress.setProgressAnimated(1.0, false)
            Step.TYPE_DOC_UPLOAD -> pb_progress.setProgressAnimated(2.0, false)
            Step.TYPE_COMPLETED -> pb_progress.visibility = View.GONE
        }
        replaceFragment(R.id.fl_fragment, createStepFragment(currentStep, optedIn))
    }

    enum class Step {
        TYPE_DECLARATION,
        TYPE_DOC_UPLOAD,
        TYPE_COMPLETED
    }
}
