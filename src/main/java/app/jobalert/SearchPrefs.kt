/*
 * Keeps one object with five untyped fields that hold different kinds of values depending on how
 * it was built, so every method first casts them to what it expects. The NavController constructor
 * fills the fields for building a deep-link task stack: context, destination context, launch
 * intent, destination list and graph. The map constructor holds saved values with optional flow
 * holders. The companion singletons hold server paths or template search parameters. The remaining
 * methods treat the fields as job search parameters: they create defaults, assign by mode, detect
 * changes, and move legacy flat SharedPreferences keys into JSON strings that loadCriteria later
 * reads back.
 */
package app.jobalert

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import app.jobs.search.DefaultJobSearchParams
import app.jobs.search.JobListSearchParams
import app.jobs.search.JobSearchParams
import app.jobs.search.SearchOptions
import flow.MutableStateFlow
import flow.StateFlow
import inject.InstanceProvider
import nav.DeepLinkDestination
import nav.DestinationContext
import org.json.JSONException
import org.json.JSONObject
import modes.Mode
import transport.BackendRegistry
import transport.DefaultScheduler
import transport.EventStore
import transport.SynchronizationGuard
import transport.WorkScheduler
import java.util.concurrent.Executor

/**
 * Nothing in the class fixes the field types. Each method casts a field to the type it needs, so
 * calling a method on an instance built for another purpose fails with a ClassCastException.
 */
class SearchPrefs() : InstanceProvider {
    /**
     * Holds a Context after the NavController constructor, the saved-value map after the map
     * constructor, a URL string in the default singleton, or JobSearchParams once
     * newSearchCriteria or setCriteria has run.
     */
    @JvmField var state:Any? = null
    /**
     * Holds a DestinationContext that is used to name destinations in error messages, an empty
     * map, a URL string, or JobListSearchParams after newAlertCriteria.
     */
    @JvmField var cache:Any? = null
    /**
     * Holds the list of deep-link destinations, the provider built by the map constructor, a label
     * string, or default search parameters. Which one depends on the last writer.
     */
    @JvmField var extra: Any? = null
    /**
     * Holds the launch Intent that createDeepLink fills with extras, the map of flow holders used
     * by setValue, or DefaultJobSearchParams after newBackupCriteria.
     */
    @JvmField var alertCriteria : Any? = null
    /**
     * Holds the NavGraph, or null when the controller has no graph. It may instead hold a second
     * map of flow holders, a string checked by hasValue, or backup DefaultJobSearchParams.
     */
    @JvmField var backupCriteria : Any? = null

    /**
     * Prepares everything createDeepLink needs from the controller. The destination list starts
     * empty and must be filled before a link is built.
     */
    constructor(navController: NavController) : this() {
        val context = navController.context
        this.state = context
        this.cache = DestinationContext(context)
        // walk up the context chain to the first activity
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .mapNotNull { it as? Activity }
                .firstOrNull()
        // Targets the first Activity found in the wrapper chain when there is one. Otherwise it
        // uses the package's launch intent, and falls back to an empty Intent when the package has
        // none, so the field is never null.
        var launchIntent = if (activity != null) {
            Intent(context, activity.javaClass)
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }
        // NEW_TASK together with CLEAR_TASK makes the launched stack replace any existing task
        // instead of stacking on top of it.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        this.alertCriteria = launchIntent
        // Left empty here. createDeepLink throws when it is still empty, and validateDestinations
        // does nothing in that case.
        this.extra = ArrayList<DeepLinkDestination>()
        this.backupCriteria = try {
            navController.graph
        } catch (e: IllegalStateException) {
            // No graph has been set.
            null
        }
    }

    /**
     * Copies the initial values into a map owned by this object, so later setValue calls do not
     * write into the caller's map.
     */
    constructor(initialState: Map<String, Any?>) : this() {
        this.state = LinkedHashMap<String, Any?>(initialState)
        this.cache = LinkedHashMap<String, Any?>()
        // Both this map and backupCriteria's map are looked up by setValue for StateFlow holders
        // stored under the same key as the value.
        this.alertCriteria = LinkedHashMap<String, Any?>()
        this.backupCriteria = LinkedHashMap<String, Any?>()
        this.extra= SavedStateProvider(this, 1)
    }

