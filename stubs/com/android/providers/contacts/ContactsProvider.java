package com.android.providers.contacts;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

/**
 * Stand-in for the phone's Contacts provider (authority com.android.contacts),
 * which is the host's and not in Robolectric. It stores contacts (id, display name)
 * and their phones (contact id, number, type) in an in-memory SQLite database and
 * answers the queries MainActivity makes by their URI, projection and selection.
 * Built with the tests, which register it for the authority.
 */
public class ContactsProvider extends ContentProvider {

    private static final String CONTACTS_TABLE = "contacts";
    private static final String PHONES_TABLE = "phones";
    private static final int CONTACTS = 1;
    private static final int CONTACT = 2;
    private static final int PHONES = 3;
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        URI_MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT);
        URI_MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
    }

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + CONTACTS_TABLE + "(" + Contacts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Contacts.DISPLAY_NAME + " TEXT)");
        db.execSQL("CREATE TABLE " + PHONES_TABLE + "(" + Phone._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Phone.CONTACT_ID + " INTEGER," + Phone.NUMBER + " TEXT," + Phone.TYPE + " INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only single-contact and phone URIs are answered; a query on the contacts list URI, which
        // the platform provider serves, throws here, and for a single contact the caller's
        // selection is ignored.
        switch (URI_MATCHER.match(uri)) {
            case CONTACT:
                return db.query(CONTACTS_TABLE, projection, Contacts._ID + " = ?",
                        new String[]{uri.getLastPathSegment()}, null, null, sortOrder);
            case PHONES:
                return db.query(PHONES_TABLE, projection, selection, selectionArgs, null, null, sortOrder);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        switch (URI_MATCHER.match(uri)) {
            case CONTACTS:
                return ContentUris.withAppendedId(uri, db.insert(CONTACTS_TABLE, null, values));
            case PHONES:
                return ContentUris.withAppendedId(uri, db.insert(PHONES_TABLE, null, values));
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type for any URI, whereas the platform contacts provider reports one for
        // its contact and data URIs.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Refused here; the platform contacts provider supports deletes and updates.
        throw new UnsupportedOperationException("not used by CallBlock");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not used by CallBlock");
    }
}
