/*
 * Holds an optional list of collection notes and an optional throwable, both null by default, and
 * exposes the throwable as error through the failure base.
 */
package com.dornevo.investor.nui.portfolio.noteList.state

import com.dornevo.investor.model.CollectionNote

data class RepaymentNotesState(
    val repaymentNotes: List<CollectionNote>? = null,
    private val throwable: Throwable? = null
) : RepaymentNotesFailure(throwable) {

    override val error: Throwable? get() = throwable

    override fun toString(): String =
        "GetRepaymentNotesNoteListActivityData(repaymentNotes=$repaymentNotes, throwable=${error})"
}
