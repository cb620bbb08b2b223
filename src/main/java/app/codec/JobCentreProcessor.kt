/*
 * Turns server and platform inputs into app objects through one untyped `value` field, whose
 * meaning depends on how the instance was built. `value` may be a class-keyed map of initializers,
 * a content provider client, `Resources`, a `Storage`, a `ContextHolder` or a list of `JobCentre`
 * entries. Each method casts `value` to the one type it needs, so only the methods matching the
 * current contents can be called; the rest fail on the cast. Initializers are added with
 * `addInitializer` and then snapshotted by `build`. Job centre data flows from `processJson` into
 * the list that `getResults` exposes.
 */
package app.codec

import accessibility.Factory
import accessibility.LegacyProvider
import accessibility.ModernProvider
import android.content.ContentProviderClient
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import common.Releasable
import concurrent.ServiceCloser
import database.DatabaseOpenHelper
import holder.ContextHolder
import errors.UnsupportedException
import fonts.CursorProvider
import functions.Producer
import initializer.ClassInitializer
import java.io.InputStream
import java.util.concurrent.ExecutorService
import kotlin.reflect.KClass
import loader.ResourceLoader
import loader.ResourceLoaderImpl
import loader.ResourceRequest
import loader.ResourceSource
import app.codec.MatrixReader
import matrix.ModeTable
import model.JobCentre
import org.json.JSONArray
import org.json.JSONObject
import provider.ValueProvider
import storage.Storage
import tasks.Action

/**
 * `value` is public and mutable, so callers may swap its contents between calls. Whichever object
 * it holds decides which of the methods below can run.
 */
