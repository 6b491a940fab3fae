package com.melrorex.cpatologia.Medicamentos;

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

/**
 * Wraps the single medication table: its schema, opening through a helper, a first-run copy of a
 * database bundled in assets, row insert, update, lookup and delete, and file-level backup and
 * restore on external storage.
 */
public class DbMedicamentos {
	
 
  /**
   * The database version
   */
  private static final int DATABASE_VERSION = 1;

  /**
   * The database file name
   */
  private static final String DATABASE_NAME = "MEDICAMENTOS.data";

	/**
   * The table name used in the db
   */
  public static final String TABLE_NAME = "medicamentos";

  /**
   * column 0 (type long) in table
   */
  public static final String ID = "_id";

  /**
   * column 1 (type String) in table
   */
  public static final String PT_NVMW1 = "Nvmw1";

  /**
   * column 2 (type String) in table
   */
  public static final String PT_NVMW2 = "Nvmw2";

  /**
   * column 3 (type String) in table
   */
  public static final String PT_NVMW3 = "Nvmw3";
  /**
   * column 4 (type String) in table
   */
  public static final String PT_NVMW4 = "Nvmw4";
  
  /**
   * column 5 (type String) in table
   */
  public static final String PT_NVMW5 = "Nvmw5";
  
  /**
   * column 6 (type String) in table
   */
  public static final String PT_NVMW6 = "Nvmw6";

  /**
   * column 7 (type BLOB) in table
   */
  public static final String FOTO = "foto";

  /**
   * Keep this order: cursorTomedicamento reads ID and the six text columns by position 0 to 6, and
   * only FOTO by name.
   */
  private String[] allColumns = {
	      ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,PT_NVMW5,PT_NVMW6, FOTO };

	  /**
   * To create the table structure
   */
  private static final String DATABASE_CREATE =
    "create table " + TABLE_NAME + "( "
    + ID + " integer primary key autoincrement, "
    + PT_NVMW1 + " text not null, "
    + PT_NVMW2 + " text not null, "
    + PT_NVMW3 + " text not null, "
    + PT_NVMW4 + " text not null, "
    + PT_NVMW5 + " text not null,"
    + PT_NVMW6 + " text not null , "
    + FOTO + " BLOB);";
	
  //databse ops begin

  /**
   * The database name with path
   */
  private static final String DATABASE_PATH =
    "/data/data/com.melrorex.cpatologia/databases/";

  /**
   * The actual database
   */
  private SQLiteDatabase db;

  /**
   * Application context using this database
   */
  private final Context context;

  /**
   * The helper object used to manage this database
   */
  private DatabaseHelper DBHelper;

  /**
   * Hold the context as this may be required to open input stream to
   * read from 'assets'
   */
  private final Context databaseContext;

  /**
   * Backup file direcotry
   */
  private String backupDirectory = "/MELROREX/PATOLOGIA/BACKUP/";
  
	  /**
	   * Constructor
	   * @param ctx 
	   *  Application context
	   */
  public DbMedicamentos(Context ctx) {
	    // get reference to application context
	    this.context = ctx;
	    // get reference to create or open the db
	    DBHelper = new DatabaseHelper(context);
	    this.databaseContext = ctx;
	  }

  /**
   * Manages the creation and open of this db
   */
  private static class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Constructor
     * @param context
     *  Application context 
     */
    DatabaseHelper(Context context) {
      // The helper creates and opens a file by this name; copyDataBase, doBackup and doRestore
      // build DATABASE_PATH plus the same name, so both must refer to the one file.
      super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    /**
     * Create the schema
     */
    public void onCreate(SQLiteDatabase db) {
      // Runs only when the helper creates a new file. In createDataBase that new file is then
      // overwritten by the asset copy, so the bundled database must already hold this table in
      // this shape.
      db.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // no-op
    }

  }
  
  
  /**
   * Creates a empty database on the system and rewrites it with your own database.
   * */
  public void createDataBase() throws IOException{
    // The asset copy happens only when no database opens, so rows saved on an earlier run are
    // never replaced by the bundled file.
    boolean dbExist = checkDataBase();
    if (!dbExist){
      // create the empty database that the copy will overwrite
      DBHelper.getReadableDatabase();
      DBHelper.close();
      // copy only if there was no pre-existing database
      try {
        // do the actual copying of the database
        copyDataBase();
      } catch (IOException e) {
        // unable to copy
        throw new Error("Error copying database");
      }
    }
  }
  
