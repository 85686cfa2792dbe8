/*
 * Manages one SQLite file named after the app under the app's data directory and makes sure its
 * favorites table exists. createDataBase() runs first: checkDataBase() opens an existing file,
 * adds missing tables and closes it, otherwise createNewDataBase() creates the file and tables.
 * The shared myDataBase handle is left open only when the file was new, so open() is needed before
 * executeQuery, executeUpdate or countRecords otherwise. Those query methods catch failures,
 * setting errorMsg and returning null or false.
 */
package com.meltaro.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meltaro.AppActivity;
import com.meltaro.config.Constants;
import com.meltaro.utility.L;

import java.io.IOException;

public class DBConnection extends SQLiteOpenHelper
{
	private static final String TAG = "DBConnection";
	/**
	 * Static and overwritten by every constructor, so all instances share the last path set.
	 */
	private static String DB_PATH = "";
	private static final String DB_NAME = Constants.APP_NAME;

    private SQLiteDatabase myDataBase;
    private AppActivity myContext;
    private Context context;
    public String errorMsg;

    public static final String TABLE_FAVORITES = "tblFavorites";

    
    /**
     * Constructor. Takes and keeps a reference of the passed context 
     */    
    public DBConnection(AppActivity myContext) {
            // Version 1 with an empty onUpgrade, so schema changes are not migrated.
            super(myContext, DB_NAME, null, 1);
            this.myContext = myContext;
            // The file then resolves to dataDir + "/databases/Coffee Mug Gallery".
            DB_PATH = myContext.getApplicationInfo().dataDir + "/databases/";
    }

    /**
     * Constructor. Takes and keeps a reference of the passed context 
     */    
    public DBConnection(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
    }

    /**
     * Creates the database and its tables if it doesn't exist yet.
     * */
    public void createDataBase() throws IOException
    {
    	boolean dbExist = checkDataBase();
 
    	if(dbExist) {
    		//do nothing - database already exist
    	} else {
    		// Creates an empty database in the default system path of the application
    		this.getReadableDatabase();
 
        	try {
    			createNewDataBase();
    		} catch (Exception e) {
    			e.printStackTrace();
        		// Any failure becomes an unchecked Error that the declared IOException does not
        		// cover.
        		throw new Error("Error creating database");
        	}
    	}
    }
 
