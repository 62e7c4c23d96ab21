/*
 * Supplies the behaviour shared by the app's screens: injection and view-model setup, a toolbar
 * with a plain or two-line title, message, list and loading dialogs, error display, and device
 * integrity checks. In onCreate the activity injects, inflates layoutId, wires the toolbar, then
 * gets viewModel from viewModelFactory and subscribes to three streams. Base data goes to
 * handleBaseData, which routes errors to showError or a toast and error-free data to onDataReady.
 * Flow results go to handleFirebaseResult, which may open a system message screen, and loading
 * flags show or hide one reused dialog. Setup and the onResume login and biometric gate run only
 * when the application's isTracksUp is true; otherwise viewModel stays uninitialised, and reading
 * it would throw.
 */
package com.dornevo.investor.nui.base

import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.dornevo.dornevo.R
import com.dornevo.investor.FSApplication
import com.dornevo.dornevo.R.id as ViewIds
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.profile.FlowResult as BaseFirebaseResult
import com.dornevo.investor.profile.ForceUpdateFlowResult
import com.dornevo.investor.profile.MaintenanceFlowResult
import com.dornevo.investor.profile.NetworkFirebaseError
import com.dornevo.investor.profile.TamperCheckError
import com.dornevo.investor.profile.TamperCheckSuccess
import com.dornevo.investor.model.error.ResultException as BasicError
import com.dornevo.investor.navigation.HtmlDialogFragment
import com.dornevo.investor.navigation.Navigator
import com.dornevo.investor.network.model.HtmlNetworkError
import com.dornevo.investor.network.model.NoNetworkError
import com.dornevo.investor.network.model.TokenNetworkError
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.nui.view.FSTextView
import com.dornevo.investor.util2.BuildEnvironment
import com.dornevo.investor.util2.IntegrityChecker
import com.dornevo.investor.util2.SystemProps
import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.phrase.android.sdk.Phrase
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * General activity's function
 * Handles the toolbar, loading dialog, errors and device integrity checks
 * @param N - the main [ErrorData] used and handled by this activity
 * @param M - the [ViewModelFactory] used for this activity to get [viewModel]
 * @param T - the [BaseViewModel] to get and store the data to and from view model for views of this activity
 */
abstract class BaseActivity<N : ErrorData, M : ViewModelFactory, T : BaseViewModel<N>> : AppCompatActivity() {
    /**
     * Found by id in onCreate and stays null if the layout has no i_toolbar view, in which case
     * every toolbar update below is skipped through the safe calls.
     */
    private var toolbar: Toolbar? = null

    /**
     * Created on the first showLoading and reused afterwards, so each activity instance holds at
     * most one loading dialog.
     */
    private var loadingDialog: AlertDialog? = null

    /**
     * Get the viewModel object
     */
    lateinit var viewModel: T

    /**
     * Set false in onResume and true in onStop; subclasses can only read it, through isStopped.
     */
    private var stopped = false

    /**
     * Filled by AndroidInjection in onCreate, and only when isTracksUp is true.
     */
    @Inject
    lateinit var viewModelFactory: M

    /**
     * Assigned only in reportDeviceIntegrity when the reported detail key equals "appInstaller"
     * ignoring case; handleFirebaseResult checks isInitialized before reading it and falls back to
     * msg_unsupported_device when it is unset or blank.
     */
    lateinit var antiTamperedMessage: String

    /**
     * Layout of this activity
     */
    abstract val layoutId: Int

    /**
     * Title string for the toolbar, shown as the first line if [useCustomTitle] is `true`
     */
    open val toolbarTitle: String
        get() {
            return ""
        }

    /**
     * Second line of the toolbar title, shown if [useCustomTitle] is `true`
     */
    open val toolbarSubtitle: String?
        get() {
            return ""
        }

    /**
     * Get the view model class which will extends base view model [BaseViewModel]
     */
    abstract val viewModelClass: Class<T>

    /**
     * Call after injecting the dependencies and done with initializing the view
     */
    abstract fun initViews(savedInstanceState: Bundle?)

