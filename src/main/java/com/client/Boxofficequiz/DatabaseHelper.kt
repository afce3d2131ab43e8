/*
 * Keeps a movie quiz's questions, ticket balances and scores in a local SQLite database with three
 * tables: BOXOFFICE_QUIZ, TICKET_TABLE and SCORE_TABLE. onCreate builds the empty tables, and
 * initDatabaseData fills them once by running the SQL lines of a bundled asset. Every non-id
 * column is TEXT, so the readers turn stored numbers back into Int with getInt, and the updaters
 * write new totals with toString. Most readers take the value from the last matching row, or
 * return 0 or an empty string when no row matches, and then close the database. Each count updater
 * calls such a reader first and then writes the adjusted value back.
 */
package com.client.Boxofficequiz

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * context is kept as a property because initDatabaseData needs it for the asset manager and the
 * preference class; factory may be null, which gives the default cursors.
 */
public class DatabaseHelper (var context: Context, factory: SQLiteDatabase.CursorFactory?) : SQLiteOpenHelper(context, DATABASE_NAME, factory, DATABASE_VERSION) {

    companion object {
        /**
         * SQLiteOpenHelper compares this with the version stored in the file, and raising it
         * triggers onUpgrade, which wipes all three tables.
         */
        private val DATABASE_VERSION = 1
        private val DATABASE_NAME = "boxoffice_quiz.db"
        /**
         * Quiz table columns: one row per movie question, keyed by the autoincrement _ID that the
         * per-question readers and updateMovie match on.
         */
        public val TABLE_NAME = "BOXOFFICE_QUIZ"
        public val COLUMN_ID = "_ID"
        public val COLUMN_MOVIE_NAME = "MOVIE_NAME"
        public val COLUMN_TYPE = "TYPE_CATEGORY"
        public val COLUMN_LEVEL = "LEVEL"
        public val COLUMN_SCORES = "SCORES"
        public val COLUMN_TICKETS = "TICKETS"
        public val COLUMN_HINT1 = "HINT1"
        public val COLUMN_HINT2 = "HINT2"
        public val COLUMN_YEAR = "YEAR"
        public val COLUMN_HINT1_USED = "HINT1_USED"
        public val COLUMN_HINT2_USED = "HINT2_USED"
        public val COLUMN_IS_PLAYED = "IS_PLAYED"
        public val COLUMN_RESOLVED = "IS_RESOLVED"

        /**
         * Ticket and score tables hold running totals, one row per type string, which the updaters
         * change in place rather than inserting new rows.
         */
        public val TABLE_NAME2 = "TICKET_TABLE"
        public val TICKET_ID = "TICKET_ID"
        public val TICKET_COUNT = "TICKET_COUNT"
        public val TICKET_TYPE = "TICKET_TYPE"

        public val TABLE_NAME3 = "SCORE_TABLE"
        public val SCORE_ID = "SCORE_ID"
        public val SCORE_COUNT = "SCORE_COUNT"
        public val SCORE_TYPE = "SCORE_TYPE"
    }

