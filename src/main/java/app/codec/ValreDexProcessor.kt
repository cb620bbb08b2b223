/*
 * Serves three unrelated jobs through the pair `size` and `store`, chosen by the constructor. With
 * no arguments it parses "whatsnew" XML or JSON responses into a list of `JobFairItem`, and `size`
 * acts as the error code. With a pool size it is a fixed-capacity object pool, where `store` is
 * the array and `size` the count of filled slots. With a `Context` it collects dialog settings in
 * `AlertParams` for `createDialog`, and `size` is the resolved theme id. Every method casts
 * `store` to the type it needs, so calling a method from another role fails on the cast.
 */
package app.codec

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.util.Xml
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ListAdapter
import android.widget.ListView
import dialog.AlertParams
import dialog.AppAlertDialog
import dialog.ItemArrayAdapter
import dialog.ItemClickListener
import dialog.ItemSelectedListener
import dialog.MultiChoiceAdapter
import errors.UnsupportedException
import java.io.IOException
import java.io.StringReader
import model.JobFairItem
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

open class ValreDexProcessor(@JvmField var size: Int, @JvmField val store: Any) : ResponseProcessor {
    fun getStore(): Any = store

    /**
     * Starting `size` at -1 makes `getErrorCode` report -1 until a JSON "errorCode" is parsed.
     */
    constructor() : this(-1, ArrayList<JobFairItem>())

    /**
     * The pool starts empty with `size` 0; `newPool` rejects capacities of zero or less.
     */
    constructor(maxPoolSize: Int) : this(0, newPool(maxPoolSize))

    /**
     * The theme is resolved here with 0, and the private constructor resolves it again for the
     * wrapper. The id it ends up with is kept in `size` and passed to `AppAlertDialog`.
     */
    constructor(context: Context) : this(context, AppAlertDialog.resolveTheme(context, 0))

    private constructor(context: Context, theme: Int) : this(
        theme,
        AlertParams(
            ContextThemeWrapper(
                context,
                AppAlertDialog.resolveTheme(context, theme),
            ),
        ),
    )

    /**
     * Last in, first out: with `size` 3 it returns slot 2, nulls that slot and leaves `size` at 2.
     * An empty pool returns null.
     */
    fun acquire(): Any? {
        return if (size > 0) {
            val index = size - 1
            val pool = store as Array<Any?>
            val instance = pool[index]
            pool[index] = null
            size--
            instance
        } else {
            null
        }
    }

    override fun getResults(): List<*> {
        return store as ArrayList<*>
    }

