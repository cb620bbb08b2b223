/*
 * Implements many unrelated callback, loader and factory interfaces around one untyped provider
 * field, and each method casts that field to the one type it needs. Those types are a banner list,
 * a ContentProviderClient, Resources, an array of ClassInitializer, a String, a QRScanFragment or
 * a provider chain, so which methods work depends on what the constructor or processJson stored
 * last. processJson replaces the field with a fresh list of BannerItem that getList then returns,
 * so it must run before getList on that path. getIndexedList, processRaw and processJsonArray
 * always throw UnsupportedException, and the page callbacks do nothing.
 */
package app.codec

import android.content.ContentProviderClient
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.banner.BannerItem
import errors.UnsupportedException
import app.factory.UpdateManagerFactory
import com.selritor.ies.R
import com.selritor.ies.ui.clipjob.QRScanFragment
import emoji.EmojiCallback
import emoji.EmojiMetadata
import factory.ViewModelFactory
import factory.ViewModelProviders
import fonts.CursorProvider
import initializer.ClassInitializer
import inject.DoubleCheck
import inject.InstanceHolder
import loader.LoaderFactory
import loader.MultiLoaderFactory
import loader.ResourceLoader
import loader.ResourceLoaderImpl
import pager.PageChangeListener
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.Arrays
import kotlin.reflect.KClass

class FontProviderAdapter : CursorProvider, DataProcessor, EmojiCallback, LoaderFactory, ActivityResultCallback<Any?>, ViewModelFactory, PageChangeListener {
    /**
     * Shared by every method; a method called while it holds another type fails at its cast, and
     * methods that cast to a non-null type also fail while it is null.
     */
    @JvmField
    var provider: Any? = null
    /**
     * Returns the list object held in provider; a later processJson stores a new list and leaves a
     * list returned earlier unchanged.
     */
    override fun getList(): List<*> =
        this.provider as ArrayList<*>

    constructor(provider: Any?) : super() {
        this.provider = provider
    }

    /**
     * Leaves provider null, so close and query do nothing, while the other casting methods throw
     * until provider is set.
     */
    constructor() {}

    // Chains the providers that are built on the given context
    constructor(context: InstanceHolder) {
        val contextProvider = MultiAdapter(context)
        // Every factory here is given contextProvider; pairProvider and simpleProvider are built
        // before tripleProvider because it takes both, and each is passed through
        // DoubleCheck.provider before it is used.
        val keyedProvider = DoubleCheck.provider(KeyedFactory(contextProvider, 8))
        val pairProvider = DoubleCheck.provider(UpdateManagerFactory(29, contextProvider, keyedProvider))
        val simpleProvider = DoubleCheck.provider(SimpleFactory(contextProvider))
        val tripleProvider = DoubleCheck.provider(TripleFactory(pairProvider, simpleProvider, contextProvider, 21))
        // Only the outermost wrapper is kept, so an adapter made this way holds a provider chain
        // rather than any type the other methods cast to.
        this.provider = DoubleCheck.provider(DelegatingFactory(tripleProvider, 10))
    }

    override fun createModel(kClass: Class<*>): ViewModel {
        // This overload always throws; model creation has to go through the overloads that take
        // CreationExtras.
        throw UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.")
    }

    override fun getResult(): Any? {
        return this
    }

    override fun close() {
        // The nullable cast makes close a no-op when provider is null.
        val contentProviderClient: ContentProviderClient? = this.provider as ContentProviderClient?
        contentProviderClient?.release()
    }

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun build(factory: MultiLoaderFactory): ResourceLoader {
        // Requests a Uri-to-AssetFileDescriptor loader from the shared factory and pairs it with
        // the Resources held in provider.
        val loader = factory.build(Uri::class.java, AssetFileDescriptor::class.java)
        val resources = this.provider as Resources
        return ResourceLoaderImpl(resources, loader)
    }

    override fun getIndexedList(): Map<*, *>
        {
            throw UnsupportedException("processJson is not allowed for " + FontProviderAdapter::class.java.name)
        }

    override fun createModel(kClass: Class<*>, extras: CreationExtras): ViewModel {
        val modelClass = kClass.kotlin
        // provider must be an Array<ClassInitializer>; the search runs over a copy, so writes to
        // the stored array during the search are not seen.
        val stored = this.provider as Array<ClassInitializer>
        val initializers = Arrays.copyOf(stored, stored.size)
        val length = initializers.size
        var index = 0
        var initializer: ClassInitializer? = null
        // Picks the first initializer registered for the requested class
        while (index < length) {
            val candidate = initializers[index]
            if (candidate.clazz == modelClass) {
                initializer = candidate
                break
            }
            index++
        }
        // The matched initializer's function receives the extras, and its result is cast to a
        // nullable ViewModel.
        val viewModel: ViewModel? =
            if (initializer == null) null else initializer.initializer.invoke(extras) as ViewModel?
        if (viewModel == null) {
            // A missing initializer and one that returns null end the same way; for example, with
            // initializers for classes A and B, a request for C throws with C's qualified name.
            throw IllegalArgumentException("No initializer set for given class " + modelClass.qualifiedName)
        }
        return viewModel
    }

