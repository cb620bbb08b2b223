package app.handler

import android.os.Bundle
import androidx.fragment.app.d0_2
import base.BaseListFragment
import app.codec.ValreDexProcessor
import app.jobalert.SearchPrefs
import app.jobalert.listener.CriteriaDialogListener
import app.jobs.search.JobListSearchParams
import app.jobs.search.JobSearchParams
import app.settings.listener.PushNotiListener
import androidx.activity.OnBackPressedCallback
import com.selritor.ies.Home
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
import m0.A_2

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
        this.kind = kind
        this.target = target
    }

    /**
     * The target comes first here, unlike the other constructor. This one passes true to the
     * supertype and the other passes false.
     */
    constructor(target: Any?, kind: Int) : super(true) {
        this.kind = kind
        this.target = target
    }

    // Back-press handling for the screen selected by kind
    override fun handleOnBackPressed() {
        val target = this.target
        when (kind) {
            0 -> {
                target as Home
                val builder = ValreDexProcessor(target)
                builder.setMessage(2131951774)
                builder.setTitle(2131951773)
                builder.setPositiveButton(2131952096
                    , ConfirmClickListener(this, 0)
                )
                builder.setNegativeButton(2131951952, DismissClickListener(
                    0))
                builder.createDialog().show()
            }
            1 -> {
                target as d0_2
                target.handleOnBackPressed()
            }
            2 -> (target as BaseListFragment).requireActivity().finish()
            3 -> {
                target as ClipJobListFragment
                // == is structural equality, so a null comeFrom takes the else branch.
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            4 -> {
                target as QRScanFragment
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            5 -> {
                target as SoldaTraListFragment
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else if (target.comeFrom == "service") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            // This uses the nullable view rather than requireView, so no IllegalStateException is
            // raised for a fragment without a view.
            6 -> com.bumptech.glide.c_2.m((target as SoldaTraSearchFragment).view).d()
            7 -> {
                target as JobCentresFragment
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            8 -> {
                target as WhatsnewFragment
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            9 -> {
                target as JobAlertCriteriaFragment
                // Only with a device token (a default SearchPrefs value) is the confirmation dialog shown.
                // The listener gets 0 for the
                // positive button and 1 for the negative one.
                if (SearchPrefs.getDefault().hasValue()) {
                    val alertBuilder = ValreDexProcessor(target.requireContext())
                    alertBuilder.setTitle(2131951955)
                    alertBuilder.setPositiveButton(2131951767, CriteriaDialogListener(this, 0))
                    alertBuilder.setNegativeButton(2131951684, CriteriaDialogListener(this, 1))
                    val alertDialog = alertBuilder.createDialog()
                    alertDialog.show()
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).d()
                }
            }
            10 -> {
                target as JobAlertListFragment
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            11 -> {
                val cacheBuilder = SearchPrefs.getTemplate()
                target as JobCardFragment
                // Saves the paging state for the job type before going back
                when (target.jobType) {
                    "G" -> {
                        val builder = cacheBuilder.state as JobSearchParams
                        builder.pageNumber = target.page
                        builder.scrollPosition = target.position
                        cacheBuilder.setCriteria(1, builder)
                    }
                    "D" -> {
                        // JobListSearchParams is assignable to JobSearchParams, so the same
                        // pageNumber and position fields are written for both job types.
                        val cache: JobSearchParams = cacheBuilder.cache as JobListSearchParams
                        cache.pageNumber = target.page
                        cache.scrollPosition = target.position
                        cacheBuilder.setCriteria(2, cache)
                    }
                    "U" -> target.requireActivity().finish()
                }
                com.bumptech.glide.c_2.m(target.requireView()).d()
            }
            12 -> {
                // needUpdate is always false here, and position carries the detail screen's
                // position back to the destination.
                val valreDexBundle = Bundle()
                valreDexBundle.putBoolean("needUpdate", false)
                target as ValreDexDetailFragment
                valreDexBundle.putInt("position", target.position)
                com.bumptech.glide.c_2.m(target.requireView()).c(2131296884, valreDexBundle, null)
            }
            13 -> {
                target as ValreDexListFragment
                if (target.comeFrom == "home") {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296882, null, null)
                } else {
                    com.bumptech.glide.c_2.m(target.requireView()).c(2131296887, null, null)
                }
            }
            14 -> {
                target as PushNotiFragment
                // Both keys default to 0, so a pair missing on both sides counts as equal. The
                // dialog appears only when either pair differs.
                if (target.prefs.getInt("IES_PREF_JOBALERT", 0) == target.prefs.getInt("IES_WS_JOBALERT", 0) && target.prefs.getInt("IES_PREF_WHATSNEW", 0) == target.prefs.getInt("IES_WS_WHATSNEW", 0)) {
                    com.bumptech.glide.c_2.m(target.requireView()).d()
                } else {
                    val notiBuilder = ValreDexProcessor(target.requireContext())
                    notiBuilder.setTitle(2131951955)
                    notiBuilder.setPositiveButton(2131951767, PushNotiListener(this, 0))
                    notiBuilder.setNegativeButton(2131951684, PushNotiListener(this, 1))
                    val notiDialog = notiBuilder.createDialog()
                    notiDialog.show()
                }
            }
            else -> {
                // Pops the current destination when the back stack is not empty
                val controller = (target as A_2).b
                if (!controller.f.isEmpty()) {
                    val destination = controller.f()!!
                    if (controller.l(destination.c.a, true, false)) {
                        controller.b()
                    }
                }
            }
        }
    }
}