	  /**
	   * Checks if the data base exists
	   * @return
	   *  true if database exists, false otherwise
	   */
	  private boolean checkDataBase(){
		    SQLiteDatabase checkDB = null;
		 
		    // Any SQLiteException on open, a missing file included, counts as "no database".
		    try{
		      String myPath = DATABASE_PATH + DATABASE_NAME;
		      // open database in read only mode
		      checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
		    } catch(SQLiteException e){
		    	  // database does't exist yet.
		    }
		 
		    if(checkDB != null){
		      // Only whether the open worked matters, so the handle is closed at once.
		      checkDB.close();
		    }
		 
		    return checkDB != null;
		  }

  /**
   * Copies your database from the local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.
   * This is done by transfering bytestream.
   * */
  private void copyDataBase() throws IOException {
    // open local db as input stream
    InputStream Input = databaseContext.getAssets().open(DATABASE_NAME);
 
    // path to just created empty db
    String outFileName = DATABASE_PATH + DATABASE_NAME;
 
    // open the empty db as output stream
    OutputStream Output = new FileOutputStream(outFileName);
 
    // transfer bytewise to the empty file
    byte[] buffer = new byte[1024];
    int length;
    // read returns -1 at end of stream, which ends the loop; each write uses the count actually
    // read, so the last short chunk is not padded.
    while ((length = Input.read(buffer)) > 0) {
      Output.write(buffer, 0, length);
    }
 
    // close streams
    Output.flush();
    Output.close();
    Input.close();
  }
  
  
  /**
   * Opens the database for manipulation
   * @return
   *  handle to this db instance
   * @throws SQLException
   *  if the database cannot be accessed
   */
  public DbMedicamentos open()
    throws SQLException {
    // Must be called before any insert, update, query or delete here, since they all use db.
    db = DBHelper.getWritableDatabase();
    return this;
  }

  /**
   * Close the database
   */
  public void close() {
    // Closes the database behind db; open must run again before further use.
    DBHelper.close();
  }

  /**
   * Inserts a row and reads it back by its generated id, so the returned object carries that id.
   * Foto is a file path whose bytes are stored in FOTO; if Foto is null or the file cannot be
   * opened, FOTO is stored as null.
   */
  public Medicamentos createmedicamento(
    String Nvmw1,String Nvmw2,String Nvmw3,String Nvmw4,String Nvmw5,String Nvmw6,String Foto) {
    ContentValues values = new ContentValues();
   
    byte[] fileby = null ;
   
    FileInputStream fio = null;
    
    if(Foto != null)
    {
	 File file = new File(Foto);
	   
	   try {
			try {
				// The array is allocated only after the stream opens, so a file that cannot be
				// opened leaves fileby null.
				fio = new FileInputStream(file);
			   	fileby = new byte[(int)file.length()];
				fio.read(fileby);
				
			} finally {
				// fio is still null when the constructor threw, hence the check before closing.
				if (fio != null) {
					fio.close();
				}
			}
		}
	   
		catch(FileNotFoundException e)
		{
			
		}
		catch (IOException e1) {
			
		}
    }
   
    
    values.put(PT_NVMW1, Nvmw1);
    values.put(PT_NVMW2, Nvmw2);
    values.put(PT_NVMW3, Nvmw3);
    values.put(PT_NVMW4, Nvmw4);
    values.put(PT_NVMW5, Nvmw5);
    values.put(PT_NVMW6, Nvmw6);
    values.put(FOTO, fileby);
    
    long insertId = db.insert(TABLE_NAME, null,
        values);
    Cursor cursor = db.query(TABLE_NAME,
        allColumns, ID + " = " + insertId, null, null, null, null);
    cursor.moveToFirst();
    Medicamentos newmedicamento = cursorTomedicamento(cursor);
    cursor.close();
    return newmedicamento;
  }
  
