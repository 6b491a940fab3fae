/*
 * Wraps one SQLite table of fourteen text columns plus an image blob, stored in the database file
 * PATOLOGIA.data. createDataBase fills that file from a bundled asset of the same name when the
 * file cannot be opened. open must run before any query or write, because each of those methods
 * uses the db field it sets. Rows are inserted or updated from strings and an image file path,
 * then read back through cursorTopatologia into patologia objects, or returned as cursors filtered
 * by substring. doBackup and doRestore copy the raw database file to and from a fixed folder on
 * external storage.
 */
package com.melrorex.cpatologia.cadastros;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DbPatologia {
	/**
	 * Column names; the order in allColumns, not the order in DATABASE_CREATE, decides the
	 * positions cursorTopatologia reads.
	 */
	public static final String ID = "_id";
	public static final String PT_NVMW1 = "Nvmw1";
	public static final String PT_NVMW2 = "Nvmw2";
	public static final String PT_NVMW3 = "Nvmw3";
	public static final String PT_NVMW4 = "Nvmw4";
	public static final String PT_NVMW5 = "Nvmw5";
	public static final String PT_NVMW6 = "Nvmw6";
	public static final String PT_NVMW7 = "Nvmw7";
	public static final String PT_NVMW8 = "Nvmw8";
	public static final String PT_NVMW9 = "Nvmw9";
	public static final String PT_NVMW10 = "Nvmw10";
	public static final String PT_NVMW11 = "Nvmw11";
	public static final String PT_NVMW12 = "Nvmw12";
	public static final String PT_NVMW13 = "Nvmw13";
	public static final String PT_NVMW14 = "Nvmw14";
	public static final String FOTO = "foto";

	private static final String DATABASE_NAME = "PATOLOGIA.data";
	/**
	 * Fixed app database folder; checkDataBase, copyDataBase, doBackup and doRestore all build
	 * file paths from it rather than asking the helper.
	 */
	private static final String DATABASE_PATH = "/data/data/com.melrorex.cpatologia/databases/";
	public static final String TABLE_NAME = "patologia";
	private static final int DATABASE_VERSION = 1;
	/**
	 * Every text column is NOT NULL and FOTO is the only nullable column; Nvmw3 is declared last
	 * among the text columns, so queries always name their columns instead of relying on table
	 * order.
	 */
	private static final String DATABASE_CREATE = "create table " + TABLE_NAME
			+ "( " + ID + " integer primary key autoincrement, " + PT_NVMW1
			+ " text not null, " + PT_NVMW2 + " text not null, " + PT_NVMW4
			+ " text not null , " + PT_NVMW5 + " text not null, " + PT_NVMW6
			+ " text not null, " + PT_NVMW7 + " text not null, " + PT_NVMW8
			+ " text not null, " + PT_NVMW9 + " text not null, " + PT_NVMW10
			+ " text not null, " + PT_NVMW11 + " text not null, " + PT_NVMW12
			+ " text not null, " + PT_NVMW13 + " text not null, " + PT_NVMW14
			+ " text not null," + PT_NVMW3 + "  text not null, " + FOTO
			+ " BLOB);";

	/**
	 * Opens or creates PATOLOGIA.data at version 1; onCreate runs only when the file has no schema
	 * yet, and onUpgrade does nothing.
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

	/**
	 * Projection in the order cursorTopatologia expects: _id at 0, Nvmw1 through Nvmw14 at 1 to
	 * 14, foto at 15.
	 */
	private String[] allColumns = { ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,
			PT_NVMW5, PT_NVMW6, PT_NVMW7, PT_NVMW8, PT_NVMW9, PT_NVMW10,
			PT_NVMW11, PT_NVMW12, PT_NVMW13, PT_NVMW14, FOTO };
	/**
	 * Set by open and null until then, so every query, insert, update and delete needs open to be
	 * called first.
	 */
	private SQLiteDatabase db;
	private final Context context;
	private DatabaseHelper DBHelper;
	private final Context databaseContext;
	/**
	 * Appended to the external storage root path; the leading and trailing slashes let plain
	 * concatenation form the folder path.
	 */
	private String backupDirectory = "/MELROREX/PATOLOGIA/BACKUP/";

	public DbPatologia(Context ctx) {
		context = ctx;
		DBHelper = new DatabaseHelper(context);
		databaseContext = ctx;
	}

	/**
	 * If the database file cannot be opened, the helper first creates it, which also creates the
	 * databases folder, and is closed. The file is then overwritten with the bundled asset. A
	 * failed copy becomes an Error, not a checked exception, so callers cannot catch it as an
	 * IOException.
	 */
	public void createDataBase() {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			this.DBHelper.getReadableDatabase();
			this.DBHelper.close();
			try {
				this.copyDataBase();
			} catch (IOException e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Returns true only when the file at the fixed path opens read-only; any SQLiteException, such
	 * as one for a missing file, yields false. The handle is closed at once, because the open only
	 * tests whether the file exists.
	 */
	private boolean checkDataBase() {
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

	/**
	 * Streams the asset named PATOLOGIA.data into the database path in 1024-byte chunks, replacing
	 * the file the helper created there.
	 */
	private void copyDataBase() throws IOException {
		InputStream Input = databaseContext.getAssets().open(DATABASE_NAME);
		String outFileName = DATABASE_PATH + DATABASE_NAME;
		OutputStream Output = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = Input.read(buffer)) > 0) {
			Output.write(buffer, 0, length);
		}
		Output.flush();
		Output.close();
		Input.close();

	}

	/**
	 * Returns this so the call can be chained after the constructor.
	 */
	public DbPatologia open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Closes the helper's database; open must be called again before db is used.
	 */
	public void close() {
		DBHelper.close();
	}

	/**
	 * Inserts one row and returns it as read back from the table. When image is non-null, the
	 * file's bytes are read into an array sized by the file's length; if the file cannot be
	 * opened, FOTO is stored as null.
	 */
	public patologia createpatologia(String nvmw1, String nvmw2, String nvmw3,
			String nvmw4, String nvmw5, String nvmw6, String nvmw7,
			String nvmw8, String nvmw9, String nvmw10, String nvmw11,
			String nvmw12, String nvmw13, String nvmw14, String image) {
		ContentValues values = new ContentValues();
		byte[] imgbt = null;
		if (image != null) {
			File imagefile = new File(image);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(imagefile);
				imgbt = new byte[(int) imagefile.length()];
				fis.read(imgbt);
			} catch (FileNotFoundException e) {

			} catch (IOException e1) {

			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {

					}
				}
			}
		}

		values.put(PT_NVMW1, nvmw1);
		values.put(PT_NVMW2, nvmw2);
		values.put(PT_NVMW3, nvmw3);
		values.put(PT_NVMW4, nvmw4);
		values.put(PT_NVMW5, nvmw5);
		values.put(PT_NVMW6, nvmw6);
		values.put(PT_NVMW7, nvmw7);
		values.put(PT_NVMW8, nvmw8);
		values.put(PT_NVMW9, nvmw9);
		values.put(PT_NVMW10, nvmw10);
		values.put(PT_NVMW11, nvmw11);
		values.put(PT_NVMW12, nvmw12);
		values.put(PT_NVMW13, nvmw13);
		values.put(PT_NVMW14, nvmw14);
		values.put(FOTO, imgbt);
		// The new row is queried by the id that insert returned, so the result carries its
		// assigned _id.
		long insertId = db.insert(TABLE_NAME, null, values);
		Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = " + insertId,
				null, null, null, null);
		cursor.moveToFirst();
		patologia newpatologia = cursorTopatologia(cursor);
		cursor.close();
		return newpatologia;
	}

	/**
	 * Rewrites row idp with the given text values, reads it back by id and returns it; the image
	 * is read the same way as in createpatologia.
	 */
	public patologia createpatologiaupdate(long idp, String nvmw1,
			String nvmw2, String nvmw3, String nvmw4, String nvmw5,
			String nvmw6, String nvmw7, String nvmw8, String nvmw9,
			String nvmw10, String nvmw11, String nvmw12, String nvmw13,
			String nvmw14, String image) {
		ContentValues values = new ContentValues();
		byte[] imgbt = null;

		if (image != null) {
			File imagefile = new File(image);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(imagefile);
				imgbt = new byte[(int) imagefile.length()];
				fis.read(imgbt);
			} catch (FileNotFoundException e) {

			} catch (IOException e1) {

			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e) {

					}
				}
			}

		}
		values.put(PT_NVMW1, nvmw1);
		values.put(PT_NVMW2, nvmw2);
		values.put(PT_NVMW3, nvmw3);
		values.put(PT_NVMW4, nvmw4);
		values.put(PT_NVMW5, nvmw5);
		values.put(PT_NVMW6, nvmw6);
		values.put(PT_NVMW7, nvmw7);
		values.put(PT_NVMW8, nvmw8);
		values.put(PT_NVMW9, nvmw9);
		values.put(PT_NVMW10, nvmw10);
		values.put(PT_NVMW11, nvmw11);
		values.put(PT_NVMW12, nvmw12);
		values.put(PT_NVMW13, nvmw13);
		values.put(PT_NVMW14, nvmw14);
		if (imgbt != null) values.put(FOTO, imgbt);
		// Every text column is rewritten. FOTO only when the image was read, so a missing or
		// unreadable file keeps the photo already stored.
		db.update(TABLE_NAME, values, ID + "=" + idp, null);
		// reload the updated row by its id
		Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = " + idp,
				null, null, null, null);
		cursor.moveToFirst();
		patologia newpatologia = cursorTopatologia(cursor);
		cursor.close();
		return newpatologia;
	}

	/**
	 * Deletes the row whose _id equals idpatologia; an unknown id deletes nothing.
	 */
	public void Eliminapatologia(long idpatologia) {
		db.delete(TABLE_NAME, ID + " = " + idpatologia, null);
	}

	/**
	 * Reads the columns by position, so the cursor must use the allColumns order and sit on a row;
	 * only foto is looked up by name.
	 */
	private patologia cursorTopatologia(Cursor cursor) {
		byte[] img = cursor.getBlob(cursor.getColumnIndex(FOTO));

		patologia newpatologia = new patologia(cursor.getLong(0),
				cursor.getString(1), cursor.getString(2), cursor.getString(3),
				cursor.getString(4), cursor.getString(5), cursor.getString(6),
				cursor.getString(7), cursor.getString(8), cursor.getString(9),
				cursor.getString(10), cursor.getString(11),
				cursor.getString(12), cursor.getString(13),
				cursor.getString(14), img);
		return newpatologia;
	}

	/**
	 * With null or empty input, returns every row. Otherwise it returns distinct rows whose Nvmw1
	 * contains the text anywhere: "ab" becomes the pattern %ab% and matches "cabo". The cursor is
	 * left on its first row, and the caller must close it.
	 */
	public Cursor getpatologias(String inputText) {
		Cursor mCursor = null;
		if (inputText == null || inputText.length() == 0) {
			mCursor = db.query(
					TABLE_NAME,
					new String[] { ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,
							PT_NVMW5, PT_NVMW6, PT_NVMW7, PT_NVMW8, PT_NVMW9,
							PT_NVMW10, PT_NVMW11, PT_NVMW12, PT_NVMW13,
							PT_NVMW14, FOTO }, null, null, null, null, null);
		} else {
			mCursor = db.query(
					true,
					TABLE_NAME,
					new String[] { ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,
							PT_NVMW5, PT_NVMW6, PT_NVMW7, PT_NVMW8, PT_NVMW9,
							PT_NVMW10, PT_NVMW11, PT_NVMW12, PT_NVMW13,
							PT_NVMW14, FOTO }, PT_NVMW1 + " like ?",
					new String[] { "%" + inputText + "%" }, null, null, null,
					null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Same search as getpatologias, but it matches against Nvmw3.
	 */
	public Cursor getpatologias2(String inputText) {
		Cursor mCursor = null;
		if (inputText == null || inputText.length() == 0) {
			mCursor = db.query(
					TABLE_NAME,
					new String[] { ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,
							PT_NVMW5, PT_NVMW6, PT_NVMW7, PT_NVMW8, PT_NVMW9,
							PT_NVMW10, PT_NVMW11, PT_NVMW12, PT_NVMW13,
							PT_NVMW14, FOTO }, null, null, null, null, null);
		} else {
			mCursor = db.query(
					true,
					TABLE_NAME,
					new String[] { ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,
							PT_NVMW5, PT_NVMW6, PT_NVMW7, PT_NVMW8, PT_NVMW9,
							PT_NVMW10, PT_NVMW11, PT_NVMW12, PT_NVMW13,
							PT_NVMW14, FOTO }, PT_NVMW3 + " like ?",
					new String[] { "%" + inputText + "%" }, null, null, null,
					null);
		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;
	}

	/**
	 * Returns only _id, Nvmw1, Nvmw3 and foto for every row, so cursorTopatologia cannot read this
	 * cursor; unlike the search methods, it does not move the cursor to its first row.
	 */
	public Cursor getpatologiass() {
		Cursor mCursor = db.rawQuery("select " + ID + ", " + PT_NVMW1 + ","
				+ PT_NVMW3 + "," + FOTO + " from " + TABLE_NAME, null);
		return mCursor;

	}

	/**
	 * Loads one row by id through cursorTopatologia.
	 */
	public patologia getpatologia(long idpatologia) {
		Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = "
				+ idpatologia, null, null, null, null);
		cursor.moveToFirst();
		patologia newpatologia = cursorTopatologia(cursor);
		cursor.close();
		return newpatologia;
	}

	/**
	 * Changes fieldName from 'D' to 'N' in any table tbName. The groupindicator "NA" means no
	 * group filter; any other value limits the change to rows where groupindicatorfield equals it.
	 * For example, ("t","def","grp","A") updates where def='D' and grp = 'A'. Returns true when at
	 * least one row changed.
	 */
	public boolean clearOldDefault(String tbName, String fieldName,
			String groupindicatorfield, String groupindicator) {
		ContentValues args = new ContentValues();
		args.put(fieldName, "N");
		String whereArg = fieldName + "=" + "'D'";
		String[] whereArgs = null;
		if (!groupindicator.equals("NA")) {
			whereArg += " and " + groupindicatorfield + " = ?";
			whereArgs = new String[] { groupindicator };
		}
		return db.update(tbName, args, whereArg, whereArgs) > 0;
	}

	/**
	 * Marks the row whose fieldnameid equals rowid with 'D'. Calling clearOldDefault first for the
	 * same group leaves that row as the only 'D' in the group. Returns false when no row matched.
	 */
	public boolean setNewDefault(long rowid, String fieldnameid,
			String tbName, String fieldName) {
		ContentValues args = new ContentValues();
		args.put(fieldName, "D");
		String whereArg = fieldnameid + "=" + rowid;
		return db.update(tbName, args, whereArg, null) > 0;
	}

	/**
	 * Copies the database file byte for byte to the backup folder on external storage, creating
	 * the folder if needed; every outcome, including any exception, is reported only through a
	 * toast.
	 */
	public void doBackup() {

		try {
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canWrite()) {
				File currentDB = new File(DATABASE_PATH, DATABASE_NAME);
				File backupDir = new File(sdcard.getPath() + backupDirectory);
				backupDir.mkdirs();
				File backupDB = new File(backupDir, DATABASE_NAME);
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					// transferFrom, starting at position 0 with the source size, copies the whole
					// file into the backup, which FileOutputStream has just truncated.
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					Toast.makeText(context, "Backup complet",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context,
							"Cannot backup, Source DB not found",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context,
						"Cannot backup. SD card is not writeable",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "Internal error, Cannot backup",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Overwrites the database file with the backup copy from external storage; the outcome is
	 * reported only through a toast, and exceptions are swallowed.
	 */
	public void doRestore() {

		try {
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canRead()) {
				File currentDB = new File(DATABASE_PATH, DATABASE_NAME);
				File backupDir = new File(sdcard.getPath() + backupDirectory);
				File backupDB = new File(backupDir, DATABASE_NAME);
				if (backupDB.exists()) {
					FileChannel src = new FileInputStream(backupDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(currentDB)
							.getChannel();
					dst.transferFrom(src, 0, src.size());
					src.close();
					dst.close();
					Toast.makeText(context, "Restore complete",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(context,
							"Cannot Restore, Back up DB not found",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(context,
						"Cannot Restore. SD card is not readable",
						Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			Toast.makeText(context, "Internal error, Cannot Restore",
					Toast.LENGTH_LONG).show();
		}
	}

}
