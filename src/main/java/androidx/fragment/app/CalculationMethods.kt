package androidx.fragment.app

import app.html.HtmlSpanParser

/** Calculation parameters for a method number; the prayer times come from the city's table, so any method gives the same parameters. */
object CalculationMethods {
    @JvmStatic
    fun parameters(method: Int): HtmlSpanParser = HtmlSpanParser()
}
