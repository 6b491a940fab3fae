/*
 * Stores entries with two text columns, Nvmw1 and Nvmw2, and an optional image blob in one SQLite
 * table, and returns them as Definicao objects or as Cursors for list adapters. DatabaseHelper
 * creates the table, and createDataBase can overwrite a freshly created file with a copy of the
 * same-named asset. Callers must call open() before any query, insert, update or delete, because
 * db is assigned only there, and must call close() to release the helper. doBackup and doRestore
 * copy the database file to and from a directory under external storage and report the outcome
 * with a Toast.
 */
package com.melrorex.cpatologia.dicionario;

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

public class DbDicionario {
	public static final String TABLE_NAME = "dicionario";
	public static final String ID = "_id";
	public static final String PT_NVMW1 = "Nvmw1";
	public static final String PT_NVMW2 = "Nvmw2";
	public static final String FOTO = "foto";

	private static final String DATABASE_NAME = "DICIONARIO.data";
	/**
	 * Both text columns are NOT NULL while foto may be NULL, so an entry without an image is valid
	 * but one without either text is rejected by SQLite.
	 */
	private static final String DATABASE_CREATE = "create table dicionario( "
			+ "_id integer primary key autoincrement, " + "Nvmw1 text not null, "
			+ "Nvmw2 text not null , " + "foto BLOB" + ");";

	/**
	 * onUpgrade does nothing, so raising this number leaves an existing table exactly as it is.
	 */
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper DBHelper;
	private SQLiteDatabase db;
	/**
	 * The order here matters: cursorTodefinicao reads _id, Nvmw1 and Nvmw2 by positions 0, 1 and
	 * 2.
	 */
	private String[] allColumns = { ID, PT_NVMW1, PT_NVMW2, FOTO };
	/**
	 * Appended to the external storage path by doBackup and doRestore, so both use the same backup
	 * file.
	 */
	private String backupDirectory = "/MELROREX/PATOLOGIA/BACKUP/";
	private final Context context;

	private final Context databaseContext;
	/**
	 * The same folder the helper writes to; checkDataBase and copyDataBase build the full file
	 * path from it.
	 */
	private static final String DATABASE_PATH = "/data/data/com.melrorex.cpatologia/databases/";

	public DbDicionario(Context ctx) {
		this.context = ctx;
		DBHelper = new DatabaseHelper(context);
		this.databaseContext = ctx;
	}