open class JobCentreProcessor(var value: Any?) : ResponseProcessor, CursorProvider, ValueProvider, Action,
    ResourceSource, Releasable {
    /**
     * Leaves `value` null. `close` then does nothing and `query` returns null, while the methods
     * with non-null casts fail.
     */
    constructor() : this(null)

    // Mode 8 keeps initializers by class; any other mode wraps this in a version-specific provider
    constructor(factoryProvider: Int) : this(null) {
        value =
            when (factoryProvider) {
                // A LinkedHashMap keeps insertion order, so `build` returns initializers in the
                // order `addInitializer` received them.
                8 -> LinkedHashMap<Any, ClassInitializer>()
                else ->
                    if (Build.VERSION.SDK_INT >= 26) {
                        ModernProvider(this)
                    } else {
                        LegacyProvider(this)
                    }
            }
    }

    /**
     * Requires the mode-8 map in `value`. Keys are `KClass` objects, and adding the same class
     * twice throws before the map is touched, so the first initializer stays.
     */
    fun addInitializer(clazz: KClass<*>, initializer: Producer) {
        val initializers = value as LinkedHashMap<Any, ClassInitializer>
        if (initializers.containsKey(clazz)) {
            throw IllegalArgumentException(
                "A `initializer` with the same `clazz` has already been added: " + clazz.qualifiedName + ".",
            )
        }
        initializers[clazz] = ClassInitializer(clazz, initializer)
    }

    /**
     * Returns the same list object held in `value`, not a copy, so later `processJson` calls show
     * up in lists already handed out.
     */
    override fun getResults(): List<*> {
        return value as ArrayList<*>
    }

    /**
     * `toTypedArray` and `copyOf` both produce arrays apart from the map, so initializers added
     * after `build` do not reach an existing factory.
     */
    fun build(): InitializerFactory {
        val initializers = (value as LinkedHashMap<Any, ClassInitializer>).values.toTypedArray()
        val factory = InitializerFactory()
        factory.initializers = initializers.copyOf()
        return factory
    }

    /**
     * A null `value` is a no-op. The type checks run in order and the first match returns, so
     * `release` runs only when `value` is neither AutoCloseable nor an ExecutorService.
     */
    override fun close() {
        val contentProvider = value as ContentProviderClient?
        if (contentProvider != null) {
            if (contentProvider is AutoCloseable) {
                contentProvider.close()
                return
            }
            if (contentProvider is ExecutorService) {
                ServiceCloser.shutdown(contentProvider)
                return
            }
            contentProvider.release()
        }
    }

    /**
     * Raw text is rejected for every input; this processor only takes JSON objects.
     */
    override fun processRaw(raw: String?) {
        throw UnsupportedException("processRaw is not allowed for " + JobCentreProcessor::class.java.name)
    }

    /**
     * No error state is tracked, so this is 0 whatever was processed.
     */
    override fun getErrorCode(): Int {
        return 0
    }

    /**
     * The selection is fixed as "query = ?", so `selectionArgs` should carry exactly the one value
     * bound to that placeholder. Sort order and cancellation signal are passed as null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val contentProviderClient = value as ContentProviderClient? ?: return null
        return try {
            contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            // Only RemoteException is caught and turned into a null result; any other failure from
            // the client propagates to the caller.
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    /**
     * This base type returns null for every mode; being open, subclasses may supply a factory.
     */
    open fun getFactoryByType(mode: Int): Factory? {
        return null
    }

    /**
     * Requires a `ContextHolder` in `value`. Each call opens a new helper on the given schema
     * version and database name, with no caching.
     */
    override fun get(): Any {
        val context = (value as ContextHolder).context
        return DatabaseOpenHelper(context, DatabaseOpenHelper.SCHEMA_VERSION, "com.google.android.datatransport.events")
    }

    open fun getFactory(mode: Int): Factory? {
        return null
    }

    /**
     * This base type reports false for every id, action and bundle.
     */
    open fun handleCommand(
        id: Int,
        action: Int,
        data: Bundle?,
    ): Boolean {
        return false
    }

    /**
     * Asks the request for a factory from `Uri` to `InputStream`, then pairs it with the
     * `Resources` held in `value`.
     */
    override fun createLoader(model: ResourceRequest): ResourceLoader {
        val factory = model.build(Uri::class.java, InputStream::class.java)
        val resources = value as Resources
        return ResourceLoaderImpl(resources, factory)
    }

    override fun getIndexedList(): Map<Any, Any> {
        throw UnsupportedException("getIndexedList is not allowed for " + JobCentreProcessor::class.java.name)
    }

    /**
     * Requires a `Storage` in `value`; its `modes` and `url` must also be a `ModeTable` and a
     * `UrlSource`, or the casts fail. A new reader is built on each call.
     */
    override fun execute(): Any {
        val storage = value as Storage
        return MatrixReader(storage.modes as ModeTable, storage.url as UrlSource)
    }

    override fun processJsonArray(data: JSONArray?) {
        throw UnsupportedException("processJsonArray is not allowed for " + JobCentreProcessor::class.java.name)
    }

    /**
     * `data` must be non-null. A response without "last_timestamp" resets `value` to a new empty
     * list, dropping earlier entries; with it, entries are appended to the existing list.
     */
    override fun processJson(data: JSONObject?) {
        if (!data!!.has("last_timestamp")) {
            value = ArrayList<JobCentre>()
            return
        }

        // "job_centres" is optional; when it is absent, nothing is appended but the list is still
        // required below.
        val array = if (data.has("job_centres")) data.getJSONArray("job_centres") else null
        val lastTimestamp: String = data.getString("last_timestamp")
        // `value` must already be a list, for example from an earlier call without
        // "last_timestamp"; otherwise the cast fails.
        val currentList = value as ArrayList<JobCentre>
        // Entries go into a separate list first. A missing or mistyped key makes the org.json
        // getters throw partway through, and in that case none of the batch reaches `currentList`.
        val newList = ArrayList<JobCentre>()

        if (array != null) {
            for (i in 0 until array.length()) {
                val jsonObj = array.getJSONObject(i)
                val id = jsonObj.getString("id")
                val eDesc = jsonObj.getString("e_desc")
                val cDesc = jsonObj.getString("c_desc")
                val scDesc = jsonObj.getString("sc_desc")
                val order = jsonObj.getInt("order")
                val addrEDesc = jsonObj.getString("addr_e_desc")
                val addrCDesc = jsonObj.getString("addr_c_desc")
                val addrScDesc = jsonObj.getString("addr_sc_desc")
                val tel = jsonObj.getString("tel")
                val fax = jsonObj.getString("fax")
                val officeHourE15 = jsonObj.getString("office_hour_e_1_5")
                val officeHourEHoliday = jsonObj.getString("office_hour_e_holiday")
                val officeHourC15 = jsonObj.getString("office_hour_c_1_5")
                val officeHourCHoliday = jsonObj.getString("office_hour_c_holiday")
                val officeHourSC15 = jsonObj.getString("office_hour_sc_1_5")
                val officeHourSCHoliday = jsonObj.getString("office_hour_sc_holiday")
                val remarkEDesc = jsonObj.getString("remark_e_desc")
                val remarkCDesc = jsonObj.getString("remark_c_desc")
                val remarkScDesc = jsonObj.getString("remark_sc_desc")
                val latitude = jsonObj.getDouble("latitude")
                val longitude = jsonObj.getDouble("longitude")
                val govMapId = jsonObj.getString("gov_map_id")

                val jobCentre = JobCentre()
                jobCentre.id = id
                jobCentre.eDesc = eDesc
                jobCentre.cDesc = cDesc
                jobCentre.scDesc = scDesc
                jobCentre.order = order
                jobCentre.eAddress = addrEDesc
                jobCentre.cAddress = addrCDesc
                jobCentre.scAddress = addrScDesc
                jobCentre.tel = tel
                jobCentre.fax = fax
                jobCentre.officeHour15E = officeHourE15
                // The "holiday" hour keys are stored in the fields ending in 6, and the "1_5" keys
                // in the fields ending in 15.
                jobCentre.officeHour6E = officeHourEHoliday
                jobCentre.officeHour15C = officeHourC15
                jobCentre.officeHour6C = officeHourCHoliday
                jobCentre.officeHour15Sc = officeHourSC15
                jobCentre.officeHour6Sc = officeHourSCHoliday
                jobCentre.remarkE = remarkEDesc
                jobCentre.remarkC = remarkCDesc
                jobCentre.remarkSc = remarkScDesc
                jobCentre.latitude = latitude
                jobCentre.longitude = longitude
                // Every entry gets the response-level timestamp, not a per-entry one, and the
                // fixed type 1.
                jobCentre.lastTimestamp = lastTimestamp
                jobCentre.type = 1
                jobCentre.govMapId = govMapId

                newList.add(jobCentre)
            }
        }

        currentList.addAll(newList)
    }
}
