/*
 * Base view model that turns lifecycle events of a bound LifecycleOwner into overridable hooks and
 * keeps RxJava subscriptions in two groups, one cleared on stop and one on destroy. bindLifecycle
 * must run before any observe method, since each reads the lateinit fsLifecycle for its owner.
 * Error data, loading state and Firebase flow results pass through LiveData written on the main
 * thread, while repository notice events arrive as Flowables and reach onNoticeEvent or the
 * Firebase result stream.
 */
package com.dornevo.investor.nui.base

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.dornevo.investor.analytics.AnalyticsEvent
import com.dornevo.investor.model.AuthType
import com.dornevo.investor.notice.event.FirebaseNoticeEvent
import com.dornevo.investor.notice.event.LogoutNoticeEvent
import com.dornevo.investor.notice.event.NoticeEvent
import com.dornevo.investor.profile.FlowResult
import com.dornevo.investor.repository.BaseRepository
import com.dornevo.investor.util2.AppUtils
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

abstract class BaseViewModel<T : ErrorData>(
    protected open val repo: BaseRepository
) : ViewModel() {
    /**
     * Set by bindLifecycle; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var fsLifecycle: FSLifecycle

    // Cleared in onStopped
    private val stopDisposables: CompositeDisposable

    // Cleared in onDestroyed
    private val destroyDisposables: CompositeDisposable
    /**
     * Written only by postBaseData, which uses setValue and so has to be called on the main
     * thread.
     */
    private var baseDataLiveData: MutableLiveData<T>
    private var showLoadingLiveData: MutableLiveData<Boolean>
    private var firebaseResultLiveData: MutableLiveData<FlowResult>

    /**
     * Moves to the main thread before setting the value, so loading callbacks from any Rx thread
     * can use it; errors are only printed.
     */
    private fun showLoading(show: Boolean) {
        val schedule: Single<Boolean> =
            Single.just(show).observeOn(AndroidSchedulers.mainThread())
        schedule.subscribeBy(ThrowableLoggerThree.Companion.instance) { b -> showLoadingLiveData.value = b }
    }

    fun postNoticeEvent(noticeEvent: NoticeEvent) {
        repo.recordEvent(noticeEvent)
    }

    open fun onNoticeEvent(noticeEvent: NoticeEvent) {
    }

    /**
     * Constructing FSLifecycle registers it with the owner, and the lifecycle registry replays
     * events up to the owner's current state, so hooks for steps already passed still run. Each
     * call registers a new observer, and later observe calls use the newest owner.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner) {
        fsLifecycle = FSLifecycle(lifecycleOwner)
    }

    protected open fun onStarted() {}
    protected open fun onCreated() {}
    protected open fun onResumed() {}
    protected open fun onPaused() {}
    /**
     * Overrides must call super to keep clearing; clear() disposes the subscriptions but leaves
     * the container usable after the next start.
     */
    protected open fun onStopped() {
        stopDisposables.clear()
    }

    protected open fun onDestroyed() {
        destroyDisposables.clear()
    }

    /**
     * Passes showLoading as the callback, so AppUtils reports loading state into
     * showLoadingLiveData through it.
     */
    protected fun createLoadingCompletableTransformer(): CompletableTransformer {
        return AppUtils.loadingCompletable { show: Boolean ->
            showLoading(
                show
            )
        }
    }

    protected fun <M> createLoadingFlowableTransformer(): FlowableTransformer<M, M> {
        return AppUtils.loadingFlowable { showLoading: Boolean ->
            showLoading(
                showLoading
            )
        }
    }

    protected fun <M> createLoadingSingleTransformer(): SingleTransformer<M, M> {
        return AppUtils.loadingSingle { show: Boolean ->
            showLoading(
                show
            )
        }
    }

    /**
     * Returned as a function so it can be given to compose; the threads it picks are set in
     * AppUtils.
     */
    protected fun applySchedulersForCompletable(): (Completable) -> Completable {
        return AppUtils.completableSchedulers()
    }

    protected fun <M> applySchedulersForFlowable(): (Flowable<M>) -> Flowable<M> {
        return AppUtils.flowableSchedulers()
    }

    protected fun <M> applySchedulersForSingle(): (Single<M>) -> Single<M> {
        return AppUtils.singleSchedulers()
    }

    /**
     * Subscriptions added here end at ON_STOP, so work needed after a restart has to be subscribed
     * again.
     */
    protected fun addDisposable(disposable: Disposable) {
        stopDisposables.add(disposable)
    }

    protected fun postBaseData(baseData: T) {
        baseDataLiveData.value = baseData
    }

    /**
     * Returns true and posts a LogoutNoticeEvent only when the stored auth type is TYPE_BIOMETRIC
     * and the user is logged in; otherwise nothing is posted.
     */
    fun showBiometricIfNeeded(): Boolean {
        if (repo.getSettings() == AuthType.TYPE_BIOMETRIC && repo.isLoggedIn()) {
            postNoticeEvent(LogoutNoticeEvent())
            return true
        }
        return false
    }

    /**
     * Reads repo.isVerified(), not the repo.isLoggedIn() used by showBiometricIfNeeded.
     */
    val isLoggedIn: Boolean
        get() = repo.isVerified()

    fun logEvent(
        analyticsEventType: AnalyticsEvent,
        params: Bundle? = null
    ) {
        repo.handleAction(analyticsEventType, params)
    }

    /**
     * The observer is tied to the owner's lifecycle, so values arrive only while it is active and
     * stop at destroy.
     */
    fun observeBaseData(handleBaseData: (T) -> Unit) {
        baseDataLiveData.observe(fsLifecycle.lifecycleOwner, BaseDataObserver(handleBaseData))
    }

    /**
     * Listens for notice events filed under FirebaseNoticeEvent's simple class name, relays each
     * result into firebaseResultLiveData, then observes that LiveData for the owner. The
     * subscription lives in destroyDisposables until ON_DESTROY; calling this twice adds a second
     * subscription and observer.
     */
    fun observeFirebaseResult(handleFirebaseResult: (FlowResult) -> Boolean) {
        destroyDisposables.add(
            repo.observeNoticeEvent(
                FirebaseNoticeEvent::class.java.simpleName
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(ThrowableLogger.Companion.instance) { event: NoticeEvent ->
                    if (event is FirebaseNoticeEvent) {
                        // Other event types on this name are dropped, and setValue is allowed here
                        // because observeOn moved delivery to the main thread.
                        firebaseResultLiveData.value = event.baseFirebaseResult
                    }
                })
        firebaseResultLiveData.observe(fsLifecycle.lifecycleOwner, FirebaseResultObserver(handleFirebaseResult))
    }

    /**
     * Each matching event is forwarded to onNoticeEvent until ON_DESTROY clears
     * destroyDisposables.
     */
    fun observeNoticeEvents(vararg noticeNames: String) {
        destroyDisposables.add(
                repo.observeNoticeEvent(*noticeNames)
                        .compose(applySchedulersForFlowable())
                        .subscribeBy(ThrowableLoggerTwo.Companion.instance) { noticeEvent: NoticeEvent -> onNoticeEvent(noticeEvent) })
    }

    fun observeShowLoading(handleShowLoading: (Boolean) -> Unit) {
        showLoadingLiveData.observe(fsLifecycle.lifecycleOwner, ShowLoadingObserver(handleShowLoading))
    }

    /**
     * Adapts a Kotlin lambda to LiveData's Observer.
     */
    private class BaseDataObserver<T : ErrorData>(private val handleBaseData: (T) -> Unit) : Observer<T> {
        override fun onChanged(dataObj: T) {
            dispatch(dataObj)
        }

        private fun dispatch(t: T) {
            handleBaseData.invoke(t)
        }
    }

    /**
     * Shared error consumer that prints the stack trace, so a failing stream ends without an
     * unhandled-error crash.
     */
    private class ThrowableLogger private constructor() : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
           p1.printStackTrace()
        }

        companion object {
            val instance = ThrowableLogger()
        }
    }

    /**
     * The Boolean returned by the callback is ignored.
     */
    private class FirebaseResultObserver(private val handleFirebaseResult: (FlowResult) -> Boolean) :
        Observer<FlowResult> {
        override fun onChanged(flowResult: FlowResult) {
            handleFirebaseResult.invoke(flowResult)
        }
    }

    private class ThrowableLoggerTwo private constructor() : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
            p1.printStackTrace()
        }

        companion object {
            val instance = ThrowableLoggerTwo()
        }
    }

    private class ShowLoadingObserver(private val handleShowLoading: (Boolean) -> Unit) : Observer<Boolean> {
        override fun onChanged(showLoading: Boolean) {
            handleShowLoading.invoke(showLoading)
        }
    }

    private class ThrowableLoggerThree private constructor() : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {
          p1.printStackTrace()
        }

        companion object {
            val instance = ThrowableLoggerThree()
        }
    }

    /**
     * Inner so the annotated event methods can call the outer view model's hooks; registering in
     * init makes construction alone enough to start dispatch.
     */
    inner class FSLifecycle(val lifecycleOwner: LifecycleOwner) : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            onCreated()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            onDestroyed()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            onPaused()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            onResumed()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            onStarted()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            onStopped()
        }

        init {
            lifecycleOwner.lifecycle.addObserver(this)
        }
    }

    /**
     * Containers and LiveData are created here, before any subclass code or lifecycle hook can use
     * them.
     */
    init {
        stopDisposables = CompositeDisposable()
        destroyDisposables = CompositeDisposable()
        baseDataLiveData = MutableLiveData()
        showLoadingLiveData = MutableLiveData()
        firebaseResultLiveData = MutableLiveData()
    }
}