    /**
     * The scan covers only the filled slots [0, size) and compares by identity, so an equal but
     * distinct object is not treated as pooled. A full pool returns false and the instance is not
     * kept.
     */
    fun release(instance: Any): Boolean {
        var inPool = false
        val count = size
        val pool = store as Array<Any?>
        var index = 0
        while (index < count) {
            if (pool[index] === instance) {
                inPool = true
                break
            }
            index++
        }

        if (inPool) {
            // Releasing an object that is already pooled throws rather than letting `acquire` hand
            // it out twice.
            throw IllegalStateException("Already in the pool!")
        }

        return if (size < pool.size) {
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }

    /**
     * Needs an `AlertParams` store. A custom title view takes precedence, so title and icon are
     * applied only when none is set.
     */
    fun createDialog(): AppAlertDialog {
        val params = store as AlertParams
        val dialog = AppAlertDialog(params.context, size)
        val customTitle = params.customTitleView
        val controller = dialog.controller
        if (customTitle != null) {
            controller.customTitleView = customTitle
        } else {
            val title = params.title
            if (title != null) {
                controller.title = title
                // When no title view exists, only the stored title is set.
                controller.titleView?.setText(title)
            }

            val icon = params.icon
            if (icon != null) {
                controller.icon = icon
                val controlImage = controller.iconView
                if (controlImage != null) {
                    controlImage.visibility = View.VISIBLE
                    controller.iconView.setImageDrawable(icon)
                }
            }
        }

        val message = params.message
        if (message != null) {
            controller.message = message
            controller.messageView?.setText(message)
        }

        val positiveText = params.positiveButtonText
        if (positiveText != null) {
            // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
            controller.setButton(-1, positiveText, params.positiveButtonListener)
        }

        val negativeText = params.negativeButtonText
        if (negativeText != null) {
            controller.setButton(-2, negativeText, params.negativeButtonListener)
        }

        // A list is built only when items or an adapter is present.
        if (!(params.items == null && params.adapter == null)) {
            val listView =
                params.inflater.inflate(controller.listLayout, null) as ListView
            // Multi-choice always uses `MultiChoiceAdapter` and ignores `params.adapter`;
            // otherwise a supplied adapter wins over `items`.
            val adapter: ListAdapter =
                if (params.isMultiChoice) {
                    MultiChoiceAdapter(params, params.context, controller.multiChoiceItemLayout, params.items, listView)
                } else {
                    val layout = if (params.isSingleChoice) {
                        controller.singleChoiceItemLayout
                    } else {
                        controller.listItemLayout
                    }

                    params.adapter ?: ItemArrayAdapter(
                        params.context,
                        layout,
                        android.R.id.text1,
                        params.items,
                    )
                }

            controller.adapter = adapter
            controller.checkedItem = params.checkedItem
            // The plain click listener takes precedence. The multi-choice listener is attached
            // only when no plain listener is set; with neither, no item listener is attached.
            params.onClickListener?.let { listView.setOnItemClickListener(ItemClickListener(params, controller)) }
                ?: params.onMultiChoiceClickListener?.let {
                    listView.setOnItemClickListener(
                        ItemSelectedListener(
                            params,
                            listView,
                            controller,
                        ),
                    )
                }
            // Single choice is checked first; a plain list keeps the ListView's default choice
            // mode.
            if (params.isSingleChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_SINGLE
            } else if (params.isMultiChoice) {
                listView.choiceMode = ListView.CHOICE_MODE_MULTIPLE
            }

            controller.listView = listView
        }

        dialog.setCancelable(params.cancelable)
        // Outside touches cancel the dialog only when it is cancelable.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true)
        }

        dialog.setOnCancelListener(null)
        dialog.setOnDismissListener(null)
        val keyListener = params.onKeyListener
        if (keyListener != null) {
            dialog.setOnKeyListener(keyListener)
        }

        return dialog
    }

    override fun processRaw(raw: String?) {
        // A JSON object response is handled as an error payload. Anything else is treated as a
        // quoted string holding XML: the substring drops the first character and everything from
        // the last quote on.
        val data = JSONTokener(raw).nextValue()
        if (data is JSONObject) {
            processJson(data)
            return
        }

        // Both quoting styles of the error span become a font tag with a fixed color, and every
        // `</span>` becomes `</font>`.
        val processed = raw!!.substring(
            1,
            raw.lastIndexOf("\""),
        ).replace("<span class=\"error\">", "<font color=\"#E31C3D\">")
            .replace("<span class='error'>", "<font color=\"#E31C3D\">")
            .replace("</span>", "</font>")
        val parser = Xml.newPullParser()
        try {
            parser.setInput(StringReader(processed))
            // With namespaces off, element names are compared as plain names.
            parser.setFeature(
                "http://xmlpull.org/v1/doc/features.html#process-namespaces",
                false,
            )
            parser.nextTag()
            // 2 is XmlPullParser.START_TAG and 3 is END_TAG; a root other than "whatsnew" throws
            // into the catch below.
            parser.require(2, null, "whatsnew")
            // The loop stops at the first END_TAG it meets. parseValreDex consumes each valredex
            // through its own end tag, so that tag doesn't stop the loop.
            while (parser.next() != 3) {
                // Only "valredex" start tags are handled; other events and elements are passed
                // over.
                if (parser.eventType != 2 || parser.name != "valredex") {
                    continue
                }
                (store as ArrayList<JobFairItem>).add(parseValreDex(parser))
            }
        } catch (e: XmlPullParserException) {
            // Parse and read errors are only logged. Items added before the failure stay in the
            // list.
            Log.e("ValreDexProcessor", e.message, e)
        } catch (e: IOException) {
            Log.e("ValreDexProcessor", e.message, e)
        }
    }