  /**
   * Same photo handling as createmedicamento. The fields of row id are replaced, FOTO only when
   * the picture was read, so a missing or unreadable Foto keeps the stored one.
   */
  public Medicamentos createmedicamentoupdate(long id,
		    String Nvmw1,String Nvmw2,String Nvmw3,String Nvmw4,String Nvmw5,String Nvmw6,String Foto) {
		    ContentValues values = new ContentValues();
		   
		    byte[] fileby = null ;
		   
		    FileInputStream fio = null;
		    
		    if(Foto != null)
		    {
			 File file = new File(Foto);
			   
			   try {
					try {
						fio = new FileInputStream(file);
					   	fileby = new byte[(int)file.length()];
						fio.read(fileby);
						
					} finally {
						if (fio != null) {
							fio.close();
						}
					}
				}
			   
				catch(FileNotFoundException e)
				{
					
				}
				catch (IOException e1) {
					
				}
		    }
		   
		    
		    values.put(PT_NVMW1, Nvmw1);
		    values.put(PT_NVMW2, Nvmw2);
		    values.put(PT_NVMW3, Nvmw3);
		    values.put(PT_NVMW4, Nvmw4);
		    values.put(PT_NVMW5, Nvmw5);
		    values.put(PT_NVMW6, Nvmw6);
		    if (fileby != null) values.put(FOTO, fileby);
		    
		    db.update(TABLE_NAME, values,"_id="+id,null);
		    Cursor cursor = db.query(TABLE_NAME,
		        allColumns, ID + " = " + id, null, null, null, null);
		    cursor.moveToFirst();
		    Medicamentos newmedicamento = cursorTomedicamento(cursor);
		    cursor.close();
		    return newmedicamento;
		  }
  
  // Deletes Item
  public void Eliminarmedicamento(int idmedicamento) { 
    // Deleting an id that has no row changes nothing.
    db.delete(TABLE_NAME, ID
        + " = " + idmedicamento, null);
  }

  /**
   * The cursor must already sit on a row. Columns 0 to 6 are read by position, so the query must
   * use allColumns or the same order.
   */
  private Medicamentos cursorTomedicamento(Cursor cursor) {
	  
	byte[] blob = cursor.getBlob(cursor.getColumnIndex(FOTO)); 
  
	
	Medicamentos medicamento = new Medicamentos(cursor.getLong(0),cursor.getString(1),cursor.getString(2),
	    cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),blob);
    
