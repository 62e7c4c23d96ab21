/*
 * Supplies a DownloadViewModelFactory to Dagger: get() pulls a UserSessionRepository from the
 * provider and passes it, with the stored DownloadModule, to provideDownload, which calls
 * createViewModelFactory.
 */
package com.dornevo.investor.nui.setting.download;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DownloadProvider implements Factory<DownloadViewModelFactory> {

    private final DownloadModule module;
    private final Provider<UserSessionRepository> userSessionRepositoryProvider;

    public DownloadProvider(DownloadModule module, Provider<UserSessionRepository> userSessionRepositoryProvider) {
        this.module = module;
        this.userSessionRepositoryProvider = userSessionRepositoryProvider;
    }

    @Override
    public DownloadViewModelFactory get() {
        // Nothing is cached, so each call goes back to the provider and the module.
        return provideDownload(module, userSessionRepositoryProvider.get());
    }

    public static DownloadViewModelFactory provideDownload(DownloadModule downloadModule, UserSessionRepository userSessionRepository) {
        DownloadViewModelFactory provideDownload = downloadModule.createViewModelFactory(userSessionRepository);
        // A null from createViewModelFactory raises NullPointerException here instead of being
        // returned.
        Preconditions.checkNotNull(provideDownload, "Cannot return null from a non-@Nullable @Provides method");
        return provideDownload;
    }
}
