/*
 * View model base that fixes the error type to ErrorState over a BaseRepository.
 */
package com.dornevo.investor.nui.base

import com.dornevo.investor.nui.base.presenter.ErrorState
import com.dornevo.investor.repository.BaseRepository

abstract class RepoViewModel(override val repo: BaseRepository) : BaseViewModel<ErrorState>(repo)
