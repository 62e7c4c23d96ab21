package com.dornevo.investor.nui.base

import com.dornevo.investor.repository.AccountRepository

/**
 * Class which handled Password Management
 *
 */
abstract class PasswordViewModel<T : ErrorData>( override val repo: AccountRepository ) : BaseViewModel<T>(repo)
{
    /*
     * retrieve current user's profile
     * */
    val userProfile
        get() = repo.getUser()

    val password
        get() = repo.getUserId2()

    /*
     * reset session due to auth failure/cancellation
     * */
    fun resetSession()
    {
        repo.clearAll()
    }

    /**
     * Reapplies the password currently held by the repository.
     */
    fun submitStoredPassword() = submitPassword(password)

    /*
     * apply user password
     * */
    fun submitPassword( password: String ) = repo.setLanguage( password )

    /*
     * clear cached password
     * */
    fun finishAuth() = repo.resetPassword()
    /**
     * Called from the fingerprint flow when a stage other than register or update succeeds.
     */
    abstract fun onAuthenticated()


}
