/*
 * Reads juz and surah records from an SQLite database by positional column index and maps each row
 * into a model object. getJuz reads from para, getSurah from surah, and getSurahsByLanguage from
 * bookmark, which is the only table onCreate defines, using the column name fields. Each read
 * opens the readable database, moves a cursor to its first row and closes the cursor before
 * returning, giving null or an empty list when nothing matches. onUpgrade only logs, so the schema
 * stays as created at version 1.
 */
package app.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import com.renralin.namozvaqti.model.JuzModel
import com.renralin.namozvaqti.model.Surah

class QuranDbHelper(context: Context) : SQLiteOpenHelper(context, "namozvaqti", null, 1) {

    val idColumn = "id"
    val nameColumn = "name"
    val arabicColumn = "arabic"
    val revelationColumn = "revelation"
    val languageColumn = "language"
    val verseColumn = "verse"
    val startColumn = "start"
    val endColumn = "end"
    val postIdColumn = "post_id"


    fun getJuz(id: Int): JuzModel? {
        val query = "SELECT * FROM para WHERE id == $id LIMIT 1"
        val db = this.readableDatabase
        val cursor = db.rawQuery(query, null)

        return if (cursor.moveToFirst()) {
            // The constructor takes columns 0 and 1 first, then 3, 4 and 5, and column 2 last, so
            // the order differs from the table's.
            val juzModel = JuzModel(cursor.getInt(0), cursor.getString(1), cursor.getInt(3),
                cursor.getInt(4), cursor.getInt(5), cursor.getInt(2))
            cursor.close()

            juzModel
        } else {
            cursor.close()
            null
        }
    }

    fun getSurahsByLanguage(language: String): ArrayList<Surah> {
        // The language value is bound as a selection argument rather than joined into the SQL
        // text.
        val query = "SELECT * FROM bookmark WHERE language = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(query, arrayOf(language))
        val surahs: ArrayList<Surah> = ArrayList()

        if (cursor.moveToFirst()) {
            do {
                // Indices follow the bookmark column order in onCreate: 6 is post_id, 0 to 2 are
                // name, arabic and revelation, 5 is verse, and 7 and 8 are start and end; language
                // at 3 and id at 4 are not read.
                val surah = Surah(cursor.getInt(6), cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getInt(5), cursor.getInt(7), cursor.getInt(8))
                surahs.add(surah)
            } while (cursor.moveToNext())
        }

        cursor.close()

        return surahs
    }


    fun getSurah(id: Int): Surah? {
        val query = "SELECT * FROM surah WHERE id == $id LIMIT 1"
        val db = this.readableDatabase
        val cursor = db.rawQuery(query, null)

        return if (cursor.moveToFirst()) {
            val surah = Surah(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6))

            cursor.close()

            surah
        } else {
            cursor.close()
            null
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(" CREATE TABLE bookmark ("
                + nameColumn + " TEXT NOT NULL, "
                + arabicColumn + " TEXT NOT NULL, "
                + revelationColumn + " TEXT NOT NULL, "
                + languageColumn + " TEXT NOT NULL, "
                + idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                + verseColumn + " INTEGER NOT NULL, "
                + postIdColumn + " INTEGER NOT NULL, "
                + startColumn + " INTEGER NOT NULL, "
                + endColumn + " INTEGER NOT NULL);")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Log.d("SQLite", "Database is readonly")
    }

}
