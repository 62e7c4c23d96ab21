/*
 * Row model pairing a display name with a visibility flag, -1 by default.
 */
package com.dornevo.investor.nui.dashboard.viewStatements.model

data class MonthItem(
  val name: String = "",
  var isVisible: Int = -1
)
