/*
 * Handles the system back press for many screens with one OnBackPressedCallback class. kind
 * selects a branch of handleOnBackPressed, and target is the object that branch casts to. The
 * branches show a confirmation dialog whose listeners receive this callback, hand the press to the
 * target, finish the activity, save paging state, or navigate with the target view's
 * NavController. Most screens go to home or services depending on comeFrom. Any kind outside 0 to
 * 14 treats target as a NavController.
 */
package app.handler

import android.os.Bundle
import androidx.fragment.app.BackPressFragmentManager
import androidx.navigation.NavController
import androidx.navigation.Navigation
import base.BaseListFragment
import app.codec.ValreDexProcessor
import app.jobalert.SearchPrefs
import app.jobalert.listener.CriteriaDialogListener
import app.jobs.search.JobListSearchParams
import app.jobs.search.JobSearchParams
import app.settings.listener.PushNotiListener
import androidx.activity.OnBackPressedCallback
import com.selritor.ies.Home
import com.selritor.ies.R
import com.selritor.ies.ui.clipjob.ClipJobListFragment
import com.selritor.ies.ui.clipjob.QRScanFragment
import com.selritor.ies.ui.soldatra.SoldaTraListFragment
import com.selritor.ies.ui.soldatra.SoldaTraSearchFragment
import com.selritor.ies.ui.info.JobCentresFragment
import com.selritor.ies.ui.info.WhatsnewFragment
import com.selritor.ies.ui.jobalert.JobAlertCriteriaFragment
import com.selritor.ies.ui.jobalert.JobAlertListFragment
import com.selritor.ies.ui.jobcard.JobCardFragment
import com.selritor.ies.ui.valredex.ValreDexDetailFragment
import com.selritor.ies.ui.valredex.ValreDexListFragment
import com.selritor.ies.ui.settings.PushNotiFragment

/**
 * Each kind pairs with one target type that handleOnBackPressed() casts to. A mismatched pair is
 * only caught at back press, as a ClassCastException.
 */
class ActionCallback : OnBackPressedCallback {
    @JvmField
    val kind: Int
    @JvmField
    val target: Any?

    constructor(
        kind: Int,
        target: Any?,
        value: Boolean
    ) : super(false) {
        // Starts disabled, so the dispatcher passes this callback over until isEnabled is set to
        // true.
        this.kind = kind
        this.target = target
    }

    constructor(target: Any?, kind: Int) : super(true) {
        // Starts enabled, so it handles back presses as soon as it is registered.
        this.kind = kind
        this.target = target
    }

