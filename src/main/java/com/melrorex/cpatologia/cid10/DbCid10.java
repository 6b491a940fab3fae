/*
 * Wraps the SQLite file CID10.data, which holds the cid10 table with _id, Nvmw1 and Nvmw2 columns.
 * Callers must call open(), which stores a writable handle in db, before any query or write, and
 * call close() when done. Insert, update and get read the affected row back into a Cid10, while
 * the search methods return live cursors that the caller must close. createDataBase can seed the
 * file from a raw resource, and doBackup and doRestore copy the whole file to and from a folder on
 * external storage, reporting each outcome with a Toast.
 */
package com.melrorex.cpatologia.cid10;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.widget.Toast;

import com.melrorex.cpatologia.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DbCid10 {

    public static final String PT_NVMW1 = "Nvmw1";
    public static final String PT_NVMW2 = "Nvmw2";
    /**
     * Cursor adapters need a column named "_id", which is why every query here selects ID.
     */
    public static final String ID = "_id";

    public static final String TABLE_NAME = "cid10";

    private static final String DATABASE_NAME = "CID10.data";
    /**
     * checkDataBase, copyDataBase, doBackup and doRestore all join this absolute path with
     * DATABASE_NAME instead of asking the context for it.
     */
    private static final String DATABASE_PATH = "/data/data/com.melrorex.cpatologia/databases/";
    /**
     * onUpgrade has no body, so raising this number alone does not change any existing schema.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Resolved against the external storage root in doBackup and doRestore.
     */
    private String backupDirectory = "/MELROREX/PATOLOGIA/BACKUP/";

    /**
     * Both text columns are NOT NULL, so an insert with a null value is rejected.
     */
    private static final String DATABASE_CREATE = "create table "
            + TABLE_NAME + "( " + ID + " integer primary key autoincrement, "
            + PT_NVMW1 + " text not null, " + PT_NVMW2
            + " text not null);";

    private final Context context;

    private DatabaseHelper DBHelper;

    private SQLiteDatabase db;

    /**
     * This order (_id, Nvmw1, Nvmw2) is what cursorTocid10 relies on when it reads indices 0, 1
     * and 2.
     */
    private String[] allColumns = { DbCid10.ID, DbCid10.PT_NVMW1,
            DbCid10.PT_NVMW2 };

    public DbCid10(Context ctx) {
        context = ctx;
        DBHelper = new DatabaseHelper(context);
        this.databaseContext = ctx;
    }

    /**
     * onCreate runs only when the helper finds no existing file, and then builds an empty table.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DATABASE_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    private final Context databaseContext;

    /**
     * When the file cannot be opened, getReadableDatabase creates it through the helper, the
     * helper is closed, and the raw resource's bytes then overwrite the file. A copy failure is
     * rethrown as an Error.
     */
    public void createDataBase() throws IOException {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            DBHelper.getReadableDatabase();
            DBHelper.close();
            try {
                copyDataBase();
            } catch (IOException e) {
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Returns true only if the file opens read-only. A missing or unreadable file raises
     * SQLiteException, which is swallowed and yields false. The test handle is closed at once.
     */
    public boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
        }

        if (checkDB != null) {
            checkDB.close();
        }

        return checkDB != null;
    }

    private void copyDataBase() throws IOException {
        InputStream myInput = context.getResources().openRawResource(
                R.raw.cid10);
        String outFileName = DATABASE_PATH + DATABASE_NAME;
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, so the loop ends when no more bytes arrive. Each pass
        // writes only the length actually read.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * getWritableDatabase may create the file and run onCreate on first use. Returning this lets
     * the call be chained.
     */
    public DbCid10 open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * After this, db still refers to the closed connection, so open() must be called again before
     * further use.
     */
    public void close() {
        DBHelper.close();
    }

    public Cid10 createcid10(String nvmw1, String nvmw2) {

        ContentValues values = new ContentValues();

        values.put(PT_NVMW1, nvmw1);
        values.put(PT_NVMW2, nvmw2);
        // insert returns the new row id, or -1 on failure. The row is then read back by that id so
        // the returned object holds the stored values.
        long insertId = db.insert(TABLE_NAME, null, values);
        Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = "
                + insertId, null, null, null, null);
        cursor.moveToFirst();
        Cid10 newcid10 = cursorTocid10(cursor);
        cursor.close();
        return newcid10;
    }

    public Cid10 createcid10update(long idc, String nvmw1, String nvmw2) {

        ContentValues values = new ContentValues();

        values.put(PT_NVMW1, nvmw1);
        values.put(PT_NVMW2, nvmw2);
        // Updates by id, then reads the same row back. If idc matches no row, the follow-up query
        // finds nothing to read.
        db.update(TABLE_NAME, values, ID + "=" + idc, null);
        Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = "
                + idc, null, null, null, null);
        cursor.moveToFirst();
        Cid10 newcid10 = cursorTocid10(cursor);
        cursor.close();
        return newcid10;
    }

    public void Eliminarcid10(int idcid10) {
        // Deleting an id that does not exist changes no rows.
        db.delete(TABLE_NAME, ID + " = " + idcid10, null);
    }

    /**
     * The cursor must already be positioned on a row whose columns are in allColumns order.
     */
    private Cid10 cursorTocid10(Cursor cursor) {
        Cid10 cid = new Cid10(cursor.getLong(0), cursor.getString(1),
                cursor.getString(2));
        return cid;
    }

    // Metodo para procurar os dados correspondentes a letra digitado
    public Cursor getcid10s(String inputText) {
        Cursor mCursor = null;

        // Null or empty text returns every row. Otherwise distinct rows whose Nvmw1 contains the
        // text anywhere are returned; for example "A0" matches both "A00" and "BA01". The % and _
        // characters in the input act as LIKE wildcards.
        if (inputText == null || inputText.length() == 0) {
            mCursor = db
                    .query(TABLE_NAME, new String[]{ID, PT_NVMW1,
                            PT_NVMW2}, null, null, null, null, null);

        } else {
            mCursor = db.query(true, TABLE_NAME, new String[]{ID,
                            PT_NVMW1, PT_NVMW2}, PT_NVMW1 + " like ?",
                    new String[]{"%" + inputText + "%"}, null, null, null, null
            );
        }

        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    // Metodo para procurar os dados correspondentes a letra digitado
    public Cursor getcid10s2(String inputText) {
        Cursor mCursor = null;

        // Same rules as getcid10s, but the match is on Nvmw2.
        if (inputText == null || inputText.length() == 0) {
            mCursor = db
                    .query(TABLE_NAME, new String[]{ID, PT_NVMW1,
                            PT_NVMW2}, null, null, null, null, null);

        } else {
            mCursor = db.query(true, TABLE_NAME, new String[]{ID,
                            PT_NVMW1, PT_NVMW2}, PT_NVMW2 + " like ?",
                    new String[]{"%" + inputText + "%"}, null, null, null, null
            );
        }

        if (mCursor != null) {
            mCursor.moveToFirst();
        }

        return mCursor;
    }

    /**
     * Returns all rows unsorted, without moving the cursor; the caller owns the cursor and must
     * close it.
     */
    public Cursor getcid10ss() {

        Cursor res = db.rawQuery("select " + ID + ", " + PT_NVMW1 + ""
                + "," + PT_NVMW2 + " from " + TABLE_NAME, null);

        return res;

    }

    /**
     * idcid10 must exist, because cursorTocid10 reads the first row.
     */
    public Cid10 getcid10(int idcid10) {

        // The id is concatenated into the WHERE text.
        Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = "
                + idcid10, null, null, null, null);

        cursor.moveToFirst();

        Cid10 cid = cursorTocid10(cursor);
        cursor.close();

        return cid;

    }

    /**
     * Sets fieldName to "N" on every row where it is 'D'. If groupindicator is not "NA", only rows
     * whose groupindicatorfield equals it are changed. Returns true when at least one row changed.
     * The table and column names are supplied by the caller.
     */
    public boolean clearOldDefault(String tbName, String fieldName,
                                   String groupindicatorfield, String groupindicator) {
        ContentValues args = new ContentValues();
        args.put(fieldName, "N");
        String whereArg = fieldName + "=" + "'D'";

        if (!groupindicator.equals("NA")) {
            whereArg = whereArg + " and " + groupindicatorfield + " = '"
                    + groupindicator + "'";
        }
        int numUpdates = db.update(tbName, args, whereArg, null);
        return (numUpdates > 0);
    }

    /**
     * Marks the single row whose fieldnameid equals rowid with "D"; this is the value
     * clearOldDefault later turns back to "N". Returns false if no row matched.
     */
    public boolean setNewDefault(long rowid, String fieldnameid,
                                 String tbName, String fieldName) {
        ContentValues args = new ContentValues();
        args.put(fieldName, "D");
        String whereArg = fieldnameid + "=" + rowid;
        int numUpdates = db.update(tbName, args, whereArg, null);
        return (numUpdates > 0);
    }

    public void doBackup() {
        try {
            File sd = Environment.getExternalStorageDirectory();

            // The backup goes ahead only if external storage is writable. mkdirs creates the
            // backup folder if needed, and any earlier backup file is overwritten.
            if (sd.canWrite()) {
                File currentDB = new File(DATABASE_PATH, DATABASE_NAME);
                File backupDir = new File(sd.getPath() + backupDirectory);
                backupDir.mkdirs();
                File backupDB = new File(backupDir, DATABASE_NAME);

                if (currentDB.exists()) {
                    FileChannel cu = new FileInputStream(currentDB).getChannel();
                    FileChannel ba = new FileOutputStream(backupDB).getChannel();
                    // Copies the whole file in one call, from byte 0 up to its current size.
                    ba.transferFrom(cu, 0, cu.size());
                    cu.close();
                    ba.close();

                    Toast.makeText(context, "Backup complet",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "Cannot backup, Source DB not found",
                            Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(context,
                        "Cannot backup. SD card is not writeable",
                        Toast.LENGTH_LONG).show();

            }
        } catch (Exception e) {

            // Any exception during the copy ends in this generic message, not a thrown error.
            Toast.makeText(context, "Internal error, Cannot backup",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void doRestore() {
        try {
            File sd = Environment.getExternalStorageDirectory();
            // The restore goes ahead only if external storage is readable and a backup file
            // exists. The live database file is then overwritten byte for byte.
            if (sd.canRead()) {
                File currentDB = new File(DATABASE_PATH, DATABASE_NAME);

                File backupDir = new File(sd.getPath() + backupDirectory);

                File backupDB = new File(backupDir, DATABASE_NAME);

                if (backupDB.exists()) {
                    FileChannel ba = new FileInputStream(backupDB).getChannel();
                    FileChannel cu = new FileOutputStream(currentDB).getChannel();
                    cu.transferFrom(ba, 0, ba.size());
                    ba.close();
                    cu.close();
                    Toast.makeText(context, "Restore complete",
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context,
                            "Cannot Restore, Back up DB not found",
                            Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Cannot Restore. SD card is not readable",
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Internal error, Cannot Restore",
                    Toast.LENGTH_LONG).show();
        }
    }
}
