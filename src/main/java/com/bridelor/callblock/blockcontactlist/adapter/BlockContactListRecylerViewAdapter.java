/*
 * Feeds a RecyclerView with one row per BlockContactList, inflating row_block_contact_list for
 * each holder and filling its name and number views from the list item at the bound position. The
 * adapter keeps the list it was given, not a copy, and forwards each row tap to the
 * ContactListClickListner passed to the constructor as the row's adapter position.
 */
package com.bridelor.callblock.blockcontactlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bridelor.callblock.R;
import com.bridelor.callblock.blockcontactlist.model.BlockContactList;

import java.util.ArrayList;

public class BlockContactListRecylerViewAdapter extends RecyclerView.Adapter<BlockContactListRecylerViewAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BlockContactList> blockContactListArrayList;
    private ContactListClickListner contactListClickListner;

    public BlockContactListRecylerViewAdapter(Context context, ArrayList<BlockContactList> blockContactListArrayList,
                                              ContactListClickListner contactListClickListner) {
        this.context = context;
        this.blockContactListArrayList = blockContactListArrayList;
        this.contactListClickListner = contactListClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.row_block_contact_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        BlockContactList blockContactList = blockContactListArrayList.get(position);
        holder.textViewContactName.setText(blockContactList.getBlockContactName());
        holder.textViewContactNumber.setText(blockContactList.getBlockContactNumber());
        // A new listener is set on every bind and replaces the one left from the holder's earlier
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from the bind argument, so
                // a row that moved since binding reports its current place; while a change is
                // pending this can be RecyclerView.NO_POSITION (-1), which the listener receives
                // as is.
                contactListClickListner.onItemClicked(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return blockContactListArrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewContactName)
        TextView textViewContactName;

        @BindView(R.id.textViewContactNumber)
        TextView textViewContactNumber;

        ViewHolder(View view) {
            super(view);
            // Fills the two @BindView fields from the inflated row; they stay null until this
            // call.
            ButterKnife.bind(this, view);
        }
    }

    public interface ContactListClickListner {
        void onItemClicked(int position);
    }
}
