/*
 * Wraps one SQLite database file holding a single table of named images (id, name, blob), opened
 * through a nested SQLiteOpenHelper. Most read and write methods get the database from the helper
 * on each call. clearOldDefault and setNewDefault use the db field that only open() assigns, so
 * open() must come before them. createDataBase can fill a missing database from an app asset, and
 * doBackup and doRestore copy the raw database file to and from a backup folder on external
 * storage, reporting each outcome with a toast.
 */
package com.melrorex.cpatologia.imagem;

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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

public class DbImagem {
private final Context databaseContext;
private final Context context;
private static final String DATABASE_NAME = "IMAGEM.data";
private static final String DATABASE_PATH= "/data/data/com.melrorex.cpatologia/databases/";
private String backupDirectory="/MELROREX/PATOLOGIA/BACKUP/";
private static final String TABLE_IMAGE = "image";
private static final int DATABASE_VERSION = 1;
private static final String ID="id";
private static final String NOME="nome";
private static final String IMAGE="image";
private DatabaseHelper DBHelper;
private SQLiteDatabase db;
/**
 * Creates the image table on first open. On a version change it drops the table with all its rows
 * and recreates it empty.
 */
private static class DatabaseHelper extends SQLiteOpenHelper {
DatabaseHelper(Context context) {
super(context, DATABASE_NAME, null, DATABASE_VERSION);
}

@Override
public void onCreate(SQLiteDatabase db) {
String CREATE_IMAGE_TABLE = "CREATE TABLE " + TABLE_IMAGE + "("
+ ID + " INTEGER PRIMARY KEY," + NOME + " TEXT,"
+ IMAGE + " BLOB"+
")";
db.execSQL(CREATE_IMAGE_TABLE);
}

@Override
public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

db.execSQL("DROP TABLE IF EXISTS "+ TABLE_IMAGE);
onCreate(db);
}
}
public DbImagem(Context ctx)
{ this.context = ctx;
DBHelper = new DatabaseHelper(context);
this.databaseContext=ctx;


}

public void createDataBase() throws IOException
{
//If the database does not exist, copy it from the assets.

boolean dbExist = checkDataBase();
if(!dbExist)
{
//Calling this method and empty database will be created into the default system path
		
DBHelper.getReadableDatabase();
DBHelper.close();

try {
copyDataBase();
}
catch (IOException e)
{
// The copy failure is wrapped in an Error, so callers catching the declared IOException will not
// catch it.
throw new Error("Error copying database");
}
}
}
/**
 * Returns whether the file at DATABASE_PATH plus DATABASE_NAME opens read-only. An
 * SQLiteException, such as for an absent file, yields false.
 */
private boolean checkDataBase()
{SQLiteDatabase checkDB = null;
try{

checkDB = SQLiteDatabase.openDatabase(DATABASE_PATH+DATABASE_NAME, null,
SQLiteDatabase.OPEN_READONLY);

}catch(SQLiteException e){
}
if(checkDB != null){
checkDB.close();
}
return checkDB != null;
}
private void copyDataBase() throws IOException
{
InputStream Input=databaseContext.getAssets().open(DATABASE_NAME);
String outFileName=DATABASE_PATH+DATABASE_NAME;
OutputStream Output = new FileOutputStream(outFileName);
byte[] buffer = new byte[1024];
int length;
// Copies in 1024-byte chunks until read signals the end; a 2500-byte asset takes writes of 1024,
// 1024 and 452 bytes.
while ((length = Input.read(buffer))>0)
{
Output.write(buffer, 0, length);
}

Output.flush();
Output.close();
Input.close();
}

public DbImagem open() throws SQLException
{ db=DBHelper.getWritableDatabase();
return this;
}

public void close()
{
DBHelper.close();
}
/**
 * Only name and blob are put, so SQLite assigns the INTEGER PRIMARY KEY id. The database is closed
 * after the insert.
 */
public void addimage(image image) {
SQLiteDatabase db = DBHelper.getWritableDatabase();

ContentValues values = new ContentValues();
values.put(NOME, image.nome); //Nome
values.put(IMAGE,image.image);



db.insert(TABLE_IMAGE, null, values);
db.close();

}
image getimage(int id) {
SQLiteDatabase db = DBHelper.getReadableDatabase();

Cursor cursor = db.query(TABLE_IMAGE, new String[] { ID,
NOME, IMAGE }, ID + "=?",
new String[] { String.valueOf(id) }, null, null, null, null);
if (cursor != null)
cursor.moveToFirst();

// Columns are read by position in the ID, NOME, IMAGE order the query requests, and the id text is
// parsed back to an int.
image img = new image(Integer.parseInt(cursor.getString(0)),
cursor.getString(1),cursor.getBlob(2));
cursor.close();
return img;
}

