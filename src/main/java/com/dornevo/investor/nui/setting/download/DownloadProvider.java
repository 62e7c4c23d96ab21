package com.dornevo.investor.nui.setting.download;

import com.dornevo.investor.repository.UserSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DownloadProvider implements Factory<DownloadViewModelFactory> {

    public static DownloadViewModelFactory provideDownload(DownloadModule downloadModule, UserSessionRepository userSessionRepository) {
        // The module builds the factory from the session repository; a null return throws
        // NullPointerException with the @Provides message.
        DownloadViewModelFactory provideDownload = downloadModule.createViewModelFactory(userSessionRepository);
        Preconditions.checkNotNull(provideDownload, "Cannot return null from a non-@Nullable @Provides method");
        return provideDownload;
    }
}
