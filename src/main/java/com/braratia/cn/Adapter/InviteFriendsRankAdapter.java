/*
 * Binds InviteFriends items, held by reference, to item_invite_friends rows: the sub mobile, the
 * creation time, and the bonus prefixed with the unit_ string and a space. Each bind attaches a
 * new InviteFriendsClickListener carrying this adapter and the row's position; the listener field
 * is set separately through setOnItemClickListener.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.braratia.cn.Model.InviteFriends;
import com.braratia.cn.R;
import com.braratia.cn.listener.ItemClickListener;

import java.util.ArrayList;

/**
 * One invited friend per row: the friend, when they joined and the bonus they brought. A tap goes
 * to the listener set with setOnItemClickListener.
 */
public class InviteFriendsRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<InviteFriends> items;
    private Context context;
    /**
     * Package-private, so classes in this package can read it; it stays null until
     * setOnItemClickListener is called.
     */
    ItemClickListener listener;

    /** type 1 is the user's own friends list, the only list there is. */
    public InviteFriendsRankAdapter(ArrayList<InviteFriends> items, int type, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FriendViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invite_friends, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FriendViewHolder row = (FriendViewHolder) holder;
        InviteFriends item = items.get(position);
        row.phone.setText(item.getSub_mobile());
        row.time.setText(item.getCreate_time());
        // Example: a bonus of 5 is shown as the unit_ string, one space, then 5; a null bonus
        // shows as the word null.
        row.money.setText(context.getResources().getString(R.string.unit_) + " " + item.getBonus());
        // The position is fixed at bind time, so the listener refers to the index the row had when
        // it was last bound.
        row.itemView.setOnClickListener(new InviteFriendsClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class FriendViewHolder extends RecyclerView.ViewHolder {
        TextView phone;
        TextView time;
        TextView money;

        FriendViewHolder(View itemView) {
            super(itemView);
            phone = itemView.findViewById(R.id.Phone);
            time = itemView.findViewById(R.id.Time);
            money = itemView.findViewById(R.id.Money);
        }
    }
}
