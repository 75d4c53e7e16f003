/*
 * Gathers the ranges that each rule in RuleEntry.MADANI_RULES finds in the text, renders them as
 * HTML through HtmlSpanParser, and returns that HTML parsed into a styled Spanned.
 */
package app.dialog

import android.content.Context
import android.text.Spanned
import android.util.Log
import androidx.core.text.HtmlCompat
import spans.SpanMarker
import app.html.HtmlSpanParser

class AyahRuleChecker(@JvmField val context: Context) {

	fun checkText(s: String): Spanned {
		val parser = HtmlSpanParser()
		val markers = mutableListOf<SpanMarker>()

		RuleEntry.MADANI_RULES.forEach { markers.addAll(it.rule.findRanges(s)) }
		// Markers are ordered by start offset before rendering, and the stable sort keeps rule
		// order among markers with equal starts.
		markers.sortBy { it.start }

		val build=(parser.render(s,markers))
		Log.e("Check ->", build)

		return HtmlCompat.fromHtml(parser.render(s,markers),HtmlCompat.FROM_HTML_MODE_LEGACY)
	}
}
