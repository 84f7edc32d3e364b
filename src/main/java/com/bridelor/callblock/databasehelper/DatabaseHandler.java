/*
 * Opens the CallBlock.db SQLite database at version 1 and exposes block-list operations. Each
 * operation forwards to a BlockContactIntereaction that the constructor builds around this same
 * helper. When the database file does not exist yet, onCreate runs the CREATE_TABLE_CALL_BLOCK
 * statement. The insert, read, delete and delete-all methods return the interaction's booleans and
 * collections unchanged.
 */
package com.bridelor.callblock.databasehelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bridelor.callblock.blockcontactlist.model.BlockContactList;
import com.bridelor.callblock.interaction.BlockContactIntereaction;

import java.util.ArrayList;
import java.util.HashMap;

import static com.bridelor.callblock.utility.Constants.CREATE_TABLE_CALL_BLOCK;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an existing database
     * is opened.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CallBlock.db";
    private BlockContactIntereaction blockContactIntereaction;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        blockContactIntereaction = new BlockContactIntereaction(this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_CALL_BLOCK);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS" + "mobileNumberTable");
    }

    public boolean insertBlockContactList(BlockContactList blockContactList) {
        return blockContactIntereaction.insertBlockContactList(blockContactList);
    }

    public ArrayList<BlockContactList> getAllBlockListContact() {
        return blockContactIntereaction.getAllBlockListContact();

    }

    public HashMap<String, String> getAllHashMapOfBlockList() {
        return blockContactIntereaction.getAllHashMapOfBlockList();
    }

    public boolean deleteCallBlockList(int blockContactId) {
        return blockContactIntereaction.deleteCallBlockList(blockContactId);
    }

    public boolean deleteAllCallblock() {
        return blockContactIntereaction.deleteAllBlockList();
    }
}
