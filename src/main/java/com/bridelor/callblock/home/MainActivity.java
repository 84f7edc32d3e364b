/*
 * Lets the user pick a phone contact and add its mobile number to the block list, or open the list
 * screen. The pick button needs CALL_PHONE first, then READ_CONTACTS. For each one, it either goes
 * on at once or asks and resumes in onRequestPermissionsResult. The picker returns a contact URI,
 * and retrieveContactName then retrieveContactNumber fill contactName, contactID and contactNumber
 * before a dialog shows them. Confirming normalizes the number and skips it if it is already
 * stored. Otherwise it inserts the number and opens the list screen.
 */
package com.bridelor.callblock.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bridelor.callblock.R;
import com.bridelor.callblock.blockcontactlist.BlockContactListActivity;
import com.bridelor.callblock.blockcontactlist.model.BlockContactList;
import com.bridelor.callblock.databasehelper.DBHelperSingleton;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {


    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code 1 tags both the contacts permission request and the picker result. Code 2 tags
     * the phone permission request. onRequestPermissionsResult and onActivityResult each switch on
     * these codes.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 1;
    private static final int REQUEST_CODE_PHONE_STATE = 2;

    private Uri uriContact;
    private String contactID;     // contacts unique ID
    private String contactNumber = "";
    private String contactName = "";

    @BindView(R.id.buttonChooseContactForBlock)
    Button buttonChooseContactForBlock;

    /**
     * Kept as a field so doCommonInsertBlockList, called from the OK listener, can dismiss the
     * dialog that was shown last.
     */
    private AlertDialog dialog;
    /**
     * These four views are reassigned each time showDialogForBlockUser inflates a new dialog
     * layout.
     */
    TextView textViewContactName;
    TextView textViewContactNumber;
    Button buttonOk;
    Button buttonCancel;

    @BindView(R.id.buttonBlockList)
    Button buttonBlockList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

    }

    @OnClick({R.id.buttonBlockList, R.id.buttonChooseContactForBlock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonBlockList:
                startActivity(new Intent(MainActivity.this, BlockContactListActivity.class));
                break;
            case R.id.buttonChooseContactForBlock:
                askForPhoneRecieverPermission();
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    private void showDialogForBlockUser(String contactName, String contactNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The view has no parent until setView hands it to the dialog as its content.
        View mView = inflater.inflate(R.layout.layout_to_block_person, null);

        textViewContactName = mView.findViewById(R.id.textViewContactName);
        textViewContactNumber = mView.findViewById(R.id.textViewContactNumber);
        buttonOk = mView.findViewById(R.id.buttonOk);
        buttonCancel = mView.findViewById(R.id.buttonCancel);
        textViewContactName.setText(contactName);
        textViewContactNumber.setText(contactNumber);

        builder.setView(mView);
        dialog = builder.create();

        // The dialog can't be cancelled, so it closes only through Cancel or the insert path. The
        // insert path dismisses it on success or failure, but leaves it open when the number
        // already exists.
        dialog.setCancelable(false);
        dialog.show();

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BlockContactList blockContactList = new BlockContactList();
                // Spaces are removed and "+91" is prepended when absent; for example, "98765
                // 43210" becomes "+919876543210". A number containing "+91" anywhere is kept as it
                // is.
                String contactNumberStr = contactNumber.replace(" ", "");
                if (!contactNumberStr.contains("+91")) {
                    contactNumberStr = "+91" + contactNumberStr;
                }
                blockContactList.setBlockContactNumber(contactNumberStr);
                blockContactList.setBlockContactName(contactName);
                HashMap<String, String> hashMap = DBHelperSingleton.getInstance().mDBDbHelper.getAllHashMapOfBlockList();
                // An empty map and a map without the number both lead to an insert. Only a key
                // equal to the normalized number stops the insert and shows a toast.
                if (hashMap.size() > 0) {
                    if (hashMap.containsKey(blockContactList.getBlockContactNumber())) {
                        Toast.makeText(MainActivity.this, "Number All ready exists", Toast.LENGTH_SHORT).show();

                    } else {
                        doCommonInsertBlockList(blockContactList);
                    }
                } else {
                    doCommonInsertBlockList(blockContactList);
                }
            }
        });
    }

    /**
     * Both outcomes dismiss the dialog, and success also opens the list screen, which reads the
     * new row back from the database.
     */
    private void doCommonInsertBlockList(BlockContactList blockContactList) {
        if (DBHelperSingleton.getInstance().mDBDbHelper.insertBlockContactList(blockContactList)) {
            dialog.dismiss();
            startActivity(new Intent(MainActivity.this, BlockContactListActivity.class));
        } else {
            Toast.makeText(MainActivity.this, "Not set for block", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
    }


    public void askForPhoneRecieverPermission() {

        // CALL_PHONE is checked before READ_CONTACTS. The contacts check runs only once this
        // permission is granted, either here or in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

            askForContactPermission();
        } else {
            ActivityCompat.requestPermissions(
                    MainActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_CODE_PHONE_STATE);
        }
    }

    public void askForContactPermission() {

        if (ContextCompat
                .checkSelfPermission(
                        this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {

            // The picker returns the chosen contact's URI through onActivityResult under
            // REQUEST_CODE_PICK_CONTACTS.
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_PICK_CONTACTS);
        } else {


            // This reuses the picker's request code, because the permission callback and the
            // activity result arrive in different methods.
            ActivityCompat.requestPermissions(
                    MainActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_CODE_PICK_CONTACTS);
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String permissions[],
            @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PICK_CONTACTS:

                // An empty grantResults array counts as a denial, the same as a refusal.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_PICK_CONTACTS);
                } else {
                    Toast.makeText(this, "No Permissions ", Toast.LENGTH_SHORT).show();
                }
                break;
            case REQUEST_CODE_PHONE_STATE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Once the phone permission is granted, the chain goes on to the contacts
                    // permission.
                    askForContactPermission();
                } else {
                    Toast.makeText(this, "No Permissions ", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        switch (reqCode) {
            case (REQUEST_CODE_PICK_CONTACTS):

                // Without RESULT_OK, for example when the picker is cancelled, the fields keep
                // their previous values and no dialog appears.
                if (resultCode == Activity.RESULT_OK) {

                    Log.d(TAG, "Response: " + data.toString());
                    uriContact = data.getData();

                    // The order matters: the name must be set before retrieveContactNumber, which
                    // opens the dialog with contactName.
                    retrieveContactName();
                    retrieveContactNumber();

                }
                break;
        }
    }

    private void retrieveContactName() {

        // A query on the picked contact URI with no projection returns that contact's row. The
        // name is read only if a row exists; otherwise contactName keeps its last value.
        Cursor cursor = getContentResolver().query(uriContact, null, null, null, null);

        if (cursor.moveToFirst()) {
            contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        }

        cursor.close();

        Log.d(TAG, "Contact Name: " + contactName);

    }

    private void retrieveContactNumber() {

        // The contact's _ID links it to its rows in the phone data table, which is queried below.
        Cursor cursorID = getContentResolver().query(uriContact,
                new String[]{ContactsContract.Contacts._ID},
                null, null, null);

        if (cursorID.moveToFirst()) {

            contactID = cursorID.getString(cursorID.getColumnIndex(ContactsContract.Contacts._ID));
        }

        cursorID.close();

        Log.d(TAG, "Contact ID: " + contactID);
        // The number is reset so that a contact with no mobile number shows an empty number rather
        // than the previous contact's number.
        contactNumber = "";

        // Only numbers of TYPE_MOBILE match the selection. When there are several, the first row
        // returned is used.
        try {
            // Using the contact ID now we will get contact phone number
            Cursor cursorPhone = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " +
                            ContactsContract.CommonDataKinds.Phone.TYPE + " = " +
                            ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{contactID},
                    null);

            if (cursorPhone.moveToFirst()) {
                contactNumber = cursorPhone.getString(cursorPhone.
                        getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }

            cursorPhone.close();
            // The dialog appears only when the phone query and cursor handling finish without an
            // exception.
            showDialogForBlockUser(contactName, contactNumber);

        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d(TAG, "Contact Phone Number: " + contactNumber);

    }
}