public List<image> getAllImages() {

List<image> imageList = new ArrayList<image>();

// SELECT * yields columns in table order (id, nome, image), which the positional reads below rely
// on. Rows come sorted by name.
String selectQuery = "SELECT  * FROM " + TABLE_IMAGE+" ORDER BY "+NOME;

SQLiteDatabase db = DBHelper.getWritableDatabase();
Cursor cursor = db.rawQuery(selectQuery, null);

if (cursor.moveToFirst()) {
do {
image img = new image();
img.setID(Integer.parseInt(cursor.getString(0)));
img.setNome(cursor.getString(1));
img.setImage(cursor.getBlob(2));

imageList.add(img);
} while (cursor.moveToNext());
}
cursor.close();
db.close();

return imageList;
}

public int updateimage(image image) {
SQLiteDatabase db = DBHelper.getWritableDatabase();

ContentValues values = new ContentValues();
values.put(NOME, image.getNome());
values.put(IMAGE, image.getImage());



return db.update(TABLE_IMAGE, values, ID  + " = ?",
new String[] { String.valueOf(image.getID()) });
}

public void deleteImage(image image) {
SQLiteDatabase db = DBHelper.getWritableDatabase();
db.delete(TABLE_IMAGE, ID + " = ?",
new String[] { String.valueOf(image.getID()) });
db.close();
}

public int getimageCount() {
String countQuery = "SELECT  * FROM " + TABLE_IMAGE;
Cursor cursor = DBHelper.getReadableDatabase().rawQuery(countQuery, null);
int count = cursor.getCount();
cursor.close();

return count;
}



/**
 * Changes fieldName from 'D' to 'N' in tbName and returns true if any row changed. With
 * groupindicator "NA" this applies to the whole table. Otherwise it applies only where
 * groupindicatorfield equals groupindicator, which is bound as a parameter. For example, field
 * def, group field tipo and indicator A give WHERE def='D' and tipo = ? with A.
 */
public boolean clearOldDefault(String tbName, String fieldName, String groupindicatorfield, String groupindicator)
{
ContentValues args = new ContentValues();
args.put(fieldName, "N");
String whereArg=fieldName+"=" + "'D'";
String[] whereValues = null;
if (!groupindicator.equals("NA")){whereArg+=" and "+groupindicatorfield +" = ?"; whereValues = new String[] { groupindicator };}

   return db.update(tbName, args, whereArg, whereValues)>0;
}

/**
 * Sets fieldName to "D" where fieldnameid equals rowid, which is written into the clause as a
 * number (for example id=7). Returns true if any row changed.
 */
public boolean setNewDefault(long rowid, String fieldnameid, String tbName, String fieldName){
	ContentValues args = new ContentValues();
    args.put(fieldName, "D");
    String whereArg=fieldnameid+"=" + rowid;
    return db.update(tbName, args, whereArg, null)>0;
}

//metodos de restore e backup do banco de dados
public void doBackup() {
try {
File sdcard = Environment.getExternalStorageDirectory();
if (sdcard.canWrite()) {
File currentDB = new File(DATABASE_PATH,DATABASE_NAME);
File backupDir= new File(sdcard.getPath()+ backupDirectory);
backupDir.mkdirs();
File backupDB = new File(backupDir,DATABASE_NAME);
if (currentDB.exists()) {
// transferFrom copies cu.size() bytes from position 0, so the backup holds the whole database file
// as it stands at that moment.
FileChannel cu = new FileInputStream(currentDB).getChannel();
FileChannel ba = new FileOutputStream(backupDB).getChannel();
ba.transferFrom(cu, 0, cu.size());
cu.close();
ba.close();
Toast.makeText(context, "Backup complet", Toast.LENGTH_LONG).show();
} else {
Toast.makeText(context, "Cannot backup, Source DB not found",
Toast.LENGTH_LONG).show();
}
} else {
Toast.makeText(context, "Cannot backup. SD card is not writeable",
Toast.LENGTH_LONG).show();
}
} catch (Exception e) {
Toast.makeText(context, "Internal error, Cannot backup",
Toast.LENGTH_LONG).show();
}
}

public void doRestore() {
try {
File sdcard = Environment.getExternalStorageDirectory();
if (sdcard.canRead()) {
File currentDB = new File(DATABASE_PATH,DATABASE_NAME);
File backupDir= new File(sdcard.getPath()+ backupDirectory);
File backupDB = new File(backupDir,DATABASE_NAME);
if (backupDB.exists()) {
FileChannel ba = new FileInputStream(backupDB).getChannel();
// Opening this output stream truncates the live database file before the backup bytes are written
// over it.
FileChannel cu = new FileOutputStream(currentDB).getChannel();
cu.transferFrom(ba, 0, ba.size());
ba.close();
cu.close();
Toast.makeText(context, "Restore complete", Toast.LENGTH_LONG)
.show();
} else {
Toast.makeText(context, "Cannot Restore, Back up DB not found",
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