    /**
     * Requires a graph and at least one destination and throws IllegalStateException otherwise. It
     * also writes the id and argument extras into the stored launch intent itself, so each call
     * overwrites what the previous call put there.
     */
    fun createDeepLink(): TaskStackBuilder {
        val graph = backupCriteria as NavGraph?
                ?: throw IllegalStateException(
                        "You must call setGraph() before constructing the deep link")
        // This cast only holds for an instance from the NavController constructor whose extra has
        // not been replaced by setLabel or setCriteria.
        val destinations = extra as ArrayList<DeepLinkDestination>

        if (destinations.isEmpty()) {
            throw IllegalStateException(
                    "You must call setDestination() or addDestination() before"
                            + " constructing the deep link")
        }

        // Starts as null so that the first destination's id chain is built from the graph root.
        var previousDestination: NavDestination? = null
        val finalDestinations = arrayListOf<Int>()
        val arguments = arrayListOf<Bundle?>()
        // Destinations are processed in insertion order, and each one continues the chain from the
        // node found for the one before it.
        destinations.forEach {
            val destId = it.destinationId

            val node = findDestination(destId)
            if (node == null) {
                throw IllegalArgumentException("Navigation destination "
                        + util.AppHelpers.destinationName(cache as DestinationContext?, destId)
                        + " cannot be found in the navigation graph "
                        + graph)
            }

            // Returns the ids of the node's parent chain as seen from previousDestination. For
            // each destination, one id or more are added.
            val localDestinations = node.buildDeepLinkIds(previousDestination)
            for (destination in localDestinations) {
                finalDestinations.add(destination)
                // The same arguments are added once per id produced for this destination, so the
                // id array and the argument list always have equal length and line up index by
                // index.
                arguments.add(it.arguments)
            }
            // Passed to the next node's buildDeepLinkIds call as its starting point.
            previousDestination = node
        }
        (alertCriteria as Intent).putExtra(
                "android-support-nav:controller:deepLinkIds", finalDestinations.toIntArray())
        (alertCriteria as Intent).putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", arguments)
        // Builds the stack from the stored Context. A copy of the intent is added, so the stored
        // intent stays available to be attached as an extra below.
        val builder = TaskStackBuilder.create(state as Context)
        val intent = Intent(alertCriteria as Intent)
        // An intent without an explicit component is resolved through the package manager. When
        // nothing resolves, no parent stack is added and only the intent itself is queued.
        var component = intent.component
        if (component == null) {
            component = intent.resolveActivity((state as Context).packageManager)
        }
        if (component != null) {
            // Adds the parent activities declared for the component before the target intent, so
            // the back stack follows that declared hierarchy.
            builder.addParentStack(component)
        }
        builder.addNextIntent(intent)
        // Every intent in the stack, the parents included, gets the full launch intent. With one
        // parent plus the target, count is 2 and both are edited.
        val count = builder.intentCount
        for (i in 0 until count) {
            builder.editIntentAt(i)?.putExtra("android-support-nav:controller:deepLinkIntent", alertCriteria as Intent)
        }
        return builder
    }

    /**
     * Breadth-first search from the graph in backupCriteria. The root graph itself is checked
     * first, then its children level by level, and the first match in that order is returned.
     * Returns null when no node has the id. A null graph fails the cast on the next line.
     */
    fun findDestination(destinationId: Int): NavDestination? {
        val queue = ArrayDeque<NavDestination>()
        queue.addLast(backupCriteria as NavGraph)
        while (!queue.isEmpty()) {
            val node = queue.removeFirst()
            // The node's id is compared, so a nested NavGraph can match as well as a plain
            // destination.
            if (node.id == destinationId) {
                return node
            }
            if (node is NavGraph) {
                for (child in node) {
                    queue.addLast(child)
                }
            }
        }
        return null
    }

    /**
     * Replaces cache with new list parameters and returns that same object, so edits to the result
     * also change cache. The defaults are sort code 2, a recent range from "1" to "20", "Y" for
     * exclusive location, "-1" for each fluency field and page 0.
     */
    fun newAlertCriteria() : JobListSearchParams{
        cache = JobListSearchParams()
        (cache as JobListSearchParams).setSortCode(2)
        (cache as JobListSearchParams).exclusiveLocationIndicator = "Y"
        (cache as JobListSearchParams).recentFrom = "1"
        (cache as JobListSearchParams).recentTo = "20"
        (cache as JobListSearchParams).spokenCantoneseFluency = "-1"
        (cache as JobListSearchParams).spokenEnglishFluency = "-1"
        (cache as JobListSearchParams).spokenMandarinFluency = "-1"
        (cache as JobListSearchParams).readWriteChineseFluency = "-1"
        (cache as JobListSearchParams).readWriteEnglishFluency = "-1"
        (cache as JobListSearchParams).otherLanguageFluency = "-1"
        (cache as JobListSearchParams).pageNumber = 0
        return cache as JobListSearchParams
    }

    /**
     * Stores the new parameters in alertCriteria and returns the same object. Unlike the other two
     * factories it sets no sort code and no recent range.
     */
    fun newBackupCriteria() : DefaultJobSearchParams{
        alertCriteria = DefaultJobSearchParams()
        (alertCriteria as DefaultJobSearchParams).exclusiveLocationIndicator = "Y"
        (alertCriteria as DefaultJobSearchParams).spokenCantoneseFluency = "-1"
        (alertCriteria as DefaultJobSearchParams).spokenEnglishFluency = "-1"
        (alertCriteria as DefaultJobSearchParams).spokenMandarinFluency = "-1"
        (alertCriteria as DefaultJobSearchParams).readWriteChineseFluency = "-1"
        (alertCriteria as DefaultJobSearchParams).readWriteEnglishFluency = "-1"
        (alertCriteria as DefaultJobSearchParams).otherLanguageFluency = "-1"
        (alertCriteria as DefaultJobSearchParams).pageNumber = 0
        return alertCriteria as DefaultJobSearchParams
    }

