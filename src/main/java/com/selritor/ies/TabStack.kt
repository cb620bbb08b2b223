/*
 * Hosts a navigation graph behind a bottom navigation bar and, on creation, opens the screen named
 * by the "tab" string inside the launching intent's "tab_data" bundle. Destination and
 * item-selection listeners are attached to the NavController before any navigate call, so the
 * first navigation already passes through them. Most branches pass "comeFrom" = "home" as an
 * argument, and most screens that are not bar tabs also make the bar's menu group uncheckable, so
 * no tab looks selected. The "fragment_url" branch Base64-decodes a link's "t" query parameter and
 * passes the result to the shared DeepLinkRouter, whose PendingNavigation is given this activity's
 * handler.
 */
package com.selritor.ies

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Base64
import android.view.MenuItem
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView

import app.jobalert.SearchPrefs
import app.jobalert.TabSelectionListener
import app.handler.FragmentMessageHandler
import app.codec.JobCentreProcessor
import selection.NavItemListener
import routing.PendingNavigation
import nav.TabBarDestinationListener
import nav.WeakNavBarListener
import deeplink.DeepLinkRouter
import util.UriParams

import java.lang.ref.WeakReference

open class TabStack : AppCompatActivity() {



    /**
     * Created when the activity is constructed, using the looper of the constructing thread; it is
     * given to the deep-link PendingNavigation in the "fragment_url" branch.
     */
    val handler = FragmentMessageHandler(this, Looper.myLooper(), 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The portrait lock is requested before the layout is inflated.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT


        setContentView(R.layout.tab_stack)

        //handle Android 15's changes to its edge to edge features
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            val cl = findViewById<ConstraintLayout>(R.id.clLayout)
            // Makes the root layout pad itself for the system bars; requestLayout applies the
            // change at once.
            cl.fitsSystemWindows = true
            cl.requestLayout()
        }

        val navView : NavigationBarView = findViewById<BottomNavigationView>(R.id.bottomNavView)
        // These destination ids are copied into a HashSet for JobCentreProcessor, which the
        // destination listener below receives.
        val topLevelDestinations =
            intArrayOf(
                R.id.notification,
                R.id.fragAllServices,
                R.id.jobSearch,
                R.id.fragall,
                R.id.more_info)
        val jcp = JobCentreProcessor(
            topLevelDestinations.mapTo(HashSet()) {it}
        )

        // The cast fails if the layout has no NavHostFragment with this id.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        val destinationListener = TabBarDestinationListener(this, jcp)

        navController.addOnDestinationChangedListener(destinationListener)

        navView.setOnItemSelectedListener(NavItemListener(navController, 6))
        // Holding the bar through a WeakReference keeps the controller-registered listener from
        // retaining the view.
        val navViewRef = WeakReference<NavigationBarView>(navView)
        navController.addOnDestinationChangedListener(WeakNavBarListener(navViewRef,  navController))
        navView.setOnItemSelectedListener(TabSelectionListener(this, navView, navController, 4))


