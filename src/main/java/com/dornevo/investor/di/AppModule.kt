/*
 * Wires one shared AppSessionManager, built from context, encrypted preferences, Gson,
 * NoticeEventBus and AppServices, together with NetworkProxy and in some cases
 * FirestoreRepository, into singleton repository implementations. Each provider binds an interface
 * type to a concrete class, and Dagger picks the provider by its return type. Context and
 * NoticeEventBus are provided at the end of the module, and provideFsManager consumes both. Every
 * binding is scoped @Singleton, so each type is built once per component.
 */
package com.dornevo.investor.di

import android.app.Application
import android.content.Context
import com.dornevo.investor.firestore.FirestoreRepository
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.notice.NoticeEventBus
import com.dornevo.investor.repository.AccountRepository
import com.dornevo.investor.repository.AllocationRepository
import com.dornevo.investor.repository.AnalyticsRepository
import com.dornevo.investor.repository.AuthRepository
import com.dornevo.investor.repository.BaseRepository
import com.dornevo.investor.repository.BaseRepository2
import com.dornevo.investor.repository.DashboardStatementsPresenter
import com.dornevo.investor.repository.InvestmentLoanRepository
import com.dornevo.investor.repository.InvestorManager
import com.dornevo.investor.repository.InvestorRepository
import com.dornevo.investor.repository.OnboardingRepository
import com.dornevo.investor.repository.PaymentRepository
import com.dornevo.investor.repository.PaymentRepositoryImpl
import com.dornevo.investor.repository.ProfileRepository
import com.dornevo.investor.repository.RepaymentRepository
import com.dornevo.investor.repository.SessionStore
import com.dornevo.investor.repository.StatementRepository
import com.dornevo.investor.repository.UserSessionRepository
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.google.gson.Gson
import app.component.AppServices
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    /**
     * The return type is inferred as AppSessionManager. The singleton scope gives every repository
     * below the same instance, so they all share one session state.
     */
    @Singleton
    @Provides
    fun provideFsManager(context: Context,
                         encryptedPreferencesHelper: EncryptedPreferencesHelper,
                         gson: Gson,
                         noticeManager: NoticeEventBus,
                         ifsmkCore: AppServices)
            = AppSessionManager(context, encryptedPreferencesHelper,
            gson, noticeManager, ifsmkCore)

    @Singleton
    @Provides
    fun provideLoanRepository(fsManager: AppSessionManager, networkManager: NetworkProxy): BaseRepository = InvestorManager(fsManager, networkManager)

    @Singleton
    @Provides
    fun provideDocumentRepository(networkManager: NetworkProxy, fsManager: AppSessionManager): AllocationRepository = InvestmentLoanRepository(networkManager, fsManager)

    @Singleton
    @Provides
    fun provideBankAccountRepository(networkManager: NetworkProxy, fsManager: AppSessionManager): StatementRepository = DashboardStatementsPresenter(networkManager, fsManager)

    @Singleton
    @Provides
    fun provideProfileRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy, fsManager: AppSessionManager): PaymentRepository = PaymentRepositoryImpl(firebaseManager, networkManager, fsManager)

    @Singleton
    @Provides
    fun provideSettingsRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy): AccountRepository = OnboardingRepository(firebaseManager, networkManager)

    @Singleton
    @Provides
    fun provideInvestmentRepository(networkManager: NetworkProxy, fsManager: AppSessionManager): ProfileRepository = RepaymentRepository(networkManager, fsManager)

    @Singleton
    @Provides
    fun provideWalletRepository(fsManager: AppSessionManager, networkManager : NetworkProxy): AnalyticsRepository = AuthRepository(fsManager, networkManager)

    @Singleton
    @Provides
    fun provideNotificationRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy): UserSessionRepository = InvestorRepository(firebaseManager, networkManager)

    @Singleton
    @Provides
    fun provideVerificationRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy): SessionStore = BaseRepository2(firebaseManager, networkManager)

    @Singleton
    @Provides
    fun provideNoticeManager() = NoticeEventBus()

    @Singleton
    @Provides
    fun provideContext(application: Application): Context = application
}
