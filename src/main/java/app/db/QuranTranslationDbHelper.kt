package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.renralin.namozvaqti.model.TranslationModel

/**
 * One verse-text database (a translation, an Arabic script or the transliteration), copied from
 * the assets at start; its table `translation` holds id, surah, ayah and text.
 */
class QuranTranslationDbHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /** The verses with ids from start to end, at most count of them, in id order. */
    fun getTranslations(start: Int, end: Int, count: Int): ArrayList<TranslationModel> {
        val list = ArrayList<TranslationModel>()
        readableDatabase.rawQuery(
            "SELECT * FROM translation WHERE id BETWEEN ? AND ? ORDER BY id LIMIT ?",
            arrayOf(start.toString(), end.toString(), count.toString())
        ).use { cursor ->
            while (cursor.moveToNext()) {
                list.add(TranslationModel(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2), cursor.getString(3)))
            }
        }
        return list
    }

    /** The same verses under the name QuranRepository's callers use. */
    fun getVerses(start: Int, end: Int, count: Int) = getTranslations(start, end, count)
}
