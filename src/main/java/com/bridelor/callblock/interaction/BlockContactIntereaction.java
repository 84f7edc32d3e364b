/*
 * Stores blocked contacts, each a name and a mobile number, as rows of one SQLite table and reads
 * them back. The constructor takes a readable and a writable handle from the DatabaseHandler once;
 * inserts and deletes go through the writable handle, and reads go through the readable one. Reads
 * return either every row as a list of objects with their ids, or a map from number to name for
 * lookups. Table and column names come from Constants.
 */
package com.bridelor.callblock.interaction;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridelor.callblock.blockcontactlist.model.BlockContactList;
import com.bridelor.callblock.databasehelper.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

import static com.bridelor.callblock.utility.Constants.CALL_BLOCK_CONTACT_NAME;
import static com.bridelor.callblock.utility.Constants.CALL_BLOCK_ID;
import static com.bridelor.callblock.utility.Constants.CALL_BLOCK_MOBILE_NUMBER;
import static com.bridelor.callblock.utility.Constants.CALL_BLOCK_TABLE;
import static com.bridelor.callblock.utility.Constants.SELECT_TABLE_CALL_BLOCK;

public class BlockContactIntereaction {
    private SQLiteDatabase dbReadable;
    private SQLiteDatabase dbWritable;

    public BlockContactIntereaction(DatabaseHandler databaseHandler) {
        dbReadable = databaseHandler.getReadableDatabase();
        dbWritable = databaseHandler.getWritableDatabase();
    }

    /**
     * <p>delete CallBlockList for selected contact.</p>
     *
     * @param blockContactId : id
     * @return : true or false
     */
    public boolean deleteCallBlockList(int blockContactId) {
        // delete returns the count of rows removed, so this is true only when a row with that id
        // existed; an unknown id gives false.
        return dbWritable.delete(CALL_BLOCK_TABLE, CALL_BLOCK_ID + " = ? ", new String[]{String.valueOf(blockContactId)}) > 0;
    }

    /**
     * <p>delete all CallBlockList records.</p>
     *
     * @return : true
     */
    public boolean deleteAllBlockList() {
        // execSQL returns no row count, so this reports true even when the table was already
        // empty; SQL errors throw rather than return false.
        dbWritable.execSQL("DELETE FROM " + CALL_BLOCK_TABLE);
        return true;
    }

    /**
     * <p>insert BlockContactList.</p>
     *
     * @param blockContactList : BlockContactList object
     * @return : true or false
     */
    public boolean insertBlockContactList(BlockContactList blockContactList) {
        // insert returns -1 on failure instead of throwing, which maps to false; on success SQLite
        // assigns the next AUTOINCREMENT id.
        return dbWritable.insert(CALL_BLOCK_TABLE, null, getObject(blockContactList)) != -1;
    }


    /**
     * Only name and number are put, so any id already set on the object is ignored when inserting.
     */
    private ContentValues getObject(BlockContactList blockContactList) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(CALL_BLOCK_CONTACT_NAME, blockContactList.getBlockContactName());
        contentValues.put(CALL_BLOCK_MOBILE_NUMBER, blockContactList.getBlockContactNumber());
        return contentValues;
    }

    /**
     * <p>get all CallBlockList records.</p>
     *
     * @return : BlockContactList ArrayList
     */
    public ArrayList<BlockContactList> getAllBlockListContact() {
        BlockContactList blockContact;
        ArrayList<BlockContactList> blockContactListArrayList = new ArrayList<>();
        Cursor cursor = dbReadable.rawQuery(SELECT_TABLE_CALL_BLOCK, null);

        // An empty table skips the loop and yields an empty list, never null.
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    blockContact = new BlockContactList();
                    // Columns are found by name on each row, which relies on SELECT * returning
                    // all three columns from CREATE_TABLE_CALL_BLOCK.
                    blockContact.setBlockContactId(cursor.getInt(cursor.getColumnIndex(CALL_BLOCK_ID)));
                    blockContact.setBlockContactName(cursor.getString(cursor.getColumnIndex(CALL_BLOCK_CONTACT_NAME)));
                    blockContact.setBlockContactNumber(cursor.getString(cursor.getColumnIndex(CALL_BLOCK_MOBILE_NUMBER)));
                    blockContactListArrayList.add(blockContact);
                } while (cursor.moveToNext());
            }
        }
        // Closed after the loop, so the list holds copies of the values and not the cursor.
        cursor.close();
        return blockContactListArrayList;
    }

    /**
     * <p>get HashMap of number to name for all blocked contacts.</p>
     *
     * @return : HashMap of mobile number to contact name
     */
    public HashMap<String, String> getAllHashMapOfBlockList() {
        BlockContactList blockContact;
        HashMap<String, String> blockContactHashMap = new HashMap<String, String>();
        Cursor cursor = dbReadable.rawQuery(SELECT_TABLE_CALL_BLOCK, null);

        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    blockContact = new BlockContactList();
                    blockContact.setBlockContactId(cursor.getInt(cursor.getColumnIndex(CALL_BLOCK_ID)));
                    blockContact.setBlockContactName(cursor.getString(cursor.getColumnIndex(CALL_BLOCK_CONTACT_NAME)));
                    blockContact.setBlockContactNumber(cursor.getString(cursor.getColumnIndex(CALL_BLOCK_MOBILE_NUMBER)));
                    // Keyed by number, so if two rows share a number the later row in cursor order
                    // replaces the earlier name; the map can be smaller than the row count, and
                    // the id set above goes unused.
                    blockContactHashMap.put(blockContact.getBlockContactNumber(), blockContact.getBlockContactName());
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return blockContactHashMap;
    }
}
