/*
 * Shows the saved block list in a vertical RecyclerView and removes an entry when the adapter
 * reports a click on it. onCreate binds the views, makes the toolbar the action bar with an up
 * arrow that runs back navigation, then loads the rows through the shared database helper. The
 * activity is the adapter's click listener, and each click deletes that row by its id and then
 * reloads the whole list, so the held list and the adapter show the same rows.
 */
package com.bridelor.callblock.blockcontactlist;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridelor.callblock.R;
import com.bridelor.callblock.blockcontactlist.adapter.BlockContactListRecylerViewAdapter;
import com.bridelor.callblock.blockcontactlist.model.BlockContactList;
import com.bridelor.callblock.databasehelper.DBHelperSingleton;

import java.util.ArrayList;

public class BlockContactListActivity extends AppCompatActivity implements BlockContactListRecylerViewAdapter.ContactListClickListner {

    @BindView(R.id.recylerViewContactBlockList)
    RecyclerView recylerViewContactBlockList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private BlockContactListRecylerViewAdapter blockContactListRecylerViewAdapter;
    private ArrayList<BlockContactList> blockContactListArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_block_contact_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar has run, so these
        // two lines must stay in this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getBlockContactListFromLocalDb();
    }

    private void getBlockContactListFromLocalDb() {
        setAdapterToRecylerView();
    }

    private void setAdapterToRecylerView() {
        // The same list object is handed to the adapter, so a click position from the adapter
        // indexes the row that was read here.
        blockContactListArrayList = DBHelperSingleton.getInstance().mDBDbHelper.getAllBlockListContact();
        blockContactListRecylerViewAdapter = new BlockContactListRecylerViewAdapter(this, blockContactListArrayList,
                this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recylerViewContactBlockList.setLayoutManager(layoutManager);
        recylerViewContactBlockList.setAdapter(blockContactListRecylerViewAdapter);
    }

    @Override
    public void onItemClicked(int position) {
        // The position selects an entry whose stored id is deleted; for example, position 2
        // deletes the id of the third row shown.
        DBHelperSingleton.getInstance().mDBDbHelper.deleteCallBlockList(blockContactListArrayList.get(position).
                getBlockContactId());

        // Rebuilding the adapter rereads the table, so the deleted row disappears and later
        // positions match the new list.
        setAdapterToRecylerView();
    }
}
