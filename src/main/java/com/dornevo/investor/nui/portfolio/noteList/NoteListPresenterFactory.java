/*
 * Supplies the note list view model factory by passing the profile repository to
 * ViewModelFactoryProvider.createFactory and refusing a null result.
 */
package com.dornevo.investor.nui.portfolio.noteList;

import com.dornevo.investor.repository.ProfileRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NoteListPresenterFactory implements Factory<NoteListViewModelFactory> {
    public static NoteListViewModelFactory provideNoteListPresenter(ViewModelFactoryProvider provider, ProfileRepository repository) {
        NoteListViewModelFactory viewModelFactory = provider.createFactory(repository);
        // Throws a NullPointerException with this message if createFactory returns null, so no
        // null factory reaches the note list.
        Preconditions.checkNotNull(viewModelFactory, "Cannot return null from a non-@Nullable @Provides method");
        return viewModelFactory;
    }

    // This factory exposes only its static provider method.
    @Override
    public NoteListViewModelFactory get() {
        throw new UnsupportedOperationException();
    }
}