    // Back-press handling for the screen selected by kind
    override fun handleOnBackPressed() {
        // Held in a local so that each branch's target as X statement smart-casts it for the rest
        // of that branch.
        val target = this.target
        when (kind) {
            0 -> {
                target as Home
                // Kind 0 shows an exit dialog built on target; the yes listener receives this
                // callback and 0, and the no listener receives only 0.
                val builder = ValreDexProcessor(target)
                builder.setMessage(R.string.exit_dialog_message)
                builder.setTitle(R.string.exit_dialog_title)
                builder.setPositiveButton(R.string.btn_yes
                    , ConfirmClickListener(this, 0)
                )
                builder.setNegativeButton(R.string.btn_no, DismissClickListener(
                    0))
                builder.createDialog().show()
            }
            1 -> {
                target as BackPressFragmentManager
                // Kind 1 hands the press to the target's own handler.
                target.handleOnBackPressed()
            }
            // Kind 2 finishes the hosting activity without navigating.
            2 -> (target as BaseListFragment).requireActivity().finish()
            3 -> {
                target as ClipJobListFragment
                // Only the exact string home leads to action_back_home; any other value, null
                // included, leads to action_back_services. Kinds 4, 7, 8, 10 and 13 follow the
                // same rule.
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            4 -> {
                target as QRScanFragment
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            5 -> {
                target as SoldaTraListFragment
                // Unlike the other screens, kind 5 goes to services only for service; any value
                // other than home or service, null included, consumes the press with no
                // navigation.
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else if (target.comeFrom == "service") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            // view!! throws when the fragment has no view at this point.
            6 -> Navigation.findNavController((target as SoldaTraSearchFragment).view!!).navigateUp()
            7 -> {
                target as JobCentresFragment
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            8 -> {
                target as WhatsnewFragment
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            9 -> {
                target as JobAlertCriteriaFragment
                // Only with a device token (a default SearchPrefs value) is the confirmation dialog shown.
                // The listener gets 0 for the
                // positive button and 1 for the negative one.
                if (SearchPrefs.getDefault().hasValue()) {
                    val alertBuilder = ValreDexProcessor(target.requireContext())
                    alertBuilder.setTitle(R.string.leave_criteria_dialog_title)
                    alertBuilder.setPositiveButton(R.string.btn_ok, CriteriaDialogListener(this, 0))
                    alertBuilder.setNegativeButton(R.string.btn_cancel, CriteriaDialogListener(this, 1))
                    val alertDialog = alertBuilder.createDialog()
                    alertDialog.show()
                } else {
                    // Without that value no dialog is shown, and the screen goes straight up.
                    Navigation.findNavController(target.requireView()).navigateUp()
                }
            }
            10 -> {
                target as JobAlertListFragment
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            11 -> {
                // The template is fetched before the cast, and each job type writes a different
                // part of it.
                val template = SearchPrefs.getTemplate()
                target as JobCardFragment
                // Saves the paging state for the job type before going back
                when (target.jobType) {
                    "G" -> {
                        // For example, jobType G with page 3 and position 12 sets pageNumber 3 and
                        // scrollPosition 12 on template.state and stores it as criteria 1; D does
                        // the same on template.cache as criteria 2; any other type saves nothing.
                        val params = template.state as JobSearchParams
                        params.pageNumber = target.page
                        params.scrollPosition = target.position
                        template.setCriteria(1, params)
                    }
                    "D" -> {
                        // This assignment compiles only because JobListSearchParams is a
                        // JobSearchParams, so the same page and scroll fields apply.
                        val cache: JobSearchParams = template.cache as JobListSearchParams
                        cache.pageNumber = target.page
                        cache.scrollPosition = target.position
                        template.setCriteria(2, cache)
                    }
                    "U" -> target.requireActivity().finish()
                }
                // navigateUp runs for every job type, including U right after the activity finish
                // call.
                Navigation.findNavController(target.requireView()).navigateUp()
            }
            12 -> {
                // needUpdate false and the detail screen's position, for example 5, are passed as
                // the arguments of action_back_job_fairs.
                val valreDexBundle = Bundle()
                valreDexBundle.putBoolean("needUpdate", false)
                target as ValreDexDetailFragment
                valreDexBundle.putInt("position", target.position)
                Navigation.findNavController(target.requireView()).navigate(R.id.action_back_job_fairs, valreDexBundle, null)
            }
            13 -> {
                target as ValreDexListFragment
                if (target.comeFrom == "home") {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_home, null, null)
                } else {
                    Navigation.findNavController(target.requireView()).navigate(R.id.action_back_services, null, null)
                }
            }
            14 -> {
                target as PushNotiFragment
                // Both stored pairs must match to leave at once, and missing keys read as 0, so
                // unset pairs count as equal. For example, IES_PREF_JOBALERT 1 against
                // IES_WS_JOBALERT 0 shows the confirmation dialog, whose listeners get 0 and 1.
                if (target.prefs.getInt("IES_PREF_JOBALERT", 0) == target.prefs.getInt("IES_WS_JOBALERT", 0) && target.prefs.getInt("IES_PREF_WHATSNEW", 0) == target.prefs.getInt("IES_WS_WHATSNEW", 0)) {
                    Navigation.findNavController(target.requireView()).navigateUp()
                } else {
                    val notiBuilder = ValreDexProcessor(target.requireContext())
                    notiBuilder.setTitle(R.string.leave_criteria_dialog_title)
                    notiBuilder.setPositiveButton(R.string.btn_ok, PushNotiListener(this, 0))
                    notiBuilder.setNegativeButton(R.string.btn_cancel, PushNotiListener(this, 1))
                    val notiDialog = notiBuilder.createDialog()
                    notiDialog.show()
                }
            }
            else -> {
                // Pops the current destination when the back stack is not empty
                val controller = target as NavController
                if (!controller.currentBackStack.value.isEmpty()) {
                    // A non-empty back stack is taken to have a current destination; the !! throws
                    // otherwise.
                    val destination = controller.currentDestination!!
                    // inclusive true removes the current destination itself, and saveState false
                    // drops its state instead of keeping it for a later restore.
                    controller.popBackStack(destination.id, true, false)
                }
            }
        }
    }
}
