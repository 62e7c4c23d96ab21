/*
 * Exception carrying a message and an optional integer result code, res.
 */
package com.dornevo.investor.model.error

open class ResultException constructor(override val message: String? = null, val res: Int? = null) : BaseException(message)
