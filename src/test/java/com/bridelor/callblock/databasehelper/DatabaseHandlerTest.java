/*
 * Runs one DatabaseHandler through insert, listing, the number-to-name map and deletes, using the
 * instance the app opened at start and the contact helper from BlockContactListActivityTest.
 */
package com.bridelor.callblock.databasehelper;

import com.bridelor.callblock.blockcontactlist.model.BlockContactList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.bridelor.callblock.blockcontactlist.BlockContactListActivityTest.contact;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void storeInsertsListsMapsAndDeletes() {
        DatabaseHandler store = DBHelperSingleton.getInstance().mDBDbHelper;
        assertTrue(store.insertBlockContactList(contact("Asha", "+919876543210")));
        assertTrue(store.insertBlockContactList(contact("Ravi", "+911234567890")));

        ArrayList<BlockContactList> all = store.getAllBlockListContact();
        assertEquals(2, all.size());
        // Rows come back in insertion order, so index 0 is Asha.
        assertEquals("Asha", all.get(0).getBlockContactName());
        // The map is keyed by number, with the name as its value.
        assertEquals("Ravi", store.getAllHashMapOfBlockList().get("+911234567890"));

        assertTrue(store.deleteCallBlockList(all.get(0).getBlockContactId()));
        // Deleting an id that is already gone returns false, so the result tells whether a row was
        // removed.
        assertFalse(store.deleteCallBlockList(all.get(0).getBlockContactId()));
        assertEquals(1, store.getAllBlockListContact().size());
        assertEquals("Ravi", store.getAllBlockListContact().get(0).getBlockContactName());

        // Returns true here with one row left, after which both the list and the map are empty.
        assertTrue(store.deleteAllCallblock());
        assertTrue(store.getAllBlockListContact().isEmpty());
        assertTrue(store.getAllHashMapOfBlockList().isEmpty());
    }
}
