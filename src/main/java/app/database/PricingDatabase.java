/*
 * Opens the pricing SQLite file under the XML storage folder and runs read queries on it through
 * LoggingDatabase, returning cursors, lists of maps or lists of objects built by DatabaseHelper.
 * Open must be called before any query; until then the database field is null and queries throw,
 * though close ignores a null field.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;

import java.util.ArrayList;
import java.util.Locale;

public class PricingDatabase {
	private LoggingDatabase database;

    public void close() {
        if(database!=null) {
            this.database.close();
        }
    }

	public ArrayList queryList(String sql){
		return DatabaseHelper.cursorToMaps(database.rawQuery(sql, null));
	}

	public Cursor rawQuery(String sql){
		return database.rawQuery(sql, null);
	}

	public ArrayList queryObjects(String sql, Object className)
			throws IllegalAccessException,
			InstantiationException {
		return DatabaseHelper.cursorToObjects(database.rawQuery(sql, null), className);
	}

	public void open(Context activContext) {
		// The file name is joined directly to the folder path, so xmlFolder is expected to end
		// with a separator.
		SQLiteDatabase database = activContext.openOrCreateDatabase(AppStoragePaths.xmlFolder() + "PricingDB.db", Context.MODE_PRIVATE, null);
        database.setLocale(Locale.getDefault());
        this.database = new LoggingDatabase(database);
	}
}
