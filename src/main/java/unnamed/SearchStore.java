package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The search history table. Callers write their own SQL with these names, and show at most
 * historyLimit rows.
 */
public class SearchStore {
    public final String tableName = "search_history";
    public final String idColumn = "_id";
    public final String contentColumn = "content";
    public final String createAtColumn = "create_at";
    /** How many keywords the history shows. */
    public final int historyLimit = 10;
    public final SQLiteOpenHelper helper;
    public SQLiteDatabase database;

    public SearchStore(Context context) {
        helper = new SQLiteOpenHelper(context, "search_history.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("create table " + tableName + " (" + idColumn + " integer primary key autoincrement, "
                        + contentColumn + " text not null, " + createAtColumn + " integer)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void open() {
        database = helper.getWritableDatabase();
    }
}
