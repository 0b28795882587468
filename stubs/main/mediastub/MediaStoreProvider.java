/*
 * Stand-in for the phone's media store, which Robolectric lacks: a content provider for the
 * authority "media" that keeps video rows and their thumbnail rows in SQLite and answers query,
 * insert, update and delete on MediaStore.Video.Media.EXTERNAL_CONTENT_URI and
 * MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI with what it is given. It also registers the
 * receiver that hears MEDIA_SCANNER_SCAN_FILE broadcasts and hands their paths to MediaScanner.
 * The start and the tests set it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media").
 */
package mediastub;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class MediaStoreProvider extends ContentProvider {
    private static final UriMatcher TABLES = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String[] TABLE_NAMES = {"video", "thumbnails"};

    static {
        TABLES.addURI("media", "external/video/media", 0);
        TABLES.addURI("media", "external/video/thumbnails", 1);
    }

    private SQLiteOpenHelper database;

    @Override
    public boolean onCreate() {
        // The open helper is given no database name, so its tables live only in memory for this
        // provider, unlike the phone's media store, which keeps its rows.
        database = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                        + " _display_name TEXT, bucket_id INTEGER, bucket_display_name TEXT, duration INTEGER,"
                        + " _size INTEGER)");
                db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY AUTOINCREMENT, video_id INTEGER, _data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                MediaScanner.scan(context, intent.getData().getPath());
            }
        }, filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    private static String table(Uri uri) {
        int match = TABLES.match(uri);
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLE_NAMES[match];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, database.getWritableDatabase().insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return database.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any uri, unlike the phone's media store, which names a type
        // for its media uris.
        return null;
    }
}
