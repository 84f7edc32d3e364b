/*
 * Holds one blocked contact: its database id, phone number and display name. The number and name
 * start as empty strings rather than null, and the id stays 0 until a caller sets it.
 */
package com.bridelor.callblock.blockcontactlist.model;

public class BlockContactList {

    private int blockContactId;
    private String blockContactNumber = "";
    private String blockContactName = "";

    public int getBlockContactId() {
        return blockContactId;
    }

    public void setBlockContactId(int blockContactId) {
        this.blockContactId = blockContactId;
    }

    public String getBlockContactNumber() {
        return blockContactNumber;
    }

    public void setBlockContactNumber(String blockContactNumber) {
        this.blockContactNumber = blockContactNumber;
    }

    public String getBlockContactName() {
        return blockContactName;
    }

    public void setBlockContactName(String blockContactName) {
        this.blockContactName = blockContactName;
    }
}
