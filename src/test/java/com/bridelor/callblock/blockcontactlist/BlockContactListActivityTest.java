/*
 * Checks the blocked-contacts screen against the shared store: before each test two contacts are
 * written through the DatabaseHandler held by DBHelperSingleton, then the activity is built and
 * its RecyclerView is read. One test matches both rows and then closes the screen through the
 * toolbar's navigation button. The other taps the first row and expects it gone from both the
 * store and the list. The contact helper is also used by DatabaseHandlerTest.
 */
package com.bridelor.callblock.blockcontactlist;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bridelor.callblock.R;
import com.bridelor.callblock.blockcontactlist.model.BlockContactList;
import com.bridelor.callblock.databasehelper.DBHelperSingleton;
import com.bridelor.callblock.databasehelper.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlockContactListActivityTest {

    private DatabaseHandler store;

    @Before
    public void storeTwoContacts() {
        // Relies on the app having called initDB when Robolectric created it; if it had not, store
        // is null and the inserts below throw.
        store = DBHelperSingleton.getInstance().mDBDbHelper;
        store.insertBlockContactList(contact("Asha", "+919876543210"));
        store.insertBlockContactList(contact("Ravi", "+911234567890"));
    }

    @Test
    public void listShowsStoredContactsAndUpArrowGoesBack() {
        BlockContactListActivity activity = Robolectric.buildActivity(BlockContactListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recylerViewContactBlockList);

        // Rows are expected in insertion order, so Asha is position 0 and Ravi position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        assertRow(list, 0, "Asha", "+919876543210");
        assertRow(list, 1, "Ravi", "+911234567890");

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The navigation button has no id to look it up by, so every ImageButton child of the
        // toolbar is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Passes only if the click made the activity call finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingARowUnblocksIt() {
        BlockContactListActivity activity = Robolectric.buildActivity(BlockContactListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recylerViewContactBlockList);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Runs the work the click posted on the main thread, so the store and the adapter are
        // checked after it has finished.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<BlockContactList> left = store.getAllBlockListContact();
        assertEquals(1, left.size());
        assertEquals("+911234567890", left.get(0).getBlockContactNumber());
        // The adapter must drop the row as well, not just the store: 2 rows before the tap, 1
        // after.
        assertEquals(1, list.getAdapter().getItemCount());
        assertRow(list, 0, "Ravi", "+911234567890");
    }

    private static void assertRow(RecyclerView list, int position, String name, String number) {
        // Holders exist only for rows that were laid out, so the list is measured and given a 1000
        // by 1000 pixel frame before a position is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertEquals(name, ((TextView) row.itemView.findViewById(R.id.textViewContactName)).getText().toString());
        assertEquals(number, ((TextView) row.itemView.findViewById(R.id.textViewContactNumber)).getText().toString());
    }

    public static BlockContactList contact(String name, String number) {
        BlockContactList blockContactList = new BlockContactList();
        blockContactList.setBlockContactName(name);
        blockContactList.setBlockContactNumber(number);
        return blockContactList;
    }
}
