// Stand-in for the smartwatch host app (the phone's watch manager with the watch itself): its
// notification provider, which keeps the sources and events that extensions insert, in memory.
// The app's manifest does not declare it; register it under Notification.AUTHORITY as the
// installed host would be.
package watchhost;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class WatchHostProvider extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE source (_id INTEGER PRIMARY KEY, extension_specific_id TEXT, name TEXT)");
		db.execSQL("CREATE TABLE event (_id INTEGER PRIMARY KEY, sourceId INTEGER, readStatus INTEGER,"
				+ " display_name TEXT, message TEXT, personal INTEGER, profile_image_uri TEXT, publishedTime INTEGER)");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insertOrThrow(uri.getLastPathSegment(), null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return db.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update(uri.getLastPathSegment(), values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete(uri.getLastPathSegment(), selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