	/**
	 * Copies the asset only when checkDataBase cannot open the file, so an existing database is
	 * never overwritten here.
	 */
	public void createDataBase() throws IOException {

		boolean dbExist = checkDataBase();

		if (!dbExist) {

			// Opening through the helper creates the file and runs onCreate; closing it right away
			// lets copyDataBase overwrite a file that nothing holds open.
			this.DBHelper.getReadableDatabase();
			this.DBHelper.close();

			try {
				copyDataBase();
			} catch (IOException e) {
				// The IOException is rethrown as an unchecked Error, so callers see an Error
				// rather than the declared IOException.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Returns true only if the file opens read-only; any SQLiteException, such as a missing file,
	 * counts as "does not exist".
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;

		try {
			String myPath = DATABASE_PATH + DATABASE_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

		} catch (SQLiteException e) {
			// database does not exist yet
		}

		if (checkDB != null) {

			checkDB.close();

		}

		return checkDB != null;
	}

	// copies the prepopulated database from the assets over the created one
	private void copyDataBase() throws IOException {

		InputStream myInput = databaseContext.getAssets().open(DATABASE_NAME);

		String outFileName = DATABASE_PATH + DATABASE_NAME;

		OutputStream myOutput = new FileOutputStream(outFileName);

		// Copies in 1024-byte chunks until read returns -1 at the end of the asset.
		byte[] buffer = new byte[1024];
		int length;
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();

	}

	/**
	 * Returns this so construction and opening can be chained, as in new DbDicionario(ctx).open().
	 */
	public DbDicionario open() throws SQLException {
		db = DBHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		DBHelper.close();
	}

	/**
	 * Reads the whole image file into one array sized to the file length, with a single read call.
	 * If the file is not found, fileby stays null and the row gets a NULL foto; read and close
	 * errors are swallowed.
	 */
	public Definicao createdefinicao(String nvmw1, String nvmw2, String image) {
		ContentValues values = new ContentValues();
		byte[] fileby = null;
		if (image != null) {
			FileInputStream fio = null;
			File file = new File(image);
			try {
				fio = new FileInputStream(file);
				fileby = new byte[(int) file.length()];
				fio.read(fileby);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				if (fio != null) {
					try {
						fio.close();
					} catch (IOException e) {
					}
				}
			}

		}
		values.put(PT_NVMW1, nvmw1);
		values.put(PT_NVMW2, nvmw2);
		values.put(FOTO, fileby);
		// insert returns the new row id, or -1 if SQLite rejects the row.
		long insertId = db.insert(TABLE_NAME, null, values);
		// Reads the row back so the returned Definicao holds exactly what was stored, including
		// the generated _id.
		Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = " + insertId,
				null, null, null, null);
		cursor.moveToFirst();
		Definicao newdefinicao = cursorTodefinicao(cursor);
		cursor.close();
		return newdefinicao;
	}

	/**
	 * Works like createdefinicao but replaces the fields of row idd. The foto is replaced only
	 * when the image was read, so a missing or unreadable file keeps the stored one.
	 */
	public Definicao createdefinicaoupdate(long idd, String nvmw1,
			String nvmw2, String image) {
		ContentValues values = new ContentValues();
		byte[] fileby = null;
		if (image != null) {
			FileInputStream fio = null;
			File file = new File(image);
			try {
				fio = new FileInputStream(file);
				fileby = new byte[(int) file.length()];
				fio.read(fileby);
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} finally {
				if (fio != null) {
					try {
						fio.close();
					} catch (IOException e) {
					}
				}
			}

		}
		values.put(PT_NVMW1, nvmw1);
		values.put(PT_NVMW2, nvmw2);
		if (fileby != null) values.put(FOTO, fileby);
		// The id is concatenated into the WHERE clause, so only row idd changes; if no such row
		// exists, nothing is updated.
		db.update(TABLE_NAME, values, "_id=" + idd, null);

		// Reads the updated row back, so the result shows the kept foto when none was supplied.
		Cursor cursor = db.query(TABLE_NAME, allColumns, ID + " = " + idd,
				null, null, null, null);
		cursor.moveToFirst();
		Definicao newdefinicao = cursorTodefinicao(cursor);
		cursor.close();
		return newdefinicao;
	}

	/**
	 * Deleting an id that matches no row changes nothing and raises no error.
	 */
	public void Eliminardefinicao(int iddefinicao) {
		db.delete(TABLE_NAME, ID + " = " + iddefinicao, null);
	}

	/**
	 * Expects the cursor already positioned on a row with the columns in allColumns order; foto
	 * alone is found by name.
	 */
	private Definicao cursorTodefinicao(Cursor cursor) {

		byte[] blob = cursor.getBlob(cursor.getColumnIndex(FOTO));

		Definicao definicao = new Definicao(cursor.getLong(0),
				cursor.getString(1), cursor.getString(2), blob);

		return definicao;
	}

	/**
	 * A null or empty input returns every row; otherwise a DISTINCT substring match on Nvmw1. For
	 * input "ab" the bound argument is "%ab%", so any Nvmw1 containing "ab" matches, and % or _
	 * typed by the user act as wildcards.
	 */
	public Cursor getdefinicaos(String inputText) {
		Cursor mCursor = null;
		if (inputText == null || inputText.length() == 0) {
			mCursor = db.query(TABLE_NAME, new String[] { ID, PT_NVMW1,
					PT_NVMW2, FOTO }, null, null, null, null, null);
		} else {
			mCursor = db.query(true, TABLE_NAME, new String[] { ID, PT_NVMW1,
					PT_NVMW2, FOTO }, PT_NVMW1 + " like ?",
					new String[] { "%" + inputText + "%" }, null, null, null, null);

		}
		if (mCursor != null) {
			// Positioned on the first row before returning; the caller owns the cursor and must
			// close it.
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Same as getdefinicaos, but matches against Nvmw2.
	 */
	public Cursor getdefinicaos2(String inputText) {
		Cursor mCursor = null;
		if (inputText == null || inputText.length() == 0) {
			mCursor = db.query(TABLE_NAME, new String[] { ID, PT_NVMW1,
					PT_NVMW2, FOTO }, null, null, null, null, null);
		} else {
			mCursor = db.query(true, TABLE_NAME, new String[] { ID, PT_NVMW1,
					PT_NVMW2, FOTO }, PT_NVMW2 + " like ?",
					new String[] { "%" + inputText + "%" }, null, null, null, null);

		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	/**
	 * Returns every row with the cursor not yet moved; the caller owns and closes it, as
	 * DicionarioActivity does through its adapter.
	 */
	public Cursor getdefinicaoss() {
		Cursor cursor = db.rawQuery(
				"select _id, Nvmw1,Nvmw2,foto from dicionario", null);
		return cursor;

	}

	public Definicao getdefinicao(int iddefinicao) {
		Definicao newdefinicao;
		Cursor cursor = db.query(TABLE_NAME, allColumns,
				ID + " = " + iddefinicao, null, null, null, null);
		cursor.moveToFirst();
		newdefinicao = cursorTodefinicao(cursor);
		cursor.close();
		return newdefinicao;
	}

	/**
	 * Sets fieldName to "N" on every row where it is 'D'. The group value "NA" means no group
	 * filter; any other value limits the change to rows whose groupindicatorfield equals it.
	 * Returns true when at least one row changed; groupindicator must not be null.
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
		return (db.update(tbName, args, whereArg, whereArgs) > 0);
	}

	/**
	 * Calling clearOldDefault first and then this leaves rowid as the only 'D' row in that scope.
	 */
	public boolean setNewDefault(long rowid, String fieldnameid,
			String tbName, String fieldName) {

		ContentValues args = new ContentValues();
		args.put(fieldName, "D");
		String whereArg = fieldnameid + "=" + rowid;
		return (db.update(tbName, args, whereArg, null) > 0);
	}

	public void doBackup() {
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			// Checks that external storage is writable before creating the backup folder; mkdirs
			// does nothing if it already exists.
			if (sdcard.canWrite()) {
				File currentDB = new File(
						"/data/data/com.melrorex.cpatologia/databases/",
						DATABASE_NAME);
				File backupDir = new File(sdcard.getPath() + backupDirectory);
				backupDir.mkdirs();

				File backupDB = new File(backupDir,
						DATABASE_NAME);
				if (currentDB.exists()) {
					FileChannel src = new FileInputStream(currentDB)
							.getChannel();
					FileChannel dst = new FileOutputStream(backupDB)
							.getChannel();
					// Copies the whole file in one transfer, replacing any earlier backup of the
					// same name.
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
	 * Mirror of doBackup: overwrites the live database file with the backup copy, after checking
	 * that external storage is readable.
	 */
	public void doRestore() {
		try {
			File sdcard = Environment.getExternalStorageDirectory();
			if (sdcard.canRead()) {
				File currentDB = new File(
						"/data/data/com.melrorex.cpatologia/databases/",
						DATABASE_NAME);
				File backupDir = new File(sdcard.getPath() + backupDirectory);
				File backupDB = new File(backupDir,
						DATABASE_NAME);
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

	/**
	 * The helper only creates the schema; onCreate runs when the database file has no schema yet.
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
}