    override fun onPageScrolled(position: Int, offset: Float) {}

    override fun createModel(kClass: KClass<*>, extras: CreationExtras): ViewModel {
        return ViewModelProviders.createViewModel(this, kClass, extras)
    }

    override fun getErrorCode(): Int =
        0

    @Throws(JSONException::class)
    override fun processJson(json: JSONObject?) {
        // The list is replaced before any check, so null JSON or JSON without last_timestamp
        // leaves an empty list and drops earlier banners.
        this.provider = ArrayList<Any?>()
        if (json == null || !json.has("last_timestamp")) {
            return
        }
        // last_timestamp here, and id for each item, are read and discarded; the org.json getters
        // throw JSONException when a key is missing, so these keys are still required.
        json.getString("last_timestamp")
        // A missing or non-array banner value throws here; a later item that lacks any key throws
        // too, leaving the items before it already added.
        val banners = json.getJSONArray("banner")
        for (index in 0 until banners.length()) {
            val item = banners.getJSONObject(index)
            item.getString("id")
            val type = item.getString("type")
            val eDesc = item.getString("e_desc")
            val cDesc = item.getString("c_desc")
            val scDesc = item.getString("sc_desc")
            val eLink = item.getString("e_link")
            val cLink = item.getString("c_link")
            val scLink = item.getString("sc_link")
            val eBanner = item.getString("e_banner")
            val cBanner = item.getString("c_banner")
            val scBanner = item.getString("sc_banner")
            // Each value is copied across unchanged, with the three banner keys stored in the
            // e_ic, c_ic and sc_ic properties.
            val bannerItem = BannerItem()
            bannerItem.type = type
            bannerItem.eDesc = eDesc
            bannerItem.cDesc = cDesc
            bannerItem.scDesc = scDesc
            bannerItem.eLink = eLink
            bannerItem.cLink = cLink
            bannerItem.scLink = scLink
            bannerItem.e_ic = eBanner
            bannerItem.c_ic = cBanner
            bannerItem.sc_ic = scBanner
            (this.provider as ArrayList<Any?>).add(bannerItem)
        }
    }

    override fun query(uri: Uri, projection: Array<String?>?, selectionArgs: Array<String?>?): Cursor? {
        val contentProviderClient: ContentProviderClient? = this.provider as ContentProviderClient?
        if (contentProviderClient == null) {
            return null
        }
        try {
            // The selection is fixed to query = ?, so selectionArgs supplies the value bound to
            // that placeholder; the sort order and cancellation signal are null.
            return contentProviderClient.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (remoteException: RemoteException) {
            // Only RemoteException is caught, logged and turned into null; other exceptions reach
            // the caller.
            Log.w("FontsProvider", "Unable to query the content provider", remoteException)
            return null
        }
    }

    /**
     * Compares the text from start up to end with the String held in provider; subSequence throws
     * for indices outside the text.
     */
    override fun handleEmoji(charSequence: CharSequence, start: Int, end: Int, item: EmojiMetadata): Boolean {
        // A match updates the item's flags and stops further processing
        return if (TextUtils.equals(charSequence.subSequence(start, end), this.provider as String?)) {
            // (flags and 3) or 4 keeps the low two bits and sets 4. For example, 11 becomes 3 and then
            // 7.
            item.flags = item.flags and 3 or 4
            false
        } else {
            true
        }
    }

    override fun onActivityResult(objectValue: Any?) {
        // The result must be a Boolean and provider a QRScanFragment; true starts scanning, while
        // false hides the scanner view and shows a long toast.
        val booleanValue = objectValue as Boolean
        val qRScanFragment = provider as QRScanFragment
        if (booleanValue) {
            qRScanFragment.startScanning()
            return
        } else {
            // 4 is View.INVISIBLE, which hides the view while keeping its space in the layout.
            qRScanFragment.scannerView.setVisibility(4)
            Toast.makeText(qRScanFragment.requireContext(), R.string.allow_camera_access_cmd, Toast.LENGTH_LONG).show()
            return
        }
    }

    override fun processRaw(s: String?) {
        throw UnsupportedException("processJson is not allowed for " + FontProviderAdapter::class.java.name)
    }

    override fun processJsonArray(jsonArray: JSONArray?) {
        throw UnsupportedException("processJson is not allowed for " + FontProviderAdapter::class.java.name)
    }

    companion object {
        @JvmStatic
        fun obtainCollectionItem(
            selected: Boolean,
            rowIndex: Int,
            rowSpan: Int,
            columnIndex: Int,
            columnSpan: Int
        ): FontProviderAdapter {
            // Wraps a CollectionItemInfo with heading false and the given selection state; the
            // adapter returned holds it as provider, so the other methods' casts do not match it.
            return FontProviderAdapter(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex,
                    rowSpan,
                    columnIndex,
                    columnSpan,
                    false,
                    selected
                )
            )
        }
    }
}
