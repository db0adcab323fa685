package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Makes the names database on the first run from assets/names.txt (name, meaning, numerology
 * value and type '1' boy or '2' girl, tab-separated). An existing database is left as it is, so
 * favourites last from one start to the next.
 */
public class DatabaseHelper {

	private Context context;
	private String name;

	public DatabaseHelper(Context context, String name) {
		this.context = context;
		this.name = name;
	}

	public void createDatabase() throws IOException {
		if (context.getDatabasePath(name).exists()) {
			return;
		}
		SQLiteDatabase db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				context.getAssets().open("names.txt"), "UTF-8"));
		try {
			db.beginTransaction();
			// Columns are read by index: 0 _id, 1 name, 2 meaning, 3 numerology, 4 type, 5 isFav.
			db.execSQL("CREATE TABLE babynameslist (_id INTEGER PRIMARY KEY, name TEXT, meaning TEXT, "
					+ "numerology TEXT, type TEXT, isFav TEXT DEFAULT '0');");
			String line;
			while ((line = reader.readLine()) != null) {
				db.execSQL("INSERT INTO babynameslist (name, meaning, numerology, type) VALUES (?, ?, ?, ?);",
						line.split("\t"));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			db.close();
			reader.close();
		}
	}
}