    /**
     * Runs only when the database file does not exist yet. All three tables start empty, and rows
     * come only from initDatabaseData or other SQL.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val CREATE_QUIZ_TABLE = ("CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_MOVIE_NAME + " TEXT,"
                + COLUMN_TYPE + " TEXT,"
                + COLUMN_LEVEL + " TEXT,"
                + COLUMN_SCORES + " TEXT,"
                + COLUMN_TICKETS + " TEXT,"
                + COLUMN_HINT1 + " TEXT,"
                + COLUMN_HINT2 + " TEXT,"
                + COLUMN_YEAR + " TEXT,"
                + COLUMN_HINT1_USED + " TEXT,"
                + COLUMN_HINT2_USED + " TEXT,"
                + COLUMN_IS_PLAYED + " TEXT,"
                + COLUMN_RESOLVED + " TEXT" + ")")
        // create quiz table
        db.execSQL(CREATE_QUIZ_TABLE)

        // TICKET_TYPE and SCORE_TYPE have no UNIQUE constraint, so duplicate types are possible,
        // and the readers then return the last row read.
        val CREATE_TICKET_TABLE = ("CREATE TABLE " + TABLE_NAME2 + "("
                + TICKET_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TICKET_COUNT + " TEXT,"
                + TICKET_TYPE + " TEXT" + ")")
        // create ticket table
        db.execSQL(CREATE_TICKET_TABLE)

        val CREATE_SCORE_TABLE = ("CREATE TABLE " + TABLE_NAME3 + "("
                + SCORE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SCORE_COUNT + " TEXT,"
                + SCORE_TYPE + " TEXT" + ")")
        // create score table
        db.execSQL(CREATE_SCORE_TABLE)
    }

    /**
     * Drops every table, including earned tickets and scores, and rebuilds them empty. Nothing
     * here reseeds the quiz data.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME3")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME2")
        onCreate(db)

    }

    /**
     * Runs each line of the asset MovieQuiz.txt as one SQL statement, so every line must be a
     * complete statement. All lines share one transaction: if a read fails, everything executed so
     * far is rolled back, and the preference flags below stay unwritten, so the next start retries.
     */
    fun initDatabaseData() {
        // Opening the writable database first creates the file and runs onCreate on first use, so
        // the tables exist before any seed line runs.
        val db = writableDatabase
        var br : BufferedReader? = null
        // The single transaction commits all seed statements at once; without it each execSQL
        // would commit on its own.
        db.beginTransaction()
        try {
            val resources = this.context.resources
            // A missing asset throws FileNotFoundException, which is an IOException, so it reaches
            // the catch below with br still null.
            val isr = InputStreamReader(resources.assets.open("MovieQuiz.txt"))
            br = BufferedReader(isr, 4096)
            var line : String?
            line = br.readLine()
            while (line != null) {
                line.trim()
                Log.e("ababa", "error found : $line")
                // A malformed line throws SQLException, which is not caught here. The finally
                // block still ends the transaction uncommitted, and the exception leaves the
                // method before the preference flags are written.
                db.execSQL(line)
                line = br.readLine()

            }

            // Reached only after every line ran; endTransaction commits only when this was called.
            db.setTransactionSuccessful()
        }
        catch (ioEx: IOException) {
            Log.e("Database", "read database init file error")
            // The finally block still runs after this return, but the preference writes below are
            // skipped.
            return
        }
        finally {
            db.endTransaction()
            try {
                // br is null when the asset could not be opened, so the safe call avoids closing
                // nothing.
                br?.close()
            }
            catch (ioEx2: IOException) {
                Log.e("Database", "buffer reader close error")
            }
        }

        //set the shared preference variable
        val spc = SharedPreferenceClass(this.context)
        spc.writeFirstBollywoodInstallStatus(false)
        spc.writeFirstHollywoodInstallStatus(false)
    }

    /**
     * A null where clause deletes every row but keeps the table. The result is true no matter how
     * many rows were removed.
     */
    public fun deleteQuizTable() : Boolean {
        val db = writableDatabase
        db.delete(TABLE_NAME, null, null)
        return true
    }

    public fun deleteScoreTable() : Boolean {
        val db = writableDatabase
        db.delete(TABLE_NAME3, null, null)
        return true
    }

    public fun deleteTicketTable() : Boolean {
        val db = writableDatabase
        db.delete(TABLE_NAME2, null, null)
        return true
    }

    /**
     * Returns an open cursor already on its first row, or on no row when the table is empty. The
     * caller must close it.
     */
    public fun getMovieRecords() : Cursor {
        val db = readableDatabase
        val selectQuery = "SELECT * FROM $TABLE_NAME"

        val cursor = db.rawQuery(selectQuery, null) ?: throw NullPointerException()
        cursor.moveToFirst()
        val hasRows = cursor.moveToFirst()
        if (hasRows) {
            // Logs a full dump through a separate query; the returned string is discarded.
            tableToString(db, TABLE_NAME)
        }
        return cursor
    }

    fun tableToString(db: SQLiteDatabase, tableName: String): String {
        var tableString = String.format("Table %s:\n", tableName)
        // A separate cursor leaves the caller's cursor position untouched and is closed here.
        val allRows = db.rawQuery("SELECT * FROM $tableName", null)
        tableString += cursorToString(allRows)
        allRows.close()
        Log.d("ababa", tableString)
        return tableString
    }

    /**
     * Produces one header line of column names, then one line per row with each cell as "[ value ]
     * ". For example, columns A and B with one row (1, x) give "[ A ] [ B ] \n[ 1 ] [ x ] \n". An
     * empty cursor gives an empty string, and the cursor ends past its last row.
     */
    fun cursorToString(cursor: Cursor): String {
        var cursorString = ""
        if (cursor.moveToFirst()) {
            val columnNames = cursor.columnNames
            for (name in columnNames)
                cursorString += String.format("[ %s ] ", name)
            cursorString += "\n"

            do {
                for (name in columnNames) {
                    // getString returns null for a NULL cell, which %s prints as "null".
                    cursorString += String.format("[ %s ] ", cursor.getString(cursor.getColumnIndex(name)))
                }
                cursorString += "\n"

            }
            while (cursor.moveToNext())
        }
        return cursorString
    }

