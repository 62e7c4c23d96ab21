/*
 * Base for data holders carrying an optional Throwable error.
 */
package com.dornevo.investor.nui.base

abstract class ErrorData(open val error: Throwable?)