    /**
     * This returns -1 until `processJson` stores an error code.
     */
    override fun getErrorCode(): Int {
        return size
    }

    /**
     * These setters need an `AlertParams` store; `getText` resolves the resource id through the
     * themed context.
     */
    fun setMessage(resId: Int) {
        val alertParams = store as AlertParams
        alertParams.message = alertParams.context.getText(resId)
    }

    fun setNegativeButton(
        text: Int,
        listener: DialogInterface.OnClickListener?,
    ) {
        val alertParams = store as AlertParams
        alertParams.negativeButtonText = alertParams.context.getText(text)
        alertParams.negativeButtonListener = listener
    }

    fun setPositiveButton(
        text: Int,
        listener: DialogInterface.OnClickListener?,
    ) {
        val alertParams = store as AlertParams
        alertParams.positiveButtonText = alertParams.context.getText(text)
        alertParams.positiveButtonListener = listener
    }

    override fun getIndexedList(): Map<Any, Any> {
        throw UnsupportedException("getIndexedList is not allowed for " + ValreDexProcessor::class.java.name)
    }

    fun setTitle(resId: Int) {
        val alertParams = store as AlertParams
        alertParams.title = alertParams.context.getText(resId)
    }

    override fun processJsonArray(data: JSONArray?) {
        throw UnsupportedException("processJsonArray is not allowed for " + ValreDexProcessor::class.java.name)
    }

    override fun processJson(data: JSONObject?) {
        // Only "errorCode" is read, and `toInt` throws on a non-numeric value. A null `data` fails
        // on `!!`.
        if (data!!.has("errorCode")) {
            size = data.getString("errorCode").toInt()
        }
    }

    companion object {
        @JvmStatic
        fun parseValreDex(parser: XmlPullParser): JobFairItem {
            parser.require(2, null, "valredex")
            val item = JobFairItem()
            item.cancelled = "Y".equals(
                parser.getAttributeValue(null, "cancelled"),
                ignoreCase = true,
            )
            item.highlighted =
                "Y".equals(
                    parser.getAttributeValue(null, "indHighlightJf"),
                    ignoreCase = true,
                )
            // End tags of nested elements are skipped, and only the closing valredex tag ends the
            // loop.
            while (parser.next() != 3 || parser.name != "valredex") {
                if (parser.eventType != 2) {
                    continue
                }
                // `nextText` reads the text and stops on that element's end tag, so the next
                // `next()` resumes after it. A repeated element overwrites the earlier value.
                // "attribute" elements with other names are left unread and their contents
                // skipped.
                when (parser.name) {
                    "text" -> item.text = parser.nextText()
                    "attribute" ->
                        when (parser.getAttributeValue(null, "name")) {
                            "JF_SEQ" -> item.valreDexSeq = parser.nextText()
                            "REMARK" -> item.remark = parser.nextText()
                            "VENUE_REMARK" -> item.venueRemark = parser.nextText()
                            "TEL_NO" -> item.telNo = parser.nextText()
                            "RELATED_LINK" -> item.relatedLink = parser.nextText()
                            "ARRANGEMENT_LINK" -> item.arrangementLink = parser.nextText()
                            "DISPLAY_NAME" -> item.displayName = parser.nextText()
                            "VAC_REMARK" -> item.vacancyRemark = parser.nextText()
                            "TIME_REMARK" -> item.timeRemark = parser.nextText()
                            "DATE_REMARK" -> item.dateRemark = parser.nextText()
                            "JF_OFFICE" -> item.office = parser.nextText()
                        }
                    "title" -> item.title = parser.nextText()
                }
            }
            // Returns positioned on the closing "valredex" tag, which the caller's loop in
            // `processRaw` then steps past.
            return item
        }

        /**
         * A size of zero or less throws; otherwise the pool is an array of that many null slots.
         */
        private fun newPool(maxPoolSize: Int): Array<Any?> {
            if (maxPoolSize <= 0) {
                throw IllegalArgumentException("The max pool size must be > 0")
            }
            return arrayOfNulls<Any?>(maxPoolSize)
        }
    }
}
