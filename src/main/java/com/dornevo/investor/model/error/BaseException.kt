/*
 * Abstract throwable base whose subclasses must each supply their own message.
 */
package com.dornevo.investor.model.error

/**
 * Base exception.
 */
abstract class BaseException(message: String? = null) : Throwable(message) {
    abstract override val message: String?
}
