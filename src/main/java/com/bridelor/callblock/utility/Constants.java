/*
 * Names the single blocked-number table and its columns, and builds the SQL to create, drop and
 * read it from them, so a renamed column changes the schema and every query at once.
 */
package com.bridelor.callblock.utility;

/**
 * Module name : CallBlock
 * Description : all constant here.
 */
public class Constants {
     public static final String CALL_BLOCK_TABLE = "mobileNumberTable";
     public static final String CALL_BLOCK_ID = "mobileNoId";
     public static final String CALL_BLOCK_MOBILE_NUMBER = "mobileNumber";
     public static final String CALL_BLOCK_CONTACT_NAME = "contactName";

    /**
     * Only the id is a key; name and number are plain TEXT, so duplicate numbers are allowed.
     */
    public static final String CREATE_TABLE_CALL_BLOCK = "CREATE TABLE IF " +
            " NOT EXISTS " + CALL_BLOCK_TABLE + "(" + CALL_BLOCK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            CALL_BLOCK_CONTACT_NAME + " TEXT," + CALL_BLOCK_MOBILE_NUMBER + " TEXT)";

    public static final String DROP_TABLE_CALL_BLOCK = "DROP TABLE IF EXISTS " + CALL_BLOCK_TABLE;
    public static final String SELECT_TABLE_CALL_BLOCK = "SELECT * FROM " + CALL_BLOCK_TABLE;
}