    /**
     * Since _ID is the primary key, at most one row matches. SQLite converts the TEXT value of
     * TICKETS, so "7" becomes 7, and no match returns 0.
     */
    public fun getTicketNumber(id: String): Int {
        var tickets : Int = 0
        val db = readableDatabase
        val selectQuery: String = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf("" + id))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                tickets = cursor.getInt(cursor.getColumnIndex(COLUMN_TICKETS))
            } while (cursor.moveToNext())
        }
        cursor.close()
        // Closing here means the next readableDatabase or writableDatabase call reopens the file.
        db.close()
        return tickets
    }

    /**
     * Same lookup as getTicketNumber, but it reads the SCORES column.
     */
    public fun getMovieScore(id: String): Int {
        var score : Int = 0
        val db = readableDatabase
        val selectQuery: String = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf("" + id))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                score = cursor.getInt(cursor.getColumnIndex(COLUMN_SCORES))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return score
    }

    /**
     * type is a TICKET_TYPE value. If several rows share the type, the last one read wins.
     */
    public fun getTicketCount(type: String): Int {
        var tickets : Int = 0
        val db = readableDatabase
        val selectQuery: String = "SELECT * FROM $TABLE_NAME2 WHERE $TICKET_TYPE = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(type))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                tickets = cursor.getInt(cursor.getColumnIndex(TICKET_COUNT))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return tickets
    }

    /**
     * Counterpart of getTicketCount for SCORE_TABLE: the last row with this SCORE_TYPE wins, and
     * no match returns 0.
     */
    public fun getScoreCount(type: String): Int {
        var score : Int = 0
        val db = readableDatabase
        val selectQuery: String = "SELECT * FROM $TABLE_NAME3 WHERE $SCORE_TYPE = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(type))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                score = cursor.getInt(cursor.getColumnIndex(SCORE_COUNT))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return score
    }

    /**
     * Returns HINT1 of the row whose _ID is id, or an empty string when no row matches.
     */
    public fun getHint1(id: Int): String {
        val db = readableDatabase
        var linetext:String = ""
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                linetext = cursor.getString(cursor.getColumnIndex(COLUMN_HINT1))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return linetext
    }

    /**
     * Same lookup as getHint1, reading HINT2.
     */
    public fun getHint2(id: Int): String {
        val db = readableDatabase
        var linetext:String = ""
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                linetext = cursor.getString(cursor.getColumnIndex(COLUMN_HINT2))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return linetext
    }

    /**
     * Same query and result as getTicketNumber, but it takes the id as an Int.
     */
    public fun getHint_ticketcount(id: Int): Int {
        var tickets : Int = 0
        val db = readableDatabase
        val selectQuery: String = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf("" + id))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                tickets = cursor.getInt(cursor.getColumnIndex(COLUMN_TICKETS))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return tickets
    }

    /**
     * Returns the MOVIE_NAME value of the row whose _ID is id, or an empty string when no row
     * matches.
     */
    public fun getHint3(id: Int): String {
        val db = readableDatabase
        var linetext:String = ""
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        val cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                linetext = cursor.getString(cursor.getColumnIndex(COLUMN_MOVIE_NAME))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return linetext
    }

    /**
     * Overwrites TICKETS, SCORES and IS_PLAYED of one question. When hint3_use is true the ticket
     * argument is ignored and 0 is stored, which TEXT affinity keeps as "0". It returns true even
     * when no row has that id.
     */
    public fun updateMovie(id:String, ticket:String, score:String, isplayed:String, hint3_use:Boolean): Boolean{
        val values = ContentValues()
        if(hint3_use)
            values.put(COLUMN_TICKETS, 0)
        else
            values.put(COLUMN_TICKETS, ticket)
        values.put(COLUMN_SCORES, score)
        values.put(COLUMN_IS_PLAYED, isplayed)
        writableDatabase.update(TABLE_NAME, values, "$COLUMN_ID =? ", arrayOf(id))
        return true
    }

    /**
     * This is a read-then-write on the row whose TICKET_TYPE equals type. For example, a count of 10
     * with ticket 3 stores "13". If no row has that type, nothing is written and no row is
     * created.
     */
    public fun updateTicketCount(type:String, ticket:Int): Boolean{
        val values = ContentValues()
        // getTicketCount runs twice, once for the log and once for the value, and each call closes
        // the database before the update reopens it.
        Log.d("eeeeee", (getTicketCount(type) + ticket).toString())
        values.put(TICKET_COUNT, (getTicketCount(type) + ticket).toString())
        writableDatabase.update(TABLE_NAME2, values, "$TICKET_TYPE =? ", arrayOf(type))
        return true
    }

    /**
     * Same read-then-write as updateTicketCount on SCORE_TABLE. For example, a score of 20 plus 5
     * stores "25", and a missing type writes nothing.
     */
    public fun updateScoreCount(type:String, score:Int): Boolean{
        val values = ContentValues()
        values.put(SCORE_COUNT, (getScoreCount(type) + score).toString())
        writableDatabase.update(TABLE_NAME3, values, "$SCORE_TYPE =? ", arrayOf(type))
        return true
    }

    public fun updateScoreAfterTicketsTakenCount(type:String, ticket:Int): Boolean{
        val values = ContentValues()
        // Subtracts without a lower bound, so 20 minus 3 stores "17" and 2 minus 3 stores "-1".
        values.put(SCORE_COUNT, (getScoreCount(type) - ticket).toString())
        writableDatabase.update(TABLE_NAME3, values, "$SCORE_TYPE =? ", arrayOf(type))
        return true
    }

    /**
     * Hint 2 costs 2 tickets of this type. The count is not clamped, so 1 becomes "-1".
     */
    public fun updateHint2(type:String): Boolean{
        val values = ContentValues()
        values.put(TICKET_COUNT, (getTicketCount(type) - 2).toString())
        writableDatabase.update(TABLE_NAME2, values, "$TICKET_TYPE =? ", arrayOf(type))
        return true
    }

    /**
     * Hint 3 costs 5 tickets of this type and is not clamped either.
     */
    public fun updateHint3(type:String): Boolean{
        val values = ContentValues()
        values.put(TICKET_COUNT, (getTicketCount(type) - 5).toString())
        writableDatabase.update(TABLE_NAME2, values, "$TICKET_TYPE =? ", arrayOf(type))
        return true
    }

    /**
     * level is matched against LEVEL. YEAR and IS_RESOLVED are not copied into the model. The
     * list is empty when nothing matches.
     */
    public fun getMovieName(level: String, type:String): MutableList<MovieNameModel> {
        // Builds one model per matching row in cursor order and keeps every value as the stored
        // string.
        val lineList = ArrayList<MovieNameModel>()
        val db = readableDatabase
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_LEVEL =? AND $COLUMN_TYPE =?"

        val cursor = db.rawQuery(selectQuery, arrayOf(level, type))
        if(cursor!= null && cursor.moveToFirst()){
            do {
                var line :  MovieNameModel = MovieNameModel()
                // The integer _ID is read as text, so 12 becomes "12".
                line.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID))
                line.movie_name = cursor.getString(cursor.getColumnIndex(COLUMN_MOVIE_NAME))
                line.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE))
                line.level = cursor.getString(cursor.getColumnIndex(COLUMN_LEVEL))
                line.scores = cursor.getString(cursor.getColumnIndex(COLUMN_SCORES))
                line.tickets = cursor.getString(cursor.getColumnIndex(COLUMN_TICKETS))
                line.hint1 = cursor.getString(cursor.getColumnIndex(COLUMN_HINT1))
                line.hint2 = cursor.getString(cursor.getColumnIndex(COLUMN_HINT2))
                line.hint1_used = cursor.getString(cursor.getColumnIndex(COLUMN_HINT1_USED))
                line.hint2_used = cursor.getString(cursor.getColumnIndex(COLUMN_HINT2_USED))
                line.is_played = cursor.getString(cursor.getColumnIndex(COLUMN_IS_PLAYED))

                lineList.add(line)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return lineList
    }

    /**
     * Counts matching rows from cursor.count without building models. An empty match gives 0.
     */
    public fun getMovieCount(level: String, type:String): Int {
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_LEVEL = ? AND $COLUMN_TYPE =?"
        val cursor = readableDatabase.rawQuery(selectQuery, arrayOf(level, type))
        val count = cursor.count
        cursor.close()
        return count
    }

    /**
     * isplayed is compared with IS_PLAYED; TYPE_CATEGORY is not matched, so rows of every type at
     * this level are counted.
     */
    public fun getplayedcount(level: String, isplayed:String): Int {
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_LEVEL = ? AND $COLUMN_IS_PLAYED =?"
        val cursor = readableDatabase.rawQuery(selectQuery, arrayOf(level, isplayed))
        val count = cursor.count
        cursor.close()
        return count
    }
}
