package app.auth

import io.reactivex.Completable

/**
 * Base of the parts AppServices holds: each resets its own state in clear().
 */
abstract class AuthResult {
    open fun clear(): Completable = Completable.complete()
}
