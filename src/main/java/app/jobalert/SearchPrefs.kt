package app.jobalert

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.core.app.TaskStackBuilder
import app.jobs.search.DefaultJobSearchParams
import app.jobs.search.JobListSearchParams
import app.jobs.search.JobSearchParams
import app.jobs.search.SearchOptions
import flow.MutableStateFlow
import flow.StateFlow
import inject.InstanceProvider
import nav.DestinationContext
import org.json.JSONException
import org.json.JSONObject
import transport.BackendRegistry
import transport.DefaultScheduler
import transport.EventStore
import transport.SynchronizationGuard
import transport.WorkScheduler
import util.EnumOrdinals
import java.util.concurrent.Executor

/**
 * Fields are untyped. What each one holds depends on which constructor or factory set it, and each
 * method casts them to the type it expects.
 */
class SearchPrefs() : InstanceProvider {
    @JvmField var state:Any? = null
    @JvmField var cache:Any? = null
    @JvmField var extra: Any? = null
    @JvmField var alertCriteria : Any? = null
    @JvmField var backupCriteria : Any? = null

    constructor(navController: m0.A_2) : this() {
        val context = navController.a
        this.state = context
        this.cache = DestinationContext(context)
        // walk up the context chain to the first activity
        val activity = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
                .mapNotNull { it as? Activity }
                .firstOrNull()
        var launchIntent = if (activity != null) {
            Intent(context, activity.javaClass)
        } else {
            // Without an activity, this falls back to the package's launch intent, or to an empty
            // Intent if there is none.
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent()
        }
        // The deep link starts a new task and clears any existing task for that activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        this.alertCriteria = launchIntent
        // Starts with no destinations, so createDeepLink throws until one is added.
        this.extra = ArrayList<m0.v_2>()
        this.backupCriteria = navController.b.g()
    }

    constructor(initialState: Map<String, Any?>) : this() {
        // Copied, so setValue never writes into the caller's map; insertion order is kept.
        this.state = LinkedHashMap<String, Any?>(initialState)
        this.cache = LinkedHashMap<String, Any?>()
        this.alertCriteria = LinkedHashMap<String, Any?>()
        this.backupCriteria = LinkedHashMap<String, Any?>()
        this.extra= SavedStateProvider(this, 1)
    }

    fun createDeepLink(): TaskStackBuilder {
        val graph = backupCriteria as m0.y_2?
                ?: throw IllegalStateException(
                        "You must call setGraph() before constructing the deep link")
        val destinations = extra as ArrayList<m0.v_2>

        // At least one destination is required; each one is checked against the graph below.
        if (destinations.isEmpty()) {
            throw IllegalStateException(
                    "You must call setDestination() or addDestination() before"
                            + " constructing the deep link")
        }

        var previousDestination: m0.x_2? = null
        val finalDestinations = arrayListOf<Int>()
        val arguments = arrayListOf<Bundle?>()
        destinations.forEach {
            val destId = it.a

            val node = findDestination(destId)
            if (node == null) {
                throw IllegalArgumentException("Navigation destination "
                        + com.bumptech.glide.d_2.i(cache as DestinationContext?, destId)
                        + " cannot be found in the navigation graph "
                        + graph)
            }

            // Each id on the path gets the same argument bundle. This keeps deepLinkIds and
            // deepLinkArgs the same length and aligned by index.
            val localDestinations = node.b(previousDestination)
            for (destination in localDestinations) {
                finalDestinations.add(destination)
                arguments.add(it.b)
            }
            // Passed to the next node's b call as its starting point.
            previousDestination = node
        }
        (alertCriteria as Intent).putExtra(
                "android-support-nav:controller:deepLinkIds", finalDestinations.toIntArray())
        (alertCriteria as Intent).putParcelableArrayListExtra("android-support-nav:controller:deepLinkArgs", arguments)
        val builder = TaskStackBuilder.create(state as Context)
        val intent = Intent(alertCriteria as Intent)
        var component = intent.component
        // An intent without a component is resolved through the package manager. When nothing
        // resolves, no component is added to the builder.
        if (component == null) {
            component = intent.resolveActivity((state as Context).packageManager)
        }
        if (component != null) {
            builder.addParentStack(component)
        }
        builder.addNextIntent(intent)
        val count = builder.intentCount
        // Every intent held by the builder, including any already there, gets the launch intent
        // attached.
        for (i in 0 until count) {
            builder.editIntentAt(i)?.putExtra("android-support-nav:controller:deepLinkIntent", alertCriteria as Intent)
        }
        return builder
    }

