/*
 * Wraps one untyped host object and serves several unrelated interfaces by casting host to what
 * each method needs. It is a RecyclerView.LayoutManager for child positions and bounds, a Context
 * for the thumbnail loader, an ActionMenuPresenterState for submenu events, a CoordinatorLayout
 * for window insets, a ClassLoader for the reflective layout listener, or an InstanceHolder for
 * get. processJson replaces host with a list of HomeBannerItem that getList returns, so that path
 * needs processJson to run first. FontProviderAdapter wraps an InstanceHolder in this class and
 * passes it to every factory in its chain.
 */
package app.codec

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorInsets
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerHost
import androidx.recyclerview.widget.RecyclerView
import app.banner.HomeBannerItem
import errors.UnsupportedException
import functions.Producer
import inject.InstanceHolder
import inject.InstanceProvider
import loader.LoaderFactory
import loader.MediaThumbLoader
import loader.MultiLoaderFactory
import loader.ResourceLoader
import menu.ActionMenuPresenterState
import menu.MenuBuilder
import menu.SubMenuBuilder
import menu.SubMenuCallback
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import recycler.BoundsCallback
import viewcompat.PerViewMap
import viewcompat.ViewInsets
import viewcompat.WindowInsetsListener
import window.ConsumerHandler
import window.LayoutListenerSubscription
import java.lang.reflect.Proxy
import java.util.ArrayList
import kotlin.reflect.KClass

class MultiAdapter : WindowInsetsListener, DataProcessor, LoaderFactory, SubMenuCallback, InstanceProvider, BoundsCallback {
    /**
     * Its runtime type decides which methods work; a call that expects another type fails at its
     * cast.
     */
    @JvmField
    var host: Any? = null
    override fun getList(): List<*> =
        this.host as ArrayList<*>


    constructor(host: Any?) : super() {
        this.host = host
    }

    constructor() {}

    override fun getChildAt(index: Int): View? {
        return (this.host as RecyclerView.LayoutManager).getChildAt(index)
    }

    override fun processRaw(s: String?) {
        throw UnsupportedException("processJson is not allowed for " + MultiAdapter::class.java.getName())
    }

    override fun getErrorCode(): Int =
        0

    /**
     * Bottom edge of the usable area: height 800 with paddingBottom 16 gives 784.
     */
    override fun getAvailableHeight(): Int {
        val layoutManager = this.host as RecyclerView.LayoutManager
        return layoutManager.height - layoutManager.paddingBottom
    }

    override fun getScrollRange(): Int {
        // Returns only paddingTop, the top edge that matches getAvailableHeight's bottom edge;
        // with paddingTop 16 the usable area in that example runs from 16 to 784.
        return (this.host as RecyclerView.LayoutManager).paddingTop
    }

    override fun getChildBottom(view: View): Int {
        // The cast requires a view laid out by a RecyclerView; the decor insets and margins widen
        // the bounds to the space the child takes, not just its own edges.
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        // For example, bottom 100 with inset bottom 8 and margin 4 gives 112. getChildTop mirrors
        // this, so top 100 gives 88.
        return view.bottom + RecyclerHost.decorInsets(layoutParams).bottom + layoutParams.bottomMargin
    }

    override fun getChildTop(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return view.top - RecyclerHost.decorInsets(layoutParams).top - layoutParams.topMargin
    }

    override fun getIndexedList(): Map<*, *>
        {
            throw UnsupportedException("processJson is not allowed for " + MultiAdapter::class.java.getName())
        }

    override fun build(factory: MultiLoaderFactory?): ResourceLoader {
        // The factory argument is ignored; host must be a Context, and 1 is passed through
        // unchanged.
        return MediaThumbLoader(this.host as Context, 1)
    }

