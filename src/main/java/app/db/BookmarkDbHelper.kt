/*
 * Stores bookmarked ids in a one-table SQLite file, with each method getting its own database
 * handle and running a single statement. onCreate builds the bookmarks table on first open, and
 * onOpen turns off write-ahead logging each time a connection opens.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

class BookmarkDbHelper(context: Context) : SQLiteOpenHelper(context, "bookmark.db", null, 1) {

    fun deleteBookmark(id: Int) {
        val query = "DELETE FROM " + "bookmarks" + " WHERE id = " + id
        val db = this.readableDatabase
        val cursor = db.rawQuery(query, null)
        // rawQuery hands back a lazy cursor, so stepping it is what runs the DELETE; no rows come
        // back.
        cursor.moveToNext()
        cursor.close()
    }

    fun isBookmarked(id: Int): Boolean {
        val query = "SELECT * FROM bookmarks WHERE id == $id LIMIT 1"
        val db = this.readableDatabase
        val cursor = db.rawQuery(query, null)
        // moveToFirst is true only when a row with this id exists; the cursor is closed on both
        // branches.
        return if (cursor.moveToFirst()) {
            cursor.close()
            true
        } else {
            cursor.close()
            false
        }
    }

    fun addBookmark(id: Int) {
        val db = this.writableDatabase
        val contentValues = ContentValues()
        contentValues.put("id", id)
        // Since id is the primary key, inserting an existing id makes insert return -1 instead of
        // throwing.
        contentValues.put("marked", 10)
        db.insert("bookmarks", null, contentValues)
        db.close()
    }

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY, marked INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Log.d("Upgrade", "Cannot update DB")
    }

    override fun onOpen(db: SQLiteDatabase?) {
        super.onOpen(db)
        db?.disableWriteAheadLogging()
    }
}
