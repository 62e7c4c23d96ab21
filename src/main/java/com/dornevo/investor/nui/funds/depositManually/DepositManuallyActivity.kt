/*
 * Hosts a manual deposit screen: it titles the toolbar, places a DepositSgFragment into the
 * container on first creation, and when onDepositDone is called it returns RESULT_OK with
 * resultSuccess under EXTRA_RESULT and closes.
 */
package com.dornevo.investor.nui.funds.depositManually

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.dornevo.dornevo.R
import com.dornevo.investor.depositsg.DepositSgFragment
import com.dornevo.investor.nui.base.presenter.ViewModelActivity

class DepositManuallyActivity : ViewModelActivity(),
  DepositManuallyView {
  companion object {
    val resultCancelled = 0
    val resultSuccess = 1

    val extraResultKey = "EXTRA_RESULT"
  }

  override val layoutId = R.layout.activity_deposit_manually
  override fun showHomeAsUp() = true
  override val toolbarTitle: String get() {
    return title.toString()
  }

  override fun initViews(savedInstanceState: Bundle?) {
    title = getString(R.string.lbl_deposit_manually)
    updateToolbar()

    // After recreation the fragment manager restores the fragment already added, so adding it
    // again would stack a second copy.
    if (savedInstanceState != null) return
    val fragment = DepositSgFragment.create()
    supportFragmentManager.beginTransaction().apply {
      add(
        R.id.fl_fragment, fragment,
        DepositSgFragment::class.java.simpleName
      )
      commitAllowingStateLoss()
    }
  }

  override fun onDepositDone() {
    val intent = Intent()
    intent.putExtra(extraResultKey, resultSuccess)
    setResult(Activity.RESULT_OK, intent)
    finish()
  }
}