    /**
     * Return `true` to handle an error in [handleBaseData] yourself instead of the default error display
     */
    open fun shouldHandleBaseData(baseData: N) = false

    /**
     * Called when the base data carries no error
     */
    abstract fun onDataReady(baseData: N)

    /**
     * Called on resume once the login and biometric checks pass
     */
    open fun onRefresh() {
        // Do nothing by default
    }

    /**
     * When true, the toolbar home button is consumed without finishing the activity, so the
     * subclass must react to it itself.
     */
    open fun shouldInterceptHomeClick() = false

    /**
     * Read by updateToolbar to turn the action bar's up arrow on or off.
     */
    open fun showHomeAsUp() = false

    /**
     * Selects the two-line title in updateToolbar, but only together with a non-empty
     * toolbarSubtitle.
     */
    open fun useCustomTitle() = false

    protected val isStopped: Boolean
        get() = stopped

    /**
     * A boolean variable to determine if its necessary to be logged in before enter the view
     * by default it will require the activity to have access token
     */
    open val requireLogin: Boolean
        get() = true

    /**
     * Returns the Phrase SDK's delegate built around the default AppCompat delegate, so AppCompat
     * calls made through getDelegate, such as setContentView and setSupportActionBar, go through
     * that wrapper.
     */
    override fun getDelegate(): AppCompatDelegate {
        val delegate = super.getDelegate()
        return Phrase.getDelegate(this, delegate)
    }

    /**
     * Uses commit(), so calling this after the activity state has been saved throws
     * IllegalStateException.
     */
    protected fun replaceFragment(containerViewId: Int, fragment: AlertFragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(containerViewId, fragment)
        transaction.commit()
    }