        // Launching without the "tab_data" bundle or its "tab" string throws a
        // NullPointerException here.
        val tabData = intent.getBundleExtra("tab_data")!!
        val tab = tabData.getString("tab")!!
        val args = Bundle()
        // A "tab" value that matches no branch performs no navigation, so the controller stays on
        // its initial destination.
        when (tab) {
            "fragment_ded_vac" -> {
                args.apply {
                    putString("comeFrom", "home")
                }
                navController.navigate(R.id.fragDedVac, args, null)
                navView.selectedItemId = 0
                // Group 0 (the default menu group) is made non-checkable, which clears the
                // highlighted tab while a non-tab screen shows.
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "dedicatedJobs_esls" -> {
                args.apply {
                    putString("comeFrom", "home")
                    putString("title", (getString(R.string.ded_vac_esls_title)))
                }
                // The "esls" keyword criteria is stored at slot 2 of the shared template before
                // navigating, so it is in place before the destination is created.
                val prefs = SearchPrefs.getTemplate()
                val criteria = prefs.newAlertCriteria()
                criteria.listKeyword = ("esls")

                prefs.setCriteria(
                    2,
                    criteria
                )

                // If "esls" is on the back stack, it and everything above it are popped before
                // dedicatedJobs is pushed, and single-top avoids stacking a duplicate.
                val navOptions = NavOptions.Builder()
                    .setLaunchSingleTop(true)
                    .setPopUpTo(R.id.esls, true)
                    .build()
                navController.navigate(R.id.dedicatedJobs, args, navOptions)
            }
            "fragment_jobcentre" -> {
                args.apply {
                    putString("comeFrom", "home")
                    // The value is forwarded as is and is null when the launcher did not supply
                    // "jc_type".
                    putString("jc_type", tabData.getString("jc_type"))
                }
                navController.navigate(R.id.jobcentre, args, null)
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "fragment_qr_scan" -> {
                args.apply {
                    putString("comeFrom", "home")
                }
                navController.navigate(R.id.fragQrScan, args, null)
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "fragment_jobalert" -> {
                args.apply {
                    putString("comeFrom", "home")
                }
                navController.navigate(R.id.jobalert, args, null)
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "fragment_settings" -> {
                navController.navigate(R.id.wgSettings, null, null)
                navView.selectedItemId = 0
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "fragment_emp_info" -> {
                args.apply {
                    putString("comeFrom", "home")
                }
                navController.navigate(R.id.fragEmpInfo, args, null)
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "fragment_moreinfo" -> {
                navController.navigate(R.id.more_info, null, null)

            }
            "fragment_whatsnew" -> {
                args.apply {
                    putString("comeFrom", "home")
                }
                navController.navigate(R.id.fragWhatsNew, args, null)
                navView.getMenu().setGroupCheckable(0, false, true)
            }
            "fragment_all_services" -> {
                navController.navigate(R.id.fragAllServices, null, null)

            }
            "fragment_clip_job" -> {
                args.apply {
                    putString("comeFrom", "home")
                }

                navController.navigate(R.id.fragall, args, null)
            }
            "fragment_job_search" -> {
                navController.navigate(R.id.jobSearch, null, null)
            }
            "fragment_job_fair" -> {
                args.apply {
                    putString("comeFrom", "home")
                    // Unlike the other branches, this one also passes a needUpdate flag set to
                    // true.
                    putBoolean("needUpdate", true)
                }
                navController.navigate(R.id.valreDex, args, null)
            }
            "fragment_url" -> {
                // getQueryParameter decodes "+" as a space, which would corrupt Base64 text.
                // Escaping it first keeps it literal, so "t=ab+c" becomes "ab%2Bc" and decodes
                // back to "ab+c".
                var url = tabData.getString("url")!!.replace("+", "%2B")
                var uri = Uri.parse(url)

                // A count of zero skips all token handling and goes straight to the toast.
                var paramCount = UriParams.count(uri)

                if (paramCount > 0) {
                    var isEncrypted :Boolean = true
                    var token = ""
                    var decoded = ""

                    try {
                        // A missing "t" leaves token empty. An IllegalArgumentException while
                        // reading it also leaves token empty and clears isEncrypted.
                        token = uri.getQueryParameter("t") ?: ""
                    } catch (e: IllegalArgumentException) {
                        isEncrypted = false
                    }

                    // the "t" query parameter is Base64 encoded
                    try {
                        if (token.isNotEmpty())
                            // Bad Base64 throws here and marks the link as not encrypted.
                            decoded = String(Base64.decode(token.toByteArray(Charsets.UTF_8), Base64.DEFAULT))
                    } catch (e: Exception) {
                        isEncrypted = false
                    }


                    try {
                        // If "t" is absent and parsing succeeded, Home opens. If parsing failed,
                        // paramCount drops to 0 and the toast shows. Any non-empty "t" reaches the
                        // router, even when decoding failed and decoded is empty.
                        if (token.isEmpty() && decoded.isEmpty()) {
                            if (isEncrypted) {
                                startActivity(Intent(this, Home::class.java))
                            }
                            else
                                paramCount = 0
                        }
                        else {
                            // The router is created once and kept in a static instance, so later
                            // launches reuse it.
                            if (DeepLinkRouter.instance == null)
                                DeepLinkRouter.instance = DeepLinkRouter(4)
                            val navigation: PendingNavigation =
                                DeepLinkRouter.instance!!.createNavigation(applicationContext, decoded)


                            // The handler is attached before navigate(), so the navigation has it
                            // by the time it runs.
                            navigation.setHandler(handler)
                            navigation.navigate()
                        }
                    } catch (e: IllegalArgumentException) {
                        // An IllegalArgumentException from the router is treated like a link with
                        // no parameters and ends in the toast.
                        paramCount = 0
                    }
                }
                // Reached when the link had no parameters, or when a failure above reset
                // paramCount to 0.
                if (paramCount <= 0) {
                    Toast.makeText(applicationContext, R.string.deep_link_would_open_externally, Toast.LENGTH_SHORT)
                        .show()
                }

                // Whatever the link's outcome, the bar is left with no tab checked.
                navView.selectedItemId = 0
                navView.getMenu().setGroupCheckable(0, false, true)
            }
        }
    }



    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action bar's Up button is routed to the same handling as the system back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }
}