    /**
     * Opens the database if it already exists and creates any missing tables.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {
    	try {
    		// Without a create flag this throws SQLiteException when the file is missing, leaving
    		// myDataBase null.
    		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    		// Runs while the handle is still open, before it is closed below.
    		if (!isAllTableAvailable())
    			createTables();
    		
    	} catch (SQLiteException e) {
    		//database does't exist yet.
    	} catch (Exception e) {
    		Log.i("Log", "Exception while checkDatabase()...");
    	}
 
    	if (myDataBase != null)
    		myDataBase.close();
 
    	// True means the file opened, even though the handle is now closed.
    	return myDataBase != null ? true : false;
    }
    
    private static final String CREATE_TABLE_FAVORITES = "create table IF NOT EXISTS tblFavorites (ID integer primary key autoincrement, ImageResourceID text);";
    
    private boolean isAllTableAvailable() {
    	// Quoted as an SQL string literal so it fits the IN list below.
    	String sTableName = "'" + TABLE_FAVORITES + "'";
    	
    	boolean isTableAvailable = isTableExists(sTableName, false);
    	L.debug("sTableName --> " + sTableName + "; All tables exists ? " + isTableAvailable);
    	
    	return isTableAvailable;
    }
    
    public boolean isTableExists(String sTableName, boolean isNeedToReloadDB) {
    	if (isNeedToReloadDB) {
	    	if (myDataBase == null || !myDataBase.isOpen())
	    		myDataBase = getReadableDatabase();
	    	
	        // A writable handle is closed and replaced with a fresh read-only one.
	        if(!myDataBase.isReadOnly()) { // db is opened in write mode, close and reopen
	            myDataBase.close();
	            myDataBase = getReadableDatabase();
	        }
    	}
    	
    	// The count is taken over schema rows whose tbl_name matches the quoted name.
    	String sQry = "select count(tbl_name) from sqlite_master where tbl_name IN (" + sTableName + ")";
    	L.debug("sQry --> " + sQry);
        Cursor cur = myDataBase.rawQuery(sQry, null);
        boolean isTableExists = true;
        if ((cur != null) && cur.moveToNext() ) {
        	int count = cur.getInt(0);
        	L.debug("count --> " + count);
        	// Only a count of exactly one counts as present.
        	isTableExists = (count == 1) ? true : false;
        } else {
            isTableExists = false;
        }
        
        if (cur != null)
	        cur.close();
        
        return isTableExists;
    }

    public void createTables() {
    	L.debug("Creating neccessary tables....");
    	// IF NOT EXISTS makes repeating this harmless.
    	executeUpdate(CREATE_TABLE_FAVORITES);
    }
    
    /**
     * Creates the database file in the system folder, opens it and creates the tables.
     * */
    void createNewDataBase() {
    	try {
    		// Each constructor sets only one of the two context fields.
    		Context ctx = myContext != null ? myContext : context;
        	
        	// Creates the empty file by name, then closes it so open() can reopen it by full path.
        	SQLiteDatabase db = ctx.openOrCreateDatabase(Constants.APP_NAME, Context.MODE_PRIVATE, null);
        	db.close();    	
        	
        	open();
        	createTables();
        } catch (Exception e) {
        	e.printStackTrace();
        	// Rethrown so createDataBase turns it into an Error.
        	throw e;
        }
    }
    
    public void open() throws SQLException {
        // Throws if the file is missing, since no create flag is passed.
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Tables are created in createTables(), so nothing is done here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public Cursor executeQuery(String pSQL) throws SQLException {
    	L.debug("sql --> " + pSQL);
    	
    	Cursor cs = null;
    	try {
    		// Cleared first so errorMsg reflects only the latest call.
    		errorMsg = "";
    		// The caller must close the returned cursor; null means failure, with errorMsg set.
    		cs = myDataBase.rawQuery(pSQL, null);
    	} catch (Exception e) {
    		errorMsg = "" + e.toString();
        	e.printStackTrace();
    	}
    	
        return cs;
    }
    
    public boolean executeUpdate(String pSQL) throws SQLException {
    	L.debug("DBConnection::executeUpdate()::sql --> " + pSQL);

    	boolean isSuccess = false;
    	try {
    		errorMsg = "";
    		myDataBase.execSQL(pSQL);
    		isSuccess = true;
    	} catch (Exception e) {
    		errorMsg = "" + e.toString();
                e.printStackTrace();
    		isSuccess = false;
    	}
    	
        return isSuccess;
    }

    public int countRecords(String pTableName) {
    	return countRecords(pTableName, "");
    }
    
    public int countRecords(String pTableName, String pCondition) {
    	// Stays -1 when the query fails.
    	int nCount = -1;
    	String sqlStr;
    
    	sqlStr = "SELECT COUNT(*) FROM " + pTableName;
    	// The condition is appended as raw SQL, e.g. ("tblFavorites", "ID > 3") gives "SELECT
    	// COUNT(*) FROM tblFavorites WHERE ID > 3".
    	if (pCondition != null && pCondition.trim().length() > 0)
    		sqlStr += " WHERE " + pCondition;
    	
    	Cursor cs = executeQuery(sqlStr);
    	
    	if (cs != null) {
    		cs.moveToNext();
    		nCount = cs.getInt(0);
    		cs.close();
    	}
    	
    	return nCount;
    }
 
	@Override
	public synchronized void close() {
		// Closes the handle opened by open(), then the helper's own.
		if (myDataBase != null)
			myDataBase.close();
 
	    super.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
