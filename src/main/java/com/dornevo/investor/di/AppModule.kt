package com.dornevo.investor.di

import android.app.Application
import android.content.Context
import com.dornevo.investor.firestore.FirestoreRepository
import com.dornevo.investor.network.NetworkProxy
import com.dornevo.investor.notice.NoticeEventBus
import com.dornevo.investor.repository.AuthRepository
import com.dornevo.investor.repository.BankAccountRepository
import com.dornevo.investor.repository.BaseRepository2
import com.dornevo.investor.repository.DashboardStatementsPresenter
import com.dornevo.investor.repository.DocumentRepository
import com.dornevo.investor.repository.InvestmentLoanRepository
import com.dornevo.investor.repository.InvestmentRepository
import com.dornevo.investor.repository.InvestorManager
import com.dornevo.investor.repository.InvestorRepository
import com.dornevo.investor.repository.LoanRepository
import com.dornevo.investor.repository.NotificationRepository
import com.dornevo.investor.repository.OnboardingRepository
import com.dornevo.investor.repository.PaymentRepositoryImpl
import com.dornevo.investor.repository.ProfileRepository
import com.dornevo.investor.repository.RepaymentRepository
import com.dornevo.investor.repository.SettingsRepository
import com.dornevo.investor.repository.VerificationRepository
import com.dornevo.investor.repository.WalletRepository
import com.dornevo.investor.util2.EncryptedPreferencesHelper
import com.google.gson.Gson
import app.component.AppServices
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule {

    /**
     * The single AppSessionManager that every repository below receives; its Gson, preferences
     * helper and AppServices are the instances handed to the component builder.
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
    fun provideLoanRepository(fsManager: AppSessionManager, networkManager: NetworkProxy): LoanRepository = InvestorManager(fsManager, networkManager)

    @Singleton
    @Provides
    fun provideDocumentRepository(networkManager: NetworkProxy, fsManager: AppSessionManager): DocumentRepository = InvestmentLoanRepository(networkManager, fsManager)

    @Singleton
    @Provides
    fun provideBankAccountRepository(networkManager: NetworkProxy, fsManager: AppSessionManager): BankAccountRepository = DashboardStatementsPresenter(networkManager, fsManager)

    @Singleton
    @Provides
    fun provideProfileRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy, fsManager: AppSessionManager): ProfileRepository = PaymentRepositoryImpl(firebaseManager, networkManager, fsManager)

    /**
     * Settings, notification and verification bindings get Firestore and network access but no
     * AppSessionManager.
     */
    @Singleton
    @Provides
    fun provideSettingsRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy): SettingsRepository = OnboardingRepository(firebaseManager, networkManager)

    @Singleton
    @Provides
    fun provideInvestmentRepository(networkManager: NetworkProxy, fsManager: AppSessionManager): InvestmentRepository = RepaymentRepository(networkManager, fsManager)

    @Singleton
    @Provides
    fun provideWalletRepository(fsManager: AppSessionManager, networkManager : NetworkProxy): WalletRepository = AuthRepository(fsManager, networkManager)

    @Singleton
    @Provides
    fun provideNotificationRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy): NotificationRepository = InvestorRepository(firebaseManager, networkManager)

    @Singleton
    @Provides
    fun provideVerificationRepository(firebaseManager: FirestoreRepository, networkManager: NetworkProxy): VerificationRepository = BaseRepository2(firebaseManager, networkManager)

    /**
     * One bus per component, so publishers and listeners injected anywhere see the same instance.
     */
    @Singleton
    @Provides
    fun provideNoticeManager() = NoticeEventBus()

    /**
     * Context resolves to the Application, so singletons built here never hold an Activity that
     * would outlive its screen.
     */
    @Singleton
    @Provides
    fun provideContext(application: Application): Context = application
}