    fun findDestination(destinationId: Int): m0.x_2? {
        // Searches breadth-first from the graph root, so the match nearest the root is returned.
        // Nested graphs are searched through their children.
        val queue = ArrayDeque<m0.x_2>()
        // Throws when backupCriteria holds no graph.
        queue.addLast(backupCriteria as m0.y_2)
        while (!queue.isEmpty()) {
            val node = queue.removeFirst()
            if (node.c.a == destinationId) {
                return node
            }
            if (node is m0.y_2) {
                for (child in node) {
                    queue.addLast(child)
                }
            }
        }
        return null
    }

    fun newAlertCriteria() : JobListSearchParams{
        // Replaces cache on each call, and the returned object is the one now held there. Fluency
        // fields start at "-1" and the recent range at "1" to "20".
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

    fun newBackupCriteria() : DefaultJobSearchParams{
        // Unlike the other builders, this sets no sort code or recent range.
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

    fun newSearchCriteria() : JobSearchParams{
        // Replaces state on each call, and the returned object is the one now held there.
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

    fun setLabel(label:String){
        this.extra = label
    }

    override fun get(): Any {
        // Each field must hold a provider of the matching type, otherwise the cast throws before
        // anything is built.
        var item = DefaultScheduler(
            (state as InstanceProvider).get() as Executor?,
            (cache as InstanceProvider).get() as BackendRegistry?,
            (extra as InstanceProvider).get() as WorkScheduler?,
            (alertCriteria as InstanceProvider).get() as EventStore?,
            (backupCriteria as InstanceProvider).get() as SynchronizationGuard?
        )
        return item
    }

    fun setValue(value: Any?, key: String) {
        (state as LinkedHashMap<String, Any?>)[key] = value
        // After the value is stored, any holder registered for the key in either map is updated
        // with it. Keys with no holder are only stored.
        val f = (alertCriteria as LinkedHashMap<String, Any?>)[key] as StateFlow?
        if (f != null) {
            (f as MutableStateFlow).setValue(value)
        }
        val f2 = (backupCriteria as LinkedHashMap<String, Any?>)[key] as StateFlow?
        if (f2 != null) {
            (f2 as MutableStateFlow).setValue(value)
        }
    }


    fun hasValue():Boolean{
        // True only for a non-empty String. Throws ClassCastException if backupCriteria holds any
        // other non-null type.
        return if (backupCriteria as String? != null &&
                "" != backupCriteria as String? ) {
            true
        } else {
            false
        }
    }

    // by ordinal of type: 0 search ; 1 list ; 2 alert ; 3 alert backup ; 4 default
    fun setCriteria(type:Int, criteria:Any?){
        // An ordinal outside 0 to 4 changes nothing. Criteria of the wrong type throws
        // ClassCastException.
        when (EnumOrdinals.ordinal(type)) {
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
    fun criteriaChanged():Boolean{
        // Both null counts as unchanged and exactly one null as changed. Otherwise the two are
        // compared by their JSON text.
        if (alertCriteria as DefaultJobSearchParams? == null && backupCriteria as DefaultJobSearchParams? == null){
            return false
        } else
        if (alertCriteria as DefaultJobSearchParams? != null && backupCriteria as DefaultJobSearchParams? != null){
            var changed = try {
                (alertCriteria as DefaultJobSearchParams).toJson().toString() != (backupCriteria as DefaultJobSearchParams).toJson().toString()
            } catch (e: JSONException) {
                // A criteria that cannot be serialized is reported as changed.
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
        // Only a JSONException resets criteria. Any other exception from parsing the version or
        // migrating propagates.
        try {
            versionCode = com.bumptech.glide.c_2.A(version)
            when (EnumOrdinals.ordinal(type)) {
                0 -> saveSearchCriteria(pref, versionCode)
                2 -> {
                    saveAlertCriteria(pref, versionCode)
                    saveBackupCriteria(pref, versionCode)
                }
                else -> {
                }
            }
        } catch (e: JSONException) {
            // The reset covers every type, though the try block only migrates types 0 and 2.
            when (EnumOrdinals.ordinal(type)) {
                0 -> state= JobSearchParams()
                1 -> cache= JobListSearchParams()
                2 -> {
                    alertCriteria= DefaultJobSearchParams()
                    backupCriteria= DefaultJobSearchParams()
                }
                3 -> backupCriteria= DefaultJobSearchParams()
                4 -> extra= DefaultJobSearchParams.createDefault()
            }
        }
    }

    // load the alert criteria and its backup from the shared preference json
    fun loadCriteria(pref:SharedPreferences) {
        val version = pref.getString("pref_alert_criteria", "")
        val backup = pref.getString("pref_alert_backup_criteria", "")
        // A JSONException stops loading where it occurred. Whatever was read before it stays, and
        // nothing is reset.
        try {
            // Stored JSON is read into the object already held, so alertCriteria and
            // backupCriteria must hold DefaultJobSearchParams before this call.
            if ("" != version) {
                (alertCriteria as DefaultJobSearchParams).readFromJson(JSONObject(version))
            } else {
                // Throws if getTemplate has not yet created the template.
                var template = templateInstance!!
                // newBackupCriteria returns the object it stores as the template's own
                // alertCriteria, so this instance and the template share it and edits show in
                // both.
                alertCriteria = template.newBackupCriteria()
            }
            // The backup is read after the alert criteria because, when no backup is stored, it is
            // built from them.
            if ("" != backup) {
                (backupCriteria as DefaultJobSearchParams).readFromJson(JSONObject(backup))
            } else {
                backupCriteria= DefaultJobSearchParams(alertCriteria as DefaultJobSearchParams)
            }
        } catch (e: JSONException) {
        }
    }

    fun saveAlertCriteria(pref: SharedPreferences, version:Double) {
        val instance = SearchOptions.getInstance()
        val versionKey = "pref_alert_criteria"
        var json = pref.getString(versionKey, "")

        if ("" == json) {
            val criteria = newBackupCriteria()

            var o = pref.getString("pref_ja_str_job_type", null)
            // "" and "0" both mean no job type and are stored as null.
            criteria.jobTypeId = if ("" == o || "0" == o) null else o

            var o1: String? = pref.getString("pref_ja_str_position_first", null)
            val o2 = pref.getString("pref_ja_str_position_second", null)
            // Merges the two stored ids into one comma list for titleId1. "12" and "34" give
            // "12,34", and "12" with "0" gives "12". A first id of "0" or "" with "34" gives "34".
            // Two equal ids keep one, and two "0" give "".
            if (o1 != null && o1 == o2) {
                if ("0" == o1) {
                    o1 = ""
                }
            } else if (o1 != null && "" != o1 && "0" != o1) {
                o1 = "$o1${if (o2 == null || "0" == o2) ""  else ",$o2"}"
            } else {
                o1 = if (o2 == null || "0" == o2) "" else o2
            }
            if ("" != o1) criteria.titleId1=o1
            // Both ids live in titleId1, so titleId2 is always cleared.
            criteria.titleId2 = null

            o = pref.getString("pref_ja_str_position_industry", null)
            criteria.industryId = if ("" == o || "0" == o) null else o
            o1 = pref.getString("pref_ja_str_location_first", null)
            val o3 = pref.getString("pref_ja_str_location_second", null)
            if (o1 != null && o1 == o3) {
                if ("0" == o1) {
                    o1 = ""
                }
            } else if (o1 != null && "" != o1 && "0" != o1) {
                o1 = "$o1${ if (o3 == null || "0" == o3) "" else ",$o3"}"
            } else {
                o1 = if (o3 === null || "0" == o3) "" else o3
            }
            if ("" != o1) criteria.locationId1=o1
            criteria.locationId2 = null

            var i = pref.getInt("pref_ja_salary_type", -1)
            var payTerm = "M"
            if (i > -1) {
                // For a version below 4.9 the stored index is shifted up by one before lookup, so
                // a stored 0 reads paymentTermCodes[1]. An index of 0, or of 5 and above, falls
                // back to "M".
                if (version < 4.9) i++
                payTerm = if (i > 0 && i < 5) SearchOptions.paymentTermCodes[i] else "M"
                criteria.payTerm=payTerm
            }
            // Stored salary positions are one-based, so a stored 3 reads code index 2. An unset
            // value (-1) or a 0 becomes negative and leaves that salary bound unset.
            var range1 = pref.getInt("pref_ja_salary_min", -1) - 1
            var range2 = pref.getInt("pref_ja_salary_max", -1) - 1
            // payTerm stays "M" when no salary type was stored, so the range is looked up against
            // that table.
            if (range1 > -1 && range1 <  instance.getSalaryRangeCodes(payTerm).size) {
                criteria.salaryFrom=instance.getSalaryRangeCodes(payTerm).get(range1)
            }
            if (range2 > -1 && range2 < instance.getSalaryUpperCodes(payTerm).size ) {
                criteria.salaryTo=instance.getSalaryUpperCodes(payTerm).get(range2)
            }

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
            // A missing flag counts as true and gives "Y".
            criteria.exclusiveLocationIndicator=if (pref.getBoolean("pref_ja_exclusive_loc", true) ) "Y" else "N"

            // criteria is the same object newBackupCriteria placed in alertCriteria, so after this
            // call both references share it.
            this.setCriteria(3, criteria)
            val obj = criteria.toJson()

            json = obj.toString()
            val ps=arrayListOf<String>("pref_ja_job_type",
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
            // The old keys are dropped only after the criteria JSON has been built. If toJson
            // throws, they stay for the next attempt.
            SearchPrefs.removeKeys(pref, ps )
        }
        // Runs whether or not migration happened, so an existing value is written back unchanged.
        pref.edit().putString(versionKey, json).apply()
    }

    fun saveBackupCriteria(pref: SharedPreferences, version: Double) {
        val instance = SearchOptions.getInstance()
        val versionKey = "pref_alert_backup_criteria"
        var json = pref.getString(versionKey, "")
        if ("" == json) {
            // Built directly rather than through newBackupCriteria, which would replace
            // alertCriteria. The defaults set below match it.
            var criteria =  DefaultJobSearchParams()
            backupCriteria=criteria

            criteria.exclusiveLocationIndicator = "Y"
            criteria.spokenCantoneseFluency = "-1"
            criteria.spokenEnglishFluency = "-1"
            criteria.spokenMandarinFluency = "-1"
            criteria.readWriteChineseFluency = "-1"
            criteria.readWriteEnglishFluency = "-1"
            criteria.otherLanguageFluency = "-1"
            criteria.pageNumber = 0

            var o = pref.getString("pref_ja_bu_str_job_type", null)
            criteria.jobTypeId= if ("" == o || "0" == o) null else o
            var o1: String? = pref.getString("pref_ja_bu_str_position_first", null)
            val o2 = pref.getString("pref_ja_bu_str_position_second", null)
            if (o1 != null && o1 == o2) {
                if ("0" == o1) {
                    o1 = ""
                }
            } else if (o1 != null && "" != o1 && "0" != o1) {
                o1 = o1+ "${if (o2 == null || "0" == o2) "" else ",$o2"}"
            } else {
                o1 = if (o2 == null || "0" == o2) "" else o2
            }
            if ("" != o1) {
                criteria.titleId1=o1
            }
            criteria.titleId2 = null

            o = pref.getString("pref_ja_bu_str_position_industry", null)
            criteria.industryId=if ("" == o || "0" == o) null else o
            o1 = pref.getString("pref_ja_bu_str_location_first", null)
            val o3 = pref.getString("pref_ja_bu_str_location_second", null)
            if (o1 != null && o1 == o3) {
                if ("0" == o1) {
                    o1 = ""
                }
            } else if (o1 != null && "" != o1 && "0" != o1) {
                o1 = "$o1${if (o3 == null || "0" == o3) "" else ",$o3"}"
            } else {
                o1 = if (o3 == null || "0" == o3) "" else o3
            }
            if ("" != o1) {
                criteria.locationId1 = o1
            }
            criteria.locationId2 = null

            var i = pref.getInt("pref_ja_bu_salary_type", -1)
            var payTerm = "M"
            if (i > -1) {
                if (version < 4.9) i++
                payTerm = if (i > 0 && i < 5) SearchOptions.paymentTermCodes[i] else "M"
                criteria.payTerm=payTerm
            }
            var range1 = pref.getInt("pref_ja_bu_salary_min", -1) - 1
            var range2 = pref.getInt("pref_ja_bu_salary_max", -1) - 1
            if (range1 > -1 && range1 < instance.getSalaryRangeCodes(payTerm).size) {
                criteria.salaryFrom=instance.getSalaryRangeCodes(payTerm).get(range1)
            }
            if (range2 > -1 && range2 < instance.getSalaryUpperCodes(payTerm).size) {
                criteria.salaryTo=instance.getSalaryUpperCodes(payTerm).get(range2)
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
            criteria.employmentTerm=pref.getString("pref_ja_bu_str_employment_TERM", null)
            criteria.experienceFrom=pref.getString("pref_ja_bu_str_workexperience_from", null)
            criteria.experienceTo=pref.getString("pref_ja_bu_str_workexperience_to", null)
            criteria.postDateFrom = null
            criteria.postDateTo = null
            criteria.exclusiveLocationIndicator=if (pref.getBoolean("pref_ja_bu_exclusive_loc", true)) "Y" else "N"

            this.setCriteria(4, criteria)
            val obj = criteria.toJson()

            json = obj.toString()
            val ps=arrayListOf<String>(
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
            SearchPrefs.removeKeys(pref, ps )
        }
        pref.edit().putString(versionKey, json).apply()
    }

    fun saveSearchCriteria(pref: SharedPreferences, version:Double) {
        val instance = SearchOptions.getInstance()
        val versionKey = "pref_search_criteria"
        var json = pref.getString(versionKey, "")
        if ("" == json) {
            val criteria = newSearchCriteria()
            val s = pref.getString("pref_search_ord_no_1", null)
            val s1 = pref.getString("pref_search_ord_no_2", null)
            val s2 = pref.getString("pref_search_ord_no_3", null)
            if (s != null && s1 != null && s2 != null) {
                // The three parts are kept only when their joined length is 11, and are then
                // stored dash-separated. For example "1234", "567" and "8901" become
                // "1234-567-8901". Any other length clears orderNo.
                if ("$s$s1$s2".length == 11) {
                    criteria.orderNo=("$s-$s1-$s2")
                } else {
                    criteria.orderNo=null
                }
            }

            criteria.keyword=pref.getString("pref_search_keyword", null)
            var o = pref.getString("pref_str_job_type", null)
            criteria.jobTypeId=if ("" == o || "0" == o) null else o
            var o1: String? = pref.getString("pref_str_position_first", null)
            val o2 = pref.getString("pref_str_position_second", null)
            if (o1 != null && o1 == o2) {
                if ("0" == o1) {
                    o1 = ""
                }
            } else if (o1 != null && "" != o1 && "0" != o1) {
                o1 = "$o1${if (o2 == null || "0" == o2) "" else ",$o2"}"
            } else {
                o1 = if (o2 == null || "0" == o2) "" else o2
            }
            if ("" != o1) {
                criteria.titleId1=o1
            }
            criteria.titleId2 = null

            o = pref.getString("pref_str_position_industry", null)
            criteria.industryId=if ("" == o || "0" == o) null else o
            o1 = pref.getString("pref_str_location_first", null)
            val o3 = pref.getString("pref_str_location_second", null)
            if (o1 != null && o1 == o3) {
                if ("0" == o1) {
                    o1 = ""
                }
            } else if (o1 != null && "" != o1 && "0" != o1) {
                o1 = "$o1${ if (o3 == null || "0" == o3) "" else ",$o3"}"
            } else {
                o1 = if (o3 == null || "0" == o3) "" else o3
            }
            if ("" != o1) {
                criteria.locationId1=o1
            }
            criteria.locationId2 = null
            var i = pref.getInt("pref_salary_type", -1)
            var payTerm = "M"
            if (i > -1) {
                if (version < 4.9) i++
                payTerm = if (i > 0 && i < 5) SearchOptions.paymentTermCodes[i] else "M"
                criteria.payTerm=payTerm
            }
            var range1 = pref.getInt("pref_salary_min", -1) - 1
            var range2 = pref.getInt("pref_salary_max", -1) - 1
            if (range1 > -1 && range1 < instance.getSalaryRangeCodes(payTerm).size  ) {
                criteria.salaryFrom=instance.getSalaryRangeCodes(payTerm).get(range1)
            }
            if (range2 > -1 && range2  < instance.getSalaryUpperCodes(payTerm).size ){
                criteria.salaryTo=instance.getSalaryUpperCodes(payTerm).get(range2)
            }
            // Search criteria use "" where the alert criteria use "N". Any other stored value,
            // including the -1 default, leaves both indicators as newSearchCriteria set them.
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
            criteria.postDateFrom=pref.getString("pref_str_from_date", null)
            criteria.postDateTo=pref.getString("pref_str_to_date", null)
            criteria.exclusiveLocationIndicator=if (!pref.getBoolean("pref_str_exclusive_loc", true)) "N" else "Y"

            this.setCriteria(1, criteria)
            val obj = criteria.toJson()

            json = obj.toString()
            val ps=arrayListOf<String>(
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
            SearchPrefs.removeKeys(pref, ps )
        }
        pref.edit().putString(versionKey, json).apply()
    }
    fun validateDestinations() {
        // Same graph check as createDeepLink, without building anything.
        val destinations = extra as ArrayList<m0.v_2>
        destinations.forEach {
            val destId = it.a

            val node = findDestination(destId)
            if (node == null) {
                throw IllegalArgumentException("Navigation destination "
                        + com.bumptech.glide.d_2.i(cache as DestinationContext?, destId)
                        + " cannot be found in the navigation graph "
                        + (backupCriteria as m0.y_2?))
            }
        }
    }
    companion object {
        @JvmField var defaultInstance: SearchPrefs?=null
        @JvmField var templateInstance:SearchPrefs?=null

        /**
         * Created once on the first call and reused afterwards.
         */
        @JvmStatic
        fun getDefault(): SearchPrefs {
            if (defaultInstance == null){
                defaultInstance = SearchPrefs()
                defaultInstance!!.state = ""
                defaultInstance!!.cache = ""
                defaultInstance!!.alertCriteria = ""
                defaultInstance!!.backupCriteria = ""
                defaultInstance!!.extra = ""
                // state is cache's path with "/app/1" appended. The system property ies.server, when
                // set, names the server in place of the built-in address.
                defaultInstance!!.state = "${System.getProperty("ies.server") ?: android.support.v4.media.session.a_2.p("5FiIEHAUoFjwozI+1vqvi1EB5fnHVj/YSlqM5K9rICBztLXlE4mt", "ldies")}/0/app/1"
                defaultInstance!!.cache = "${System.getProperty("ies.server") ?: android.support.v4.media.session.a_2.p("5FiIEHAUoFjwozI+1vqvi1EB5fnHVj/YSlqM5K9rICBztLXlE4mt", "ldies")}/0"
            }
            return defaultInstance!!
        }

        @JvmStatic
        fun getTemplate(): SearchPrefs {
            if (templateInstance == null){
                templateInstance = SearchPrefs()
                templateInstance!!.state = JobSearchParams()
                templateInstance!!.cache = JobListSearchParams()
                templateInstance!!.alertCriteria = DefaultJobSearchParams()
                templateInstance!!.backupCriteria = DefaultJobSearchParams()
                // loadCriteria relies on this instance when no alert criteria are stored.
                templateInstance!!.extra = DefaultJobSearchParams.createDefault()
            }
            return templateInstance!!
        }

        // remove the given keys from the shared preference
        @JvmStatic
        fun removeKeys(pref:SharedPreferences, keys:ArrayList<String>){
            // All removals go through one editor and one asynchronous apply. Keys that are not
            // present are ignored.
            val edit = pref.edit()
            for (key in keys){
                edit.remove(key)
            }
            edit.apply()
        }
    }
}