    /**
     * Show a message dialog with optional yes/no (or OK) buttons and a dismiss listener
     */
    fun showDialog(
        msg: String?,
        pListener: DialogInterface.OnClickListener? = null,
        nListener: DialogInterface.OnClickListener? = null,
        dismissListener: DialogInterface.OnDismissListener? = null
    ) {
        val builder = AlertDialog.Builder(this)

        builder.setMessage(msg)
        // Button choice: both listeners give Yes and No; pListener alone gives a single OK;
        // nListener alone gives only No; with neither, the dialog has no buttons and is closed by
        // back or a touch outside.
        if (pListener != null) {
            if (nListener != null)
                builder.setPositiveButton(R.string.btn_yes, pListener)
            else
                builder.setPositiveButton(getString(android.R.string.ok), pListener)
        }
        if (nListener != null) {
            builder.setNegativeButton(R.string.btn_no, nListener)
        }

        if (dismissListener != null) {
            builder.setOnDismissListener(dismissListener)
        }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Show all items inside the dialog and trigger the listener after the item is clicked
     */
    fun showItemsDialog(items: Array<out String>, listener: DialogInterface.OnClickListener) {
        // The listener receives the index of the clicked entry in items, and the dialog closes on
        // an item click.
        val dialog = AlertDialog.Builder(this)
            .setItems(items, listener)
            .create()

        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as AndroidInjection requires, so injected fields
        // are set before anything in the base onCreate can use them.
        if ((application as FSApplication).isTracksUp) {
            AndroidInjection.inject(this)
        }

        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        toolbar = findViewById(R.id.i_toolbar)
        if (toolbar != null) {
            setSupportActionBar(toolbar)
            // The action bar's own title is hidden so that only the custom title views inside the
            // toolbar, filled by updateToolbar, show text.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }
        // Runs even without a toolbar; then only the up-arrow setting on any existing action bar
        // can take effect.
        updateToolbar()
        supportActionBar?.elevation = 0f

        if ((application as FSApplication).isTracksUp) {
            // ViewModelProviders keeps the instance across configuration changes, so a recreated
            // activity gets back the same viewModel and re-subscribes to its streams.
            val provider = ViewModelProviders.of(this, viewModelFactory)
            viewModel = provider[viewModelClass]
            viewModel.bindLifecycle(this)
            viewModel.observeBaseData { onData ->
                handleBaseData(
                    onData
                )
            }
            viewModel.observeFirebaseResult { result ->
                handleFirebaseResult(
                    result
                )
            }
            viewModel.observeShowLoading { isShow: Boolean? ->
                handleShowLoading(
                    isShow
                )
            }
            initViews(savedInstanceState)
            // initViews always runs, but onViewReady is skipped when login is required and
            // missing; onResume then sends the user to the splash screen.
            if (requireLogin && !viewModel.isLoggedIn) {
                return
            }
            onViewReady()
        }
    }

    /**
     * Called at the end of onCreate() when login is not required or the user is logged in
     */
    open fun onViewReady() {
        // Do nothing by default
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button is always reported as handled; other items fall through to the
        // default handling.
        return if (item.itemId == android.R.id.home) {
            handleHomePressed()
        } else super.onOptionsItemSelected(item)
    }

    private fun handleHomePressed(): Boolean {
        if (!shouldInterceptHomeClick()) {
            finish()
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        stopped = false

        if ((application as FSApplication).isTracksUp) {
            // Checked on every resume, so a screen brought back to the foreground after the user
            // stops being logged in goes to splash instead of refreshing.
            if (requireLogin && !viewModel.isLoggedIn) {
                Navigator.openSplash(this)
                return
            }

            // If the view model shows the biometric prompt, the screen routes to splash and skips
            // onRefresh; onRefresh runs only when both gates pass.
            val isBiometricShown = viewModel.showBiometricIfNeeded()
            if (isBiometricShown) {
                Navigator.openSplash(this)
                return
            }

            onRefresh()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    fun showToast(msg: String?) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows or hides the toolbar title views according to [toolbarTitle], [toolbarSubtitle] and [useCustomTitle]
     */
    open fun updateToolbar() {
        val subtitle = toolbarSubtitle
        // Two-line mode needs a non-empty subtitle and useCustomTitle; for example, a null
        // subtitle with useCustomTitle true still shows the single tv_title view with
        // toolbarTitle.
        if (!subtitle.isNullOrEmpty() && useCustomTitle()) {
            toolbar?.findViewById<LinearLayout>(ViewIds.ll_content)?.visibility = View.VISIBLE
            toolbar?.findViewById<FSTextView>(ViewIds.tv_title)?.visibility = View.GONE
            toolbar?.findViewById<FSTextView>(ViewIds.tv_title_one)?.text = toolbarTitle
            toolbar?.findViewById<FSTextView>(ViewIds.tv_title_two)?.text = subtitle
        } else {
            toolbar?.findViewById<LinearLayout>(ViewIds.ll_content)?.visibility = View.GONE
            toolbar?.findViewById<FSTextView>(ViewIds.tv_title)?.visibility = View.VISIBLE
            toolbar?.findViewById<FSTextView>(ViewIds.tv_title)?.text = toolbarTitle
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(showHomeAsUp())
    }

    private fun handleBaseData(baseData: N?) {
        if (baseData == null) {
            return
        }
        when {
            // Three outcomes: an error the subclass does not claim is shown here, a claimed error
            // is dropped without calling onDataReady, and data without an error reaches
            // onDataReady. ResultException errors go through showError, while any other error
            // shows only its message as a toast.
            baseData.error != null && !shouldHandleBaseData(baseData) -> {
                val error = baseData.error!!
                if (error is BasicError) {
                    showError(error)
                } else {
                    showToast(error.message)
                }
            }
            baseData.error == null -> onDataReady(baseData)
        }
    }

    /**
     * Get the message that [showError] would show for the given error
     */
    fun getErrorMessage(basicError: BasicError): String {
        return if (basicError.res != null) {
            getString(basicError.res!!)
        } else if (basicError is TokenNetworkError && viewModel.isLoggedIn) {
            getString(R.string.msg_wrong_error)
        } else if (basicError is HtmlNetworkError) {
            basicError.message
        } else {
            val msg = if (basicError is NoNetworkError || basicError is NetworkFirebaseError) {
                getString(R.string.msg_network_error)
            } else {
                basicError.message
            }

            // A null or empty message falls back to msg_general_error.
            if (msg == null || msg == "") getString(R.string.msg_general_error) else msg
        }
    }

    /**
     * Unlike getErrorMessage, the token branch also posts a LogoutNoticeEvent and opens splash,
     * and the HTML branch shows a dialog instead of a toast.
     */
    fun showError(basicError: BasicError) {
        if (basicError.res != null) {
            showToast(getString(basicError.res!!))
        } else if (basicError is TokenNetworkError && viewModel.isLoggedIn) {
            showToast(getString(R.string.msg_wrong_error))
            viewModel.postNoticeEvent(LogoutNoticeEvent())
            Navigator.openSplash(this)
        } else if (basicError is HtmlNetworkError) {
            // The TAG_HTML lookup stops a second HTML error from adding another dialog while one
            // is already attached.
            val fragment = supportFragmentManager.findFragmentByTag("TAG_HTML")
            if (fragment == null) {
                HtmlDialogFragment
                    .newInstance(basicError.message).show(supportFragmentManager, "TAG_HTML")
            }
        } else {
            var message: String?
            message = if (basicError is NoNetworkError || basicError is NetworkFirebaseError) {
                getString(R.string.msg_network_error)
            } else {
                basicError.message
            }

            if (message.isNullOrEmpty()) {
                message = getString(R.string.msg_general_error)
            }

            showToast(message)
        }
    }

    private fun handleShowLoading(isShowLoading: Boolean?) {
        // A null value from the stream leaves the dialog as it is.
        if (isShowLoading != null) {
            if (isShowLoading) {
                showLoading()
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Returns true for maintenance and force-update results, whether or not a screen was opened,
     * and false for tamper results and anything else. A maintenance result opens the system
     * message with its text only when isActive is false.
     */
    protected fun handleFirebaseResult(result: BaseFirebaseResult?): Boolean {
        when (result) {
            is MaintenanceFlowResult -> {
                if (!result.isActive) {
                    Navigator.openSystemMessage(this, result.message)
                }
                return true
            }
            is ForceUpdateFlowResult -> {
                if (result.forceUpdate) {
                    Navigator.openSystemMessage(this, forceUpdate = true)
                }
                return true
            }
            is TamperCheckSuccess -> {
                // Because of short-circuiting, reportDeviceIntegrity and its event logging run
                // only when the tamper module is enabled. The message is chosen afterwards, so an
                // antiTamperedMessage set during that call is already used here.
                if (result.isTamperModuleEnabled && reportDeviceIntegrity()) {
                    if ((application as FSApplication).isTracksUp) {
                        val message: String =
                            if (this::antiTamperedMessage.isInitialized && antiTamperedMessage.isNotBlank()) {
                                antiTamperedMessage
                            } else {
                                getString(R.string.msg_unsupported_device)
                            }
                        Navigator.openSystemMessage(this, message)
                    }
                }
            }
            is TamperCheckError -> {
                // An error result goes through the same local device check as success, so the
                // on-device verdict alone decides whether the message screen opens.
                if (result.isTamperModuleEnabled && reportDeviceIntegrity()) {
                    if ((application as FSApplication).isTracksUp) {
                        val message: String =
                            if (this::antiTamperedMessage.isInitialized && antiTamperedMessage.isNotBlank()) {
                                antiTamperedMessage
                            } else {
                                getString(R.string.msg_unsupported_device)
                            }
                        Navigator.openSystemMessage(this, message)
                    }
                }
            }
            else -> {}
        }
        return false
    }

    fun showLoading() {
        // Built non-cancelable so the back button cannot dismiss it; the transparent window
        // background leaves only the dialog_loading view visible.
        if (loadingDialog == null) {
            loadingDialog = AlertDialog.Builder(this).setView(R.layout.dialog_loading).setCancelable(false).create()
            loadingDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        // The isShowing check avoids a second show, and the isFinishing check avoids showing a
        // dialog on an activity that is closing.
        if (!loadingDialog!!.isShowing && !isFinishing) {
            loadingDialog!!.show()
        }
    }

    fun hideLoading() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog!!.dismiss()
        }
    }

    /**
     * Runs the device security check and logs its event; returns `true` if the device is flagged
     */
    private fun reportDeviceIntegrity(): Boolean {
        // The triple holds the analytics event, an optional key and value for its bundle, and
        // whether the device is flagged; only the flag decides the return. For example, (event,
        // ("appInstaller", x), true) sets antiTamperedMessage, logs event with a bundle mapping
        // appInstaller to x, and returns true.
        val triple = checkDeviceSecurity()
        if (triple.third) {
            val event = triple.first
            if (event != null) {
                var bundle: Bundle? = null
                if (triple.second != null) {
                    if (triple.second?.first.equals("appInstaller", ignoreCase = true)) {
                        antiTamperedMessage = getString(R.string.msg_unsupported_device_gpay)
                    }
                    bundle = Bundle()
                    bundle.putString(
                        triple.second?.first,
                        triple.second?.second
                    )
                }
                viewModel.logEvent(event, bundle)
            }
            return true
        }
        return false
    }

    private fun checkDeviceSecurity(): Triple<AnalyticsEvent?, Pair<String?, String?>?, Boolean> {
        // Staging and UAT builds skip every check and are never flagged.
        return if (BuildEnvironment.isStaging || BuildEnvironment.isUat) {
            Triple(null, null, false)
        } else {
            // A failure while detecting or reporting an emulator is swallowed so that
            // IntegrityChecker.detectThreats still runs.
            try {
                if (isEmulator(this)) {
                    reportEmulatorDetails()
                }
            } catch (e: Exception) {
                // Emulator reporting is best effort
            }
            // Emulator detection above only logs an analytics event; the returned verdict comes
            // from IntegrityChecker.detectThreats alone.
            IntegrityChecker.detectThreats(this)
        }
    }

    private fun reportEmulatorDetails() {
        // The parameter names come from string resources, and the values are raw Build fields plus
        // one system property.
        val bundle = Bundle()
        bundle.putString(getString(R.string.emulator_fingerprint), Build.FINGERPRINT)
        bundle.putString(getString(R.string.emulator_model), Build.MODEL)
        bundle.putString(getString(R.string.emulator_board), Build.BOARD)
        bundle.putString(getString(R.string.emulator_manu), Build.MANUFACTURER)
        bundle.putString(getString(R.string.emulator_brand), Build.BRAND)
        bundle.putString(getString(R.string.emulator_host), Build.HOST)
        bundle.putString(getString(R.string.emulator_device), Build.DEVICE)
        bundle.putString(getString(R.string.emulator_product), Build.PRODUCT)
        bundle.putString(getString(R.string.emulator_property), SystemProps.getProperty("ro.kernel.qemu"))
        viewModel.logEvent(AnalyticsEvent.RUNNING_ON_NEW_EMULATOR, bundle)
    }

    /**
     * Detecting emulators
     */
    private fun isEmulator(context: Context): Boolean {
        // The first test matches the stock Google emulator only when all six fingerprint,
        // manufacturer, product, brand and model conditions hold; each later test flags the device
        // on its own.
        var result = false

        if (Build.FINGERPRINT.startsWith("google/sdk_gphone_")
            && (Build.FINGERPRINT.endsWith(":user/release-keys")
                    && Build.MANUFACTURER == "Google" && Build.PRODUCT.startsWith("sdk_gphone_") && Build.BRAND == "google"
                    && Build.MODEL.startsWith("sdk_gphone_"))
        ) {
            // the newer stock Google emulator
            result = true
        }

        // advanced checks
        result = (result
                || CommonUtils.isEmulator(context)
                || Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build2")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk" == Build.PRODUCT
                || SystemProps.getProperty("ro.kernel.qemu") == "1")

        // True if any test matched; the context argument is used only by the Crashlytics
        // CommonUtils.isEmulator check.
        return result
    }
}