    return medicamento;
  }
  
	public Cursor getmedicamentos(String inputText) {
	    Cursor c;
	    // A null or empty filter returns every row; otherwise only distinct rows whose Nvmw1
	    // contains the text anywhere, through LIKE with % on both sides.
	    if (inputText == null || inputText.length() == 0) {
	        c = db.query(TABLE_NAME, new String[] { 
	        		 ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,PT_NVMW5,PT_NVMW6, FOTO},
	                    null, null, null, null, null);
	    } else {
	        c = db.query(true, TABLE_NAME, new String[] {
	        		ID, PT_NVMW1, PT_NVMW2, PT_NVMW3, PT_NVMW4,PT_NVMW5,PT_NVMW6, FOTO}, PT_NVMW1 + " like ?",
	                    new String[] { "%" + inputText + "%" }, null, null, null, null);
	    }
	    if (c != null) {
	        // The returned cursor is already on its first row, unlike the one from getmedicamentoss.
	        c.moveToFirst();
	    }
	    
	    return c;
	}
	
	public Cursor getmedicamentoss() 
	{ 

	    // Only four columns, and the cursor is not moved; callers must position it before reading.
	    Cursor c=db.rawQuery("select _id, Nvmw1,Nvmw2,foto from medicamentos", null);
	    return c;
	}
	
   // Return a single item by ID 
  
	public Medicamentos getmedicamento(int idmedicamento) {
			  Cursor cursor = db.query(TABLE_NAME,
			      allColumns, ID + " = " + idmedicamento, null, null, null, null);
			  cursor.moveToFirst();
			  Medicamentos newmedicamento = cursorTomedicamento(cursor);
			  cursor.close();
			  return newmedicamento;
	}
  
  // Clear the old default: set the field from 'D' to 'N', limited to the group unless groupindicator is "NA"
 
  public boolean clearOldDefault(String tbName, String fieldName, String groupindicatorfield, String groupindicator){
      		
	  // "D" marks the default row and "N" a plain one. groupindicator must not be null; "NA"
	  // clears every default in the table, any other value only those in that group. True when at
	  // least one row changed.
	  ContentValues args = new ContentValues();
      args.put(fieldName, "N");
      
      String whereArg = fieldName + "=" +"'"+ "D" +"'";
      if (!groupindicator.equals("NA"))
      {
    	  whereArg = whereArg + " and "+groupindicatorfield+" = " + "'"+ groupindicator +"'";	
      }
      return db.update(tbName, args, whereArg , null) > 0;
  }

  // Set the new default: mark the given row's field with 'D'
  
  public boolean setNewDefault(long rowid, String fieldnameid, String tbName, String fieldName) {
      // Call clearOldDefault first so only one row keeps "D". True when a row with that id was
      // updated.
      ContentValues args = new ContentValues();
      args.put(fieldName, "D");
      
      String whereArg = fieldnameid + "=" + rowid;
      return db.update(tbName, args, whereArg , null) > 0;
  }


  // Backup database
 
  public void doBackup() {
      // Copies the raw database file into the backup folder on external storage, replacing any
      // earlier backup. Every outcome is reported by a toast; nothing is thrown to the caller.
      try {
          //check if it's possible to make backup
          File sdcard = Environment.getExternalStorageDirectory();
          if (sdcard.canWrite()) {
              File currentDB = new File(DATABASE_PATH, DATABASE_NAME);
              //create backupdir if it doesnt exist             
              File backupDir = new File(sdcard.getPath() + backupDirectory);
              // mkdirs returns false when the folder already exists, so its result is not used.
              backupDir.mkdirs();
             
              File backupDB = new File(backupDir, DATABASE_NAME);
              if (currentDB.exists()) {
                  FileChannel src = new FileInputStream(currentDB).getChannel();
                  FileChannel dst = new FileOutputStream(backupDB).getChannel();
                  // Copies the whole source from position 0 of the backup file.
                  dst.transferFrom(src, 0, src.size());
                  src.close();
                  dst.close();
                  Toast.makeText(context, "Backup complet" , Toast.LENGTH_LONG).show();
              }
              else {
              Toast.makeText(context, "Cannot backup, Source DB not found" , Toast.LENGTH_LONG).show();              }
          }
          else {
              Toast.makeText(context, "Cannot backup. SD card is not writeable" , Toast.LENGTH_LONG).show();          }
      } catch (Exception e) {
      Toast.makeText(context, "Internal error, Cannot backup" , Toast.LENGTH_LONG).show();      }
  }


  
   // Restore database
 
public void doRestore() {
      // Overwrites the live database file with the backup copy; nothing is copied when no backup
      // file exists. Outcomes are reported only by toast.
      try {
          //check if it's possible to read DB from backup folder
          File sdcard = Environment.getExternalStorageDirectory();
          if (sdcard.canRead()) {
              File currentDB = new File(DATABASE_PATH, DATABASE_NAME);
              File backupDir = new File(sdcard.getPath() + backupDirectory);
              File backupDB = new File(backupDir, DATABASE_NAME);
              
              if (backupDB.exists()) {
                  FileChannel src = new FileInputStream(backupDB).getChannel();
                  FileChannel dst = new FileOutputStream(currentDB).getChannel();
                  dst.transferFrom(src, 0, src.size());
                  src.close();
                  dst.close();
                  Toast.makeText(context, "Restore complete" , Toast.LENGTH_LONG).show();
              }
              else {
              Toast.makeText(context, "Cannot Restore, Back up DB not found" , Toast.LENGTH_LONG).show();              }
          } 
          else {
              Toast.makeText(context, "Cannot Restore. SD card is not readable" , Toast.LENGTH_LONG).show();          }
      } catch (Exception e) {
      Toast.makeText(context, "Internal error, Cannot Restore" , Toast.LENGTH_LONG).show();      }
       }
  		
  //databse ops end
		}