    /**
     * A SubMenuBuilder menu gets parentMenu.rootMenu().close(false) before the optional callback is
     * told.
     */
    override fun onCloseMenu(menu: MenuBuilder?, allMenusAreClosing: Boolean) {
        if (menu is SubMenuBuilder) {
            menu.parentMenu.rootMenu().close(false)
        }
        val callback = (this.host as ActionMenuPresenterState).callback
        if (callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing)
        }
    }

    override fun processJsonArray(jsonArray: JSONArray?) {
        throw UnsupportedException("processJson is not allowed for " + MultiAdapter::class.java.getName())
    }

    override fun onOpenSubMenu(menu: MenuBuilder?): Boolean {
        val presenter = this.host as ActionMenuPresenterState
        // Closing the presenter's own menu returns false without updating openSubMenuId.
        if (menu === presenter.menu) {
            return false
        }
        // Any other menu must be a SubMenuBuilder; its item id is recorded before the callback
        // runs, so it is kept even when there is no callback and false is returned.
        presenter.openSubMenuId = (menu as SubMenuBuilder).item.id
        val callback = presenter.callback
        if (callback != null) {
            return callback.onOpenSubMenu(menu)
        }
        return false
    }

    override fun onApplyWindowInsets(view: View?, insets: ViewInsets?): ViewInsets? {
        val coordinatorLayout = this.host as CoordinatorLayout
        // Only insets that differ from the stored ones do any work; equal insets are returned
        // without any drawing or layout change.
        if (coordinatorLayout.lastWindowInsets != insets?.insets) {
            CoordinatorInsets.setLastInsets(coordinatorLayout, insets?.insets)
            val topInset = insets!!.getSystemWindowInsetTop()
            // For example, a top inset of 24 turns the status bar background and drawing on; a top
            // inset of 0 with no background sets willNotDraw, so the layout skips its own drawing.
            val hasTopInset = topInset > 0
            CoordinatorInsets.setDrawStatusBarBackground(coordinatorLayout, hasTopInset)
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
            val insetsState = insets.state
            if (!insetsState.isConsumed()) {
                val childCount = coordinatorLayout.childCount
                for (index in 0 until childCount) {
                    val childAt = coordinatorLayout.getChildAt(index)
                    val tags = PerViewMap.map
                    if (childAt.fitsSystemWindows && (childAt.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && insetsState.isConsumed()) {
                        break
                    }
                }
            }
            // Layout is requested only on this changed path, after the new insets are stored.
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    // Registers a proxy consumer through reflection and returns the handle used to remove it
    fun addWindowLayoutListener(
        component: Any,
        layoutClass: KClass<*>,
        activity: Activity,
        callback: Producer
    ): LayoutListenerSubscription {
        // Calls made on the proxy are routed to this handler, which was built with layoutClass and
        // callback.
        val handler = ConsumerHandler(layoutClass, callback)
        val interfaces = arrayOf(getWindowLayoutInfoConsumerClass())
        // The proxy implements Consumer as loaded by host, which must be a ClassLoader; getMethod
        // below matches parameter types exactly, so the component must declare its methods with
        // that same Consumer class.
        val listener = Proxy.newProxyInstance(this.host as ClassLoader, interfaces, handler)
        val componentClass = component.javaClass
        val consumerClass = getWindowLayoutInfoConsumerClass()
        // Both methods are found by name and exact parameter types; a component without them
        // throws NoSuchMethodException, and an exception raised inside the call arrives wrapped in
        // InvocationTargetException.
        componentClass.getMethod("addWindowLayoutInfoListener", Activity::class.java, consumerClass).invoke(component, activity, listener)
        val removeMethod = component.javaClass.getMethod("removeWindowLayoutInfoListener", getWindowLayoutInfoConsumerClass())
        // The subscription keeps the same proxy that was added, so removal passes the identical
        // listener object.
        return LayoutListenerSubscription(removeMethod, component, listener)
    }

    @Throws(ClassNotFoundException::class)
    fun getWindowLayoutInfoConsumerClass(): Class<*> {
        // Loads through host on each call; ClassNotFoundException propagates to the caller.
        return (this.host as ClassLoader?)!!.loadClass("java.util.function.Consumer")
    }

    @Throws(JSONException::class)
    override fun processJson(json: JSONObject?) {
        // Same flow as FontProviderAdapter.processJson with three title keys added: host becomes
        // an empty list first, and each item needs all 14 keys, id included, or a JSONException
        // stops the loop with earlier items kept.
        this.host = ArrayList<Any?>()
        if (json == null || !json.has("last_timestamp")) {
            return
        }
        json.getString("last_timestamp")
        val banners = json.getJSONArray("banner")
        for (index in 0 until banners.length()) {
            val item = banners.getJSONObject(index)
            item.getString("id")
            val type = item.getString("type")
            val eDesc = item.getString("e_desc")
            val cDesc = item.getString("c_desc")
            val scDesc = item.getString("sc_desc")
            val eTitle = item.getString("e_title")
            val cTitle = item.getString("c_title")
            val scTitle = item.getString("sc_title")
            val eLink = item.getString("e_link")
            val cLink = item.getString("c_link")
            val scLink = item.getString("sc_link")
            val eBanner = item.getString("e_banner")
            val cBanner = item.getString("c_banner")
            val scBanner = item.getString("sc_banner")
            val bannerItem = HomeBannerItem()
            bannerItem.type = type
            bannerItem.eDesc = eDesc
            bannerItem.cDesc = cDesc
            bannerItem.scDesc = scDesc
            bannerItem.eTitle = eTitle
            bannerItem.cTitle = cTitle
            bannerItem.scTitle = scTitle
            bannerItem.eLink = eLink
            bannerItem.cLink = cLink
            bannerItem.scLink = scLink
            bannerItem.e_ic = eBanner
            bannerItem.c_ic = cBanner
            bannerItem.sc_ic = scBanner
            (this.host as ArrayList<Any?>).add(bannerItem)
        }
    }

    override fun get(): Any? {
        // host must be an InstanceHolder, as it is when FontProviderAdapter's constructor creates
        // this adapter.
        return (this.host as InstanceHolder).instance
    }
}
