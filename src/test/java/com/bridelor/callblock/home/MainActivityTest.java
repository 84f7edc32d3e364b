/*
 * Drives the home screen under Robolectric with a contacts provider registered for the contacts
 * authority and holding one contact, Asha, with a home and a mobile number. Permission requests
 * are answered by replying to the intent the activity started for a result, CALL_PHONE first and
 * then READ_CONTACTS. The contact picker is answered the same way with the contact's URI, after
 * which the activity shows a dialog. The tests cover opening the block list, blocking the picked
 * number, cancelling, a repeated number, a contact without phones and refused permissions.
 */
package com.bridelor.callblock.home;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.view.View;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.bridelor.callblock.R;
import com.bridelor.callblock.blockcontactlist.BlockContactListActivity;
import com.bridelor.callblock.blockcontactlist.model.BlockContactList;
import com.bridelor.callblock.databasehelper.DBHelperSingleton;
import com.bridelor.callblock.utility.CallBlockApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Extra keys under which a permission request intent carries the names asked for and the reply
     * carries the grant results.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    private MainActivity activity;
    private Uri contact;

    @Before
    public void startWithAContact() {
        // Registered before the activity is built so that the activity's contact queries reach the
        // in-memory provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, "Asha");
        // The returned URI ends in the new row id, which phone() links the numbers to and which
        // the picker reply hands back.
        contact = resolver.insert(Contacts.CONTENT_URI, values);
        resolver.insert(Phone.CONTENT_URI, phone(ContentUris.parseId(contact), "022 2345 6789", Phone.TYPE_HOME));
        // With both a home and a mobile number present, the dialog is expected to show the mobile
        // one.
        resolver.insert(Phone.CONTENT_URI, phone(ContentUris.parseId(contact), "98765 43210", Phone.TYPE_MOBILE));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsBothButtonsAndOpensTheBlockList() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CallBlockApplication);
        assertNotNull(DBHelperSingleton.getInstance().mDBDbHelper);
        assertTrue(activity.findViewById(R.id.buttonChooseContactForBlock).isShown());
        assertTrue(activity.findViewById(R.id.buttonBlockList).isShown());

        click(activity.findViewById(R.id.buttonBlockList));

        assertStarted(BlockContactListActivity.class);
    }

    @Test
    public void blockingAPickedContactStoresItsMobileNumberAndOpensTheList() {
        Dialog dialog = pickContact();
        assertEquals("Asha", ((TextView) dialog.findViewById(R.id.textViewContactName)).getText().toString());
        assertEquals("98765 43210", ((TextView) dialog.findViewById(R.id.textViewContactNumber)).getText().toString());

        click(dialog.findViewById(R.id.buttonOk));

        ArrayList<BlockContactList> blocked = DBHelperSingleton.getInstance().mDBDbHelper.getAllBlockListContact();
        assertEquals(1, blocked.size());
        // The picked number was 98765 43210, but the store must hold +919876543210, so the stored
        // form differs from the shown one.
        assertEquals("+919876543210", blocked.get(0).getBlockContactNumber());
        assertEquals("Asha", blocked.get(0).getBlockContactName());
        assertFalse(dialog.isShowing());
        assertStarted(BlockContactListActivity.class);
    }

    @Test
    public void cancelOrTheSameNumberAgainStoresNothing() {
        click(pickContact().findViewById(R.id.buttonCancel));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(DBHelperSingleton.getInstance().mDBDbHelper.getAllBlockListContact().isEmpty());

        click(pickContact().findViewById(R.id.buttonOk));
        Dialog again = pickContact();
        // Drops the block-list start left by the first OK, so the null check below sees only what
        // the second OK starts.
        shadowOf(activity).clearNextStartedActivities();
        click(again.findViewById(R.id.buttonOk));

        // A number already in the store is refused with a toast: the dialog stays open, the count
        // stays 1 and no activity is started.
        assertEquals("Number All ready exists", ShadowToast.getTextOfLatestToast());
        assertEquals(1, DBHelperSingleton.getInstance().mDBDbHelper.getAllBlockListContact().size());
        assertTrue(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSecondContactWithoutAMobileShowsNoEarlierNumber() {
        // The first pick is cancelled so that the next dialog is the one for Ravi.
        click(pickContact().findViewById(R.id.buttonCancel));
        ContentValues values = new ContentValues();
        values.put(Contacts.DISPLAY_NAME, "Ravi");
        // Ravi gets no phone rows, and the number view must be empty rather than keep Asha's
        // number from the earlier pick.
        contact = RuntimeEnvironment.getApplication().getContentResolver().insert(Contacts.CONTENT_URI, values);

        Dialog dialog = pickContact();

        assertEquals("Ravi", ((TextView) dialog.findViewById(R.id.textViewContactName)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.textViewContactNumber)).getText().toString());
    }

    @Test
    public void aRefusedPermissionOpensNoPicker() {
        click(activity.findViewById(R.id.buttonChooseContactForBlock));
        // The next request taken below must be CALL_PHONE again, so a refusal may not be followed
        // by a READ_CONTACTS request.
        answer(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_DENIED);
        assertEquals("No Permissions ", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // once refused, the host asks for a rationale; the permission must still be asked for again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);

        click(activity.findViewById(R.id.buttonChooseContactForBlock));
        answer(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
        answer(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_DENIED);
        assertEquals("No Permissions ", ShadowToast.getTextOfLatestToast());
        // With READ_CONTACTS refused, no picker intent may be left queued.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /**
     * Runs a whole pick: the button click, both permissions granted, a check that the picker is
     * ACTION_PICK on the contacts URI, and a reply carrying the current contact field, which a
     * test can change first to pick another contact.
     */
    private Dialog pickContact() {
        click(activity.findViewById(R.id.buttonChooseContactForBlock));
        answer(Manifest.permission.CALL_PHONE, PackageManager.PERMISSION_GRANTED);
        answer(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        assertEquals(Contacts.CONTENT_URI, picker.getData());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(contact));
        return ShadowDialog.getLatestDialog();
    }

    /** Answers the last permission request as the host does, through the activity's result. */
    private void answer(String permission, int result) {
        // Takes the oldest queued start-for-result and reads only the first permission name, so
        // each request answered this way must ask for a single permission.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(permission, request.getStringArrayExtra(PERMISSION_NAMES)[0]);
        // The reply is a copy of the request with the one result added, so the names the activity
        // reads back are the ones it asked for.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent(request).putExtra(PERMISSION_RESULTS, new int[]{result}));
    }

    private void assertStarted(Class<? extends Activity> activityClass) {
        // Consumes the next started activity, so a second call checks a later start.
        assertEquals(activityClass.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static void click(View view) {
        view.performClick();
        // Runs posted main-thread work so that dialogs, toasts and activity starts caused by the
        // click are done before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ContentValues phone(long contactId, String number, int type) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, contactId);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, type);
        return values;
    }
}