    /**
     * Stores the new parameters in state and returns the same object, with the same defaults as
     * newAlertCriteria.
     */
    fun newSearchCriteria() : JobSearchParams{
        state = JobSearchParams()
        (state as JobSearchParams).recentFrom = "1"
        (state as JobSearchParams).recentTo = "20"
        (state as JobSearchParams).setSortCode(2)
        (state as JobSearchParams).exclusiveLocationIndicator="Y"
        (state as JobSearchParams).spokenCantoneseFluency = "-1"
        (state as JobSearchParams).spokenEnglishFluency = "-1"
        (state as JobSearchParams).spokenMandarinFluency = "-1"
        (state as JobSearchParams).readWriteChineseFluency = "-1"
        (state as JobSearchParams).readWriteEnglishFluency = "-1"
        (state as JobSearchParams).otherLanguageFluency = "-1"
        (state as JobSearchParams).pageNumber = 0
        return state as JobSearchParams
    }

    /**
     * Replaces whatever extra held, including a destination list or a provider that
     * createDeepLink, validateDestinations or get would cast.
     */
    fun setLabel(label:String){
        this.extra = label
    }

    /**
     * Every field must hold an InstanceProvider. The provided objects are passed in field order:
     * state, cache, extra, alertCriteria, backupCriteria.
     */
    override fun get(): Any {
        return DefaultScheduler(
            (state as InstanceProvider).get() as Executor?,
            (cache as InstanceProvider).get() as BackendRegistry?,
            (extra as InstanceProvider).get() as WorkScheduler?,
            (alertCriteria as InstanceProvider).get() as EventStore?,
            (backupCriteria as InstanceProvider).get() as SynchronizationGuard?
        )
    }

    /**
     * Always writes the value to the state map. Flow holders are updated only when one is stored
     * under the same key, and a null holder is skipped.
     */
    fun setValue(value: Any?, key: String) {
        (state as LinkedHashMap<String, Any?>)[key] = value
        // A holder stored here must be a MutableStateFlow, because the cast below is unchecked
        // beyond that.
        val holder = (alertCriteria as LinkedHashMap<String, Any?>)[key] as StateFlow?
        if (holder != null) {
            (holder as MutableStateFlow).setValue(value)
        }
        val backupHolder = (backupCriteria as LinkedHashMap<String, Any?>)[key] as StateFlow?
        if (backupHolder != null) {
            (backupHolder as MutableStateFlow).setValue(value)
        }
    }


    /**
     * True only when backupCriteria is a non-empty String. Null and "" both give false, as on the
     * default singleton, whose backupCriteria is "". A value of another type fails the cast.
     */
    fun hasValue():Boolean{
        return if (backupCriteria as String? != null &&
                "" != backupCriteria as String? ) {
            true
        } else {
            false
        }
    }

    // by ordinal of type: 0 search ; 1 list ; 2 alert ; 3 alert backup ; 4 default
    fun setCriteria(type:Int, criteria:Any?){
        // The branch is chosen by Mode.ordinal of the given type. An ordinal outside 0 to 4
        // matches no branch and changes nothing. Null is accepted in every branch, and a value of
        // the wrong class throws ClassCastException.
        when (Mode.ordinal(type)) {
            0->{
                state=criteria as JobSearchParams?
            }
            1->{
                cache=criteria as JobListSearchParams?
            }
            2->{
                alertCriteria=criteria as DefaultJobSearchParams?
            }
            3->{
                backupCriteria=criteria as DefaultJobSearchParams?
            }
            4->{
                extra=criteria as DefaultJobSearchParams?
            }
        }

    }
    /**
     * Both null gives false. Exactly one null gives true. When both are present, their JSON forms
     * are compared as strings, so two objects that serialize the same count as unchanged.
     */
    fun criteriaChanged():Boolean{
        if (alertCriteria as DefaultJobSearchParams? == null && backupCriteria as DefaultJobSearchParams? == null){
            return false
        } else
        if (alertCriteria as DefaultJobSearchParams? != null && backupCriteria as DefaultJobSearchParams? != null){
            // Comparing serialized text means that any difference in key order or formatting from
            // toJson would also count as a change.
            var changed = try {
                (alertCriteria as DefaultJobSearchParams).toJson().toString() != (backupCriteria as DefaultJobSearchParams).toJson().toString()
            } catch (e: JSONException) {
                // A failure to serialize either side is reported as a change rather than rethrown.
                return true
            }
            return changed
        } else
            return true
    }

