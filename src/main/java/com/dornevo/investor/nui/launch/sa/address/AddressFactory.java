/*
 * Produces a SatViewModelFactory by asking SatModule.provideFactory for one, using the
 * AccountRepository that the provider yields on each get() call.
 */
package com.dornevo.investor.nui.launch.sa.address;

import com.dornevo.investor.repository.AccountRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AddressFactory implements Factory<SatViewModelFactory> {
  private final SatModule module;
  private final Provider<AccountRepository> repositoryProvider;

  public AddressFactory(SatModule module, Provider<AccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SatViewModelFactory get() {
    // The provider is asked again on every call, and nothing is cached in this class.
    return provideAddress(module, repositoryProvider.get());
  }

  public static SatViewModelFactory provideAddress(SatModule module, AccountRepository repository) {
    return Preconditions.checkNotNull(module.provideFactory(repository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
