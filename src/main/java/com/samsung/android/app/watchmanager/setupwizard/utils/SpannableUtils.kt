/*
 * Turns a format string holding two positional placeholders into styled text, in which the part
 * between them is a bold, underlined, clickable link, and puts that text on a TextView.
 * makeSingleClickableSpanText strips both placeholders, works out the link range and passes it to
 * initSpannableStringBuilder, which attaches the spans. It then sets up the view for link clicks,
 * with a pressed highlight driven by its own touch listener.
 */
package com.samsung.android.app.watchmanager.setupwizard.utils

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.samsung.android.app.watchmanager.R

object SpannableUtils {

    /**
     * Adds a ClickableSpan and a bold StyleSpan over the same start..end range; with
     * exclusive-exclusive flags, text inserted at either edge stays outside the link.
     */
    private fun initSpannableStringBuilder(
        resources: Resources?,
        string: SpannableString,
        start: Int,
        end: Int,
        linkTextColorId: Int,
        doSomething: () -> Unit
    ) {
        // Clickable span
        string.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                doSomething()
                widget.invalidate()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // With null resources, the color that super set, the default link color, stays in
                // place.
                resources?.let {
                    ds.color = it.getColor(linkTextColorId)
                }
                ds.isUnderlineText = true
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Bold span
        string.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

    }

    fun makeSingleClickableSpanText(
        resources: Resources?,
        view: TextView?,
        wholeText: String,
        firstArg: Int,
        secondArg : Int,
        linkTextColorId: Int = R.color.gray_scale_text_color2,
        doSomething: () -> Unit
    ) {
        val start = wholeText.indexOf("%$firstArg\$s")

        // The end is moved back by one placeholder length because removing the first placeholder
        // shifts the text left; e.g. "Read %1$sterms%2$s now" gives start 5 and end 14 - 4 = 10,
        // which matches "terms" in "Read terms now".
        val end = wholeText.indexOf("%$secondArg\$s") - "%$secondArg\$s".length

        val modifiedString = wholeText.replace("%$firstArg\$s", "").replace("%$secondArg\$s", "")

        val string = SpannableString(modifiedString)

        initSpannableStringBuilder(resources, string, start, end, linkTextColorId, doSomething)

        view?.apply {
            setText(string, TextView.BufferType.SPANNABLE)
            isClickable = true
            isFocusable = true
            isFocusableInTouchMode = true
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT

            // The event goes to the view's own onTouchEvent first so LinkMovementMethod still
            // handles the click; the listener then only swaps the highlight color, shown while
            // pressed (red if resources is null) and cleared on up or cancel, and it consumes
            // every event.
            setOnTouchListener { v: View?, event ->
                v?.onTouchEvent(event)
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        highlightColor = resources?.getColor(R.color.ripple_bg_color) ?: Color.RED
                        invalidate()
                        true
                    }

                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        highlightColor = Color.TRANSPARENT
                        invalidate()
                        true
                    }

                    else -> true
                }
            }
        }
    }
}