    // move the old shared preference values into the criteria json; on a json error the criteria is reset
    // by ordinal of type: 0 search ; 2 alert and its backup
    fun applyPreference(pref:SharedPreferences, type:Int, version:String) {
        var versionCode: Double
        try {
            // The parsed version is passed on, and each save method compares it with 4.9 to decide
            // whether the legacy salary type index needs shifting.
            versionCode = util.AppHelpers.versionNumber(version)
            // Only ordinals 0 and 2 migrate anything. Ordinal 2 migrates both the alert criteria
            // and its backup, in that order.
            when (Mode.ordinal(type)) {
                0 -> saveSearchCriteria(pref, versionCode)
                2 -> {
                    saveAlertCriteria(pref, versionCode)
                    saveBackupCriteria(pref, versionCode)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            // A JSONException from any step replaces the matching field with fresh parameters. The
            // handler covers ordinals 1, 3 and 4, which migrate nothing in the try block, so it
            // only runs for them if the version parsing throws.
            when (Mode.ordinal(type)) {
                0 -> state= JobSearchParams()
                1 -> cache= JobListSearchParams()
                2 -> {
                    alertCriteria= DefaultJobSearchParams()
                    backupCriteria= DefaultJobSearchParams()
                }
                3 -> backupCriteria= DefaultJobSearchParams()
                // Ordinal 4 gets createDefault rather than a plain constructor, matching what
                // getTemplate puts in extra.
                4 -> extra= DefaultJobSearchParams.createDefault()
            }
        }
    }

    // load the alert criteria and its backup from the shared preference json
    fun loadCriteria(pref:SharedPreferences) {
        // A missing key yields "", which the branches below treat as having no saved JSON.
        val alertJson = pref.getString("pref_alert_criteria", "")
        val backupJson = pref.getString("pref_alert_backup_criteria", "")
        try {
            // readFromJson fills the existing object, so alertCriteria must already hold
            // DefaultJobSearchParams, for example from getTemplate or setCriteria.
            if ("" != alertJson) {
                (alertCriteria as DefaultJobSearchParams).readFromJson(JSONObject(alertJson))
            } else {
                // Requires getTemplate to have been called first, otherwise this throws
                // NullPointerException.
                var template = templateInstance!!
                // newBackupCriteria also replaces the template's own alertCriteria, so the
                // template and this object then share one parameters object.
                alertCriteria = template.newBackupCriteria()
            }
            if ("" != backupJson) {
                (backupCriteria as DefaultJobSearchParams).readFromJson(JSONObject(backupJson))
            } else {
                // The alert criteria are handled first so that a missing backup can be built as a
                // copy of them.
                backupCriteria= DefaultJobSearchParams(alertCriteria as DefaultJobSearchParams)
            }
        } catch (e: JSONException) {
        }
    }

    /**
     * Migrates the legacy flat alert keys into one JSON string, but only when no JSON is stored
     * under the criteria key yet. The result goes to backupCriteria through setCriteria, while
     * newBackupCriteria leaves its object in alertCriteria as well.
     */
    fun saveAlertCriteria(pref: SharedPreferences, version:Double) {
        val options = SearchOptions.getInstance()
        val criteriaKey = "pref_alert_criteria"
        var json = pref.getString(criteriaKey, "")

        // When JSON already exists, the block is skipped and the same string is written back at
        // the end unchanged.
        if ("" == json) {
            val criteria = newBackupCriteria()

            var code = pref.getString("pref_ja_str_job_type", null)
            // Both "" and "0" mean no job type and become null, so "0" is never stored as an id.
            criteria.jobTypeId = if ("" == code || "0" == code) null else code

            // Merges the two legacy ids into one comma list. "12" and "34" give "12,34", "12" and
            // "12" give "12", "0" and "34" give "34", and "0" and "0" give "".
            var ids: String? = pref.getString("pref_ja_str_position_first", null)
            val secondPosition = pref.getString("pref_ja_str_position_second", null)
            if (ids != null && ids == secondPosition) {
                if ("0" == ids) {
                    ids = ""
                }
            } else if (ids != null && "" != ids && "0" != ids) {
                ids = "$ids${if (secondPosition == null || "0" == secondPosition) ""  else ",$secondPosition"}"
            } else {
                ids = if (secondPosition == null || "0" == secondPosition) "" else secondPosition
            }
            // An empty merge leaves titleId1 at its default. titleId2 is always cleared, because
            // both ids now live in titleId1.
            if ("" != ids) criteria.titleId1=ids
            criteria.titleId2 = null

            code = pref.getString("pref_ja_str_position_industry", null)
            criteria.industryId = if ("" == code || "0" == code) null else code
            ids = pref.getString("pref_ja_str_location_first", null)
            val secondLocation = pref.getString("pref_ja_str_location_second", null)
            if (ids != null && ids == secondLocation) {
                if ("0" == ids) {
                    ids = ""
                }
            } else if (ids != null && "" != ids && "0" != ids) {
                ids = "$ids${ if (secondLocation == null || "0" == secondLocation) "" else ",$secondLocation"}"
            } else {
                ids = if (secondLocation === null || "0" == secondLocation) "" else secondLocation
            }
            if ("" != ids) criteria.locationId1=ids
            criteria.locationId2 = null

            // -1 means no saved type. In that case payTerm stays "M" for the salary lookups, but
            // the criteria's payTerm is not set.
            var salaryType = pref.getInt("pref_ja_salary_type", -1)
            var payTerm = "M"
            if (salaryType > -1) {
                // Indices from before 4.9 are one lower. For example, stored type 0 under 4.8
                // becomes 1 and picks paymentTermCodes[1]. Under 4.9, type 0 is outside 1 to 4 and
                // gives "M".
                if (version < 4.9) salaryType++
                payTerm = if (salaryType > 0 && salaryType < 5) SearchOptions.paymentTermCodes[salaryType] else "M"
                criteria.payTerm=payTerm
            }
            // Saved positions are one-based, so 0 and a missing value (-1, then -2 after the
            // subtraction) both give no salary bound. A stored 3 picks the third code, index 2.
            var minIndex = pref.getInt("pref_ja_salary_min", -1) - 1
            var maxIndex = pref.getInt("pref_ja_salary_max", -1) - 1
            // Indices past the end of the code list for this pay term are ignored rather than
            // clamped.
            if (minIndex > -1 && minIndex <  options.getSalaryRangeCodes(payTerm).size) {
                criteria.salaryFrom=options.getSalaryRangeCodes(payTerm).get(minIndex)
            }
            if (maxIndex > -1 && maxIndex < options.getSalaryUpperCodes(payTerm).size ) {
                criteria.salaryTo=options.getSalaryUpperCodes(payTerm).get(maxIndex)
            }

            // Any value other than 0, 1 or 2, including a missing one, leaves both indicators at
            // their defaults.
            when (pref.getInt("pref_ja_job_nature", -1)) {
                0 -> {
                    criteria.fullTimeIndicator ="N"
                    criteria.partTimeIndicator="N"
                }
                1 -> {
                    criteria.fullTimeIndicator="Y"
                    criteria.partTimeIndicator="N"
                }
                2 -> {
                    criteria.fullTimeIndicator="N"
                    criteria.partTimeIndicator="Y"
                }
            }
            criteria.summerJobIndicator = "N"
            criteria.educationRate=pref.getString("pre_ja_str_education_level", null)
            criteria.employmentTerm=pref.getString("pref_ja_str_employment_term", null)
            criteria.experienceFrom=pref.getString("pref_ja_str_workexperience_from", null)
            criteria.experienceTo=pref.getString("pref_ja_str_workexperience_to", null)
            criteria.postDateFrom = null
            criteria.postDateTo = null
            // A missing flag defaults to true, which gives "Y".
            criteria.exclusiveLocationIndicator=if (pref.getBoolean("pref_ja_exclusive_loc", true) ) "Y" else "N"

            // The mode value 3 is mapped through Mode.ordinal in setCriteria, which decides which
            // field receives these criteria.
            this.setCriteria(3, criteria)
            // The JSON is taken after all fields are set, so it includes every migrated value.
            json = criteria.toJson().toString()
            val oldKeys=arrayListOf<String>("pref_ja_job_type",
                    "pref_ja_str_job_type",
                    "pref_ja_position_first",
                    "pref_ja_str_position_first",
                    "pref_ja_position_second",
                    "pref_ja_str_position_second",
                    "pref_ja_position_industry",
                    "pref_ja_str_position_industry",
                    "pref_ja_location_first",
                    "pref_ja_str_location_first",
                    "pref_ja_location_second",
                    "pref_ja_str_location_second",
                    "pref_ja_salary_type",
                    "pref_ja_salary_min",
                    "pref_ja_salary_max",
                    "pref_ja_job_nature",
                    "pre_ja_education_level",
                    "pre_ja_str_education_level",
                    "pref_ja_employment_term",
                    "pref_ja_str_employment_term",
                    "pref_ja_workexperience_from",
                    "pref_ja_str_workexperience_from",
                    "pref_ja_workexperience_to",
                    "pref_ja_str_workexperience_to",
                    "pref_ja_exclusive_loc",
                    "pref_ja_str_salary_min",
                    "pref_ja_str_salary_max",
                    "pref_ja_str_job_fulltime",
                    "pref_ja_str_job_parttime" )
            // The legacy keys are removed with their own editor. The JSON is then written with a
            // second editor on the next statement.
            SearchPrefs.removeKeys(pref, oldKeys )
        }
        // Written on every call, so the key ends up holding either the migrated JSON or the string
        // that was already there.
        pref.edit().putString(criteriaKey, json).apply()
    }

    /**
     * Same migration for the backup keys, which carry the "bu" prefix. The defaults are set inline
     * here instead of through newBackupCriteria, so alertCriteria is not replaced.
     */
    fun saveBackupCriteria(pref: SharedPreferences, version: Double) {
        val options = SearchOptions.getInstance()
        val criteriaKey = "pref_alert_backup_criteria"
        var json = pref.getString(criteriaKey, "")
        if ("" == json) {
            var criteria =  DefaultJobSearchParams()
            // backupCriteria is assigned before the fields are filled, and setCriteria(4) later
            // assigns it again by mode.
            backupCriteria=criteria

            criteria.exclusiveLocationIndicator = "Y"
            criteria.spokenCantoneseFluency = "-1"
            criteria.spokenEnglishFluency = "-1"
            criteria.spokenMandarinFluency = "-1"
            criteria.readWriteChineseFluency = "-1"
            criteria.readWriteEnglishFluency = "-1"
            criteria.otherLanguageFluency = "-1"
            criteria.pageNumber = 0

            // The "0" and "" rules and the merge of the two ids below work the same way as for the
            // alert keys.
            var code = pref.getString("pref_ja_bu_str_job_type", null)
            criteria.jobTypeId= if ("" == code || "0" == code) null else code
            var ids: String? = pref.getString("pref_ja_bu_str_position_first", null)
            val secondPosition = pref.getString("pref_ja_bu_str_position_second", null)
            if (ids != null && ids == secondPosition) {
                if ("0" == ids) {
                    ids = ""
                }
            } else if (ids != null && "" != ids && "0" != ids) {
                ids = ids+ "${if (secondPosition == null || "0" == secondPosition) "" else ",$secondPosition"}"
            } else {
                ids = if (secondPosition == null || "0" == secondPosition) "" else secondPosition
            }
            if ("" != ids) {
                criteria.titleId1=ids
            }
            criteria.titleId2 = null

            code = pref.getString("pref_ja_bu_str_position_industry", null)
            criteria.industryId=if ("" == code || "0" == code) null else code
            ids = pref.getString("pref_ja_bu_str_location_first", null)
            val secondLocation = pref.getString("pref_ja_bu_str_location_second", null)
            if (ids != null && ids == secondLocation) {
                if ("0" == ids) {
                    ids = ""
                }
            } else if (ids != null && "" != ids && "0" != ids) {
                ids = "$ids${if (secondLocation == null || "0" == secondLocation) "" else ",$secondLocation"}"
            } else {
                ids = if (secondLocation == null || "0" == secondLocation) "" else secondLocation
            }
            if ("" != ids) {
                criteria.locationId1 = ids
            }
            criteria.locationId2 = null

            var salaryType = pref.getInt("pref_ja_bu_salary_type", -1)
            var payTerm = "M"
            if (salaryType > -1) {
                if (version < 4.9) salaryType++
                payTerm = if (salaryType > 0 && salaryType < 5) SearchOptions.paymentTermCodes[salaryType] else "M"
                criteria.payTerm=payTerm
            }
            var minIndex = pref.getInt("pref_ja_bu_salary_min", -1) - 1
            var maxIndex = pref.getInt("pref_ja_bu_salary_max", -1) - 1
            if (minIndex > -1 && minIndex < options.getSalaryRangeCodes(payTerm).size) {
                criteria.salaryFrom=options.getSalaryRangeCodes(payTerm).get(minIndex)
            }
            if (maxIndex > -1 && maxIndex < options.getSalaryUpperCodes(payTerm).size) {
                criteria.salaryTo=options.getSalaryUpperCodes(payTerm).get(maxIndex)
            }

            when (pref.getInt("pref_ja_bu_job_nature", -1)) {
                0 -> {
                    criteria.fullTimeIndicator="N"
                    criteria.partTimeIndicator="N"
                }
                1 -> {
                    criteria.fullTimeIndicator="Y"
                    criteria.partTimeIndicator="N"
                }
                2 -> {
                    criteria.fullTimeIndicator="N"
                    criteria.partTimeIndicator="Y"
                }
            }
            criteria.summerJobIndicator="N"
            criteria.educationRate=pref.getString("pref_ja_bu_str_education_level", null)
            // The uppercase "TERM" in this key matches the entry in the removal list, so the key
            // is both read and deleted.
            criteria.employmentTerm=pref.getString("pref_ja_bu_str_employment_TERM", null)
            criteria.experienceFrom=pref.getString("pref_ja_bu_str_workexperience_from", null)
            criteria.experienceTo=pref.getString("pref_ja_bu_str_workexperience_to", null)
            criteria.postDateFrom = null
            criteria.postDateTo = null
            criteria.exclusiveLocationIndicator=if (pref.getBoolean("pref_ja_bu_exclusive_loc", true)) "Y" else "N"

            // Mode value 4 goes through Mode.ordinal in setCriteria, which picks the target field.
            this.setCriteria(4, criteria)
            json = criteria.toJson().toString()
            val oldKeys=arrayListOf<String>(
                    "pref_ja_bu_job_type",
                    "pref_ja_bu_str_job_type",
                    "pref_ja_bu_position_first",
                    "pref_ja_bu_str_position_first",
                    "pref_ja_bu_position_second",
                    "pref_ja_bu_str_position_second",
                    "pref_ja_bu_position_industry",
                    "pref_ja_bu_str_position_industry",
                    "pref_ja_bu_location_first",
                    "pref_ja_bu_str_location_first",
                    "pref_ja_bu_location_second",
                    "pref_ja_bu_str_location_second",
                    "pref_ja_bu_salary_type",
                    "pref_ja_bu_salary_min",
                    "pref_ja_bu_salary_max",

                    "pref_ja_bu_job_nature",
                    "pref_ja_bu_education_level",
                    "pref_ja_bu_str_education_level",
                    "pref_ja_bu_employment_term",
                    "pref_ja_bu_str_employment_TERM",
                    "pref_ja_bu_workexperience_from",
                    "pref_ja_bu_str_workexperience_from",
                    "pref_ja_bu_workexperience_to",
                    "pref_ja_bu_str_workexperience_to",
                    "pref_ja_bu_exclusive_loc",


                    "pref_ja_bu_str_salary_type",
                    "pref_ja_bu_str_salary_min",
                    "pref_ja_bu_str_salary_max",
                    "pref_ja_bu_str_job_fulltime",
                    "pref_ja_bu_str_job_parttime" )
            SearchPrefs.removeKeys(pref, oldKeys )
        }
        pref.edit().putString(criteriaKey, json).apply()
    }

    /**
     * Migrates the legacy search keys into JSON under its own key when that key is empty. The
     * search version also carries order number, keyword and post dates, which the alert versions
     * do not.
     */
    fun saveSearchCriteria(pref: SharedPreferences, version:Double) {
        val options = SearchOptions.getInstance()
        val criteriaKey = "pref_search_criteria"
        var json = pref.getString(criteriaKey, "")
        if ("" == json) {
            // newSearchCriteria replaces state with these criteria before they are filled.
            val criteria = newSearchCriteria()
            val orderPart1 = pref.getString("pref_search_ord_no_1", null)
            val orderPart2 = pref.getString("pref_search_ord_no_2", null)
            val orderPart3 = pref.getString("pref_search_ord_no_3", null)
            // All three parts must exist, otherwise orderNo keeps its default. Their combined
            // length must be exactly 11: "123", "4567" and "8901" give "123-4567-8901", and any
            // other length sets null.
            if (orderPart1 != null && orderPart2 != null && orderPart3 != null) {
                if ("$orderPart1$orderPart2$orderPart3".length == 11) {
                    criteria.orderNo=("$orderPart1-$orderPart2-$orderPart3")
                } else {
                    criteria.orderNo=null
                }
            }

            criteria.keyword=pref.getString("pref_search_keyword", null)
            var code = pref.getString("pref_str_job_type", null)
            criteria.jobTypeId=if ("" == code || "0" == code) null else code
            var ids: String? = pref.getString("pref_str_position_first", null)
            val secondPosition = pref.getString("pref_str_position_second", null)
            if (ids != null && ids == secondPosition) {
                if ("0" == ids) {
                    ids = ""
                }
            } else if (ids != null && "" != ids && "0" != ids) {
                ids = "$ids${if (secondPosition == null || "0" == secondPosition) "" else ",$secondPosition"}"
            } else {
                ids = if (secondPosition == null || "0" == secondPosition) "" else secondPosition
            }
            if ("" != ids) {
                criteria.titleId1=ids
            }
            criteria.titleId2 = null

            code = pref.getString("pref_str_position_industry", null)
            criteria.industryId=if ("" == code || "0" == code) null else code
            ids = pref.getString("pref_str_location_first", null)
            val secondLocation = pref.getString("pref_str_location_second", null)
            if (ids != null && ids == secondLocation) {
                if ("0" == ids) {
                    ids = ""
                }
            } else if (ids != null && "" != ids && "0" != ids) {
                ids = "$ids${ if (secondLocation == null || "0" == secondLocation) "" else ",$secondLocation"}"
            } else {
                ids = if (secondLocation == null || "0" == secondLocation) "" else secondLocation
            }
            if ("" != ids) {
                criteria.locationId1=ids
            }
            criteria.locationId2 = null
            var salaryType = pref.getInt("pref_salary_type", -1)
            var payTerm = "M"
            if (salaryType > -1) {
                if (version < 4.9) salaryType++
                payTerm = if (salaryType > 0 && salaryType < 5) SearchOptions.paymentTermCodes[salaryType] else "M"
                criteria.payTerm=payTerm
            }
            var minIndex = pref.getInt("pref_salary_min", -1) - 1
            var maxIndex = pref.getInt("pref_salary_max", -1) - 1
            if (minIndex > -1 && minIndex < options.getSalaryRangeCodes(payTerm).size  ) {
                criteria.salaryFrom=options.getSalaryRangeCodes(payTerm).get(minIndex)
            }
            if (maxIndex > -1 && maxIndex  < options.getSalaryUpperCodes(payTerm).size ){
                criteria.salaryTo=options.getSalaryUpperCodes(payTerm).get(maxIndex)
            }
            // Unlike the alert criteria, "" marks an indicator as unset here instead of "N".
            when (pref.getInt("pref_job_nature", -1)) {
                0 -> {
                    criteria.fullTimeIndicator=""
                    criteria.partTimeIndicator=""
                }
                1 -> {
                    criteria.fullTimeIndicator="Y"
                    criteria.partTimeIndicator=""
                }
                2 -> {
                    criteria.fullTimeIndicator=""
                    criteria.partTimeIndicator="Y"
                }
            }
            criteria.educationRate=pref.getString("pref_str_edu_levels", null)
            criteria.employmentTerm=pref.getString("pref_str_employ_terms", null)
            criteria.experienceFrom=pref.getString("pref_str_workexperience_from", null)
            criteria.experienceTo=pref.getString("pref_str_workexperience_to", null)
            // Post dates are copied here, while both alert versions clear them.
            criteria.postDateFrom=pref.getString("pref_str_from_date", null)
            criteria.postDateTo=pref.getString("pref_str_to_date", null)
            // A missing flag counts as true and gives "Y", the same result as the alert versions.
            criteria.exclusiveLocationIndicator=if (!pref.getBoolean("pref_str_exclusive_loc", true)) "N" else "Y"

            // Mode value 1 goes through Mode.ordinal in setCriteria to choose the field.
            this.setCriteria(1, criteria)
            json = criteria.toJson().toString()
            val oldKeys=arrayListOf<String>(
                    "pref_search_ord_no_1",
                    "pref_search_ord_no_2",
                    "pref_search_ord_no_3",
                    "pref_search_keyword",
                    "pref_job_type",
                    "pref_str_job_type",
                    "pref_position_first",
                    "pref_str_position_first",
                    "pref_position_second",
                    "pref_str_position_second",
                    "pref_position_industry",
                    "pref_str_position_industry",
                    "pref_location_first",
                    "pref_str_location_first",
                    "pref_location_second",
                    "pref_str_location_second",
                    "pref_salary_type",
                    "pref_salary_min",
                    "pref_salary_max",
                    "pref_job_nature",
                    "pref_edu_levels",
                    "pref_str_edu_levels",
                    "pref_employ_terms",
                    "pref_str_employ_terms",
                    "pref_workexperience_from",
                    "pref_str_workexperience_from",
                    "pref_workexperience_to",
                    "pref_str_workexperience_to",
                    "pref_str_from_date",
                    "pref_str_to_date",
                    "pref_str_exclusive_loc" )
            SearchPrefs.removeKeys(pref, oldKeys )
        }
        pref.edit().putString(criteriaKey, json).apply()
    }
    /**
     * Runs the same lookup as createDeepLink without building anything and throws
     * IllegalArgumentException for the first destination id not found in the graph. An empty list
     * passes.
     */
    fun validateDestinations() {
        val destinations = extra as ArrayList<DeepLinkDestination>
        destinations.forEach {
            val destId = it.destinationId

            val node = findDestination(destId)
            if (node == null) {
                throw IllegalArgumentException("Navigation destination "
                        + util.AppHelpers.destinationName(cache as DestinationContext?, destId)
                        + " cannot be found in the navigation graph "
                        + (backupCriteria as NavGraph?))
            }
        }
    }
    /**
     * Both singletons are created lazily on first access and then returned from then on.
     */
    companion object {
        @JvmField var defaultInstance: SearchPrefs?=null
        @JvmField var templateInstance:SearchPrefs?=null

        /**
         * The default instance holds strings only: state and cache get server paths, and the other
         * three fields stay "".
         */
        @JvmStatic
        fun getDefault(): SearchPrefs {
            if (defaultInstance == null){
                defaultInstance = SearchPrefs()
                // All fields are set to "" first, so alertCriteria, backupCriteria and extra are
                // non-null strings. hasValue therefore returns false for this instance.
                defaultInstance!!.state = ""
                defaultInstance!!.cache = ""
                defaultInstance!!.alertCriteria = ""
                defaultInstance!!.backupCriteria = ""
                defaultInstance!!.extra = ""
                // state is cache's path with "/app/1" appended. The system property ies.server, when
                // set, names the server in place of the built-in address.
                defaultInstance!!.state = "${System.getProperty("ies.server") ?: util.ServerHelpers.decrypt("5FiIEHAUoFjwozI+1vqvi1EB5fnHVj/YSlqM5K9rICBztLXlE4mt", "ldies")}/0/app/1"
                // Both paths are built from the same base, so a change to one path's base must be
                // made in both expressions.
                defaultInstance!!.cache = "${System.getProperty("ies.server") ?: util.ServerHelpers.decrypt("5FiIEHAUoFjwozI+1vqvi1EB5fnHVj/YSlqM5K9rICBztLXlE4mt", "ldies")}/0"
            }
            return defaultInstance!!
        }

        /**
         * Fills each field with new parameters of the type that setCriteria expects for it.
         * loadCriteria depends on this instance having been created.
         */
        @JvmStatic
        fun getTemplate(): SearchPrefs {
            if (templateInstance == null){
                templateInstance = SearchPrefs()
                templateInstance!!.state = JobSearchParams()
                templateInstance!!.cache = JobListSearchParams()
                templateInstance!!.alertCriteria = DefaultJobSearchParams()
                templateInstance!!.backupCriteria = DefaultJobSearchParams()
                // extra gets createDefault rather than an empty instance, the same as the reset
                // for ordinal 4 in applyPreference.
                templateInstance!!.extra = DefaultJobSearchParams.createDefault()
            }
            return templateInstance!!
        }

        // remove the given keys from the shared preference
        @JvmStatic
        fun removeKeys(pref:SharedPreferences, keys:ArrayList<String>){
            // All removals are batched on one editor and committed with one apply. Keys that are
            // not present are simply skipped.
            val edit = pref.edit()
            for (key in keys){
                edit.remove(key)
            }
            edit.apply()
        }
    }
}
