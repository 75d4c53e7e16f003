package app.data

import android.content.Context
import app.db.QuranDbHelper
import app.db.QuranTranslationDbHelper

/**
 * The Quran tables: the surahs, and the verse texts of the chosen translation (TRANSLATION),
 * Arabic script (ARABIC_TYPE) and the transliteration, as ParaAyatFragment picks them.
 */
class QuranRepository(context: Context) {
    private val prefs = context.getSharedPreferences("APPLICATION_DATA", Context.MODE_PRIVATE)

    val surahDao = QuranDbHelper(context)
    val translationDao = QuranTranslationDbHelper(context, prefs.getString("TRANSLATION", "en_sahih")!!)
    val arabicDao = QuranTranslationDbHelper(context, if (prefs.getBoolean("ARABIC_TYPE", true)) "utsmani" else "indopak")
    val transliterationDao = QuranTranslationDbHelper(context, "latin")
}
