/*
 * Callback the scroll-to-bottom web fragment calls when its agree button is tapped.
 */
package com.dornevo.investor.scrolltobottom

interface IScrollToBottomWebFragment {

    fun onAgree()
}
