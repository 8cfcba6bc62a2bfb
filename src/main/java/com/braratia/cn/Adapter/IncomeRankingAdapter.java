/*
 * Fills ranking rows with a mobile value, an amount and a rank badge, reusing recycled rows
 * through a holder kept in the view's tag. The type given at construction picks which amount every
 * row shows, so one adapter never mixes gold and total balance.
 */
package com.braratia.cn.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.braratia.cn.Model.SecondRank;
import com.braratia.cn.R;
import com.braratia.cn.View.RoundImageView;

import java.util.ArrayList;

/**
 * 排行榜的简单适配器
 */
public class IncomeRankingAdapter extends BaseAdapter {
    private ArrayList<SecondRank> items;
    private Context context;
    private int type;  //0. 金币  其他. 总余额

    public IncomeRankingAdapter(ArrayList<SecondRank> items, Context context, int type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        IncomeRankingViewHolder holder;

        if (convertView == null) {
            holder = new IncomeRankingViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_income_ranking, parent, false);
            holder.money = (TextView) convertView.findViewById(R.id.Money);
            holder.name = (TextView) convertView.findViewById(R.id.Name);
            holder.rankingNo = (TextView) convertView.findViewById(R.id.RankingNo);
            holder.photo = (RoundImageView) convertView.findViewById(R.id.Photo);

            convertView.setTag(holder);
        } else {
            holder = (IncomeRankingViewHolder) convertView.getTag();
        }

        holder.name.setText(items.get(position).getSub_mobile());

        // Any type other than 0 falls to the total balance, so type 1 and type -1 behave alike.
        if (type == 0)
            holder.money.setText(items.get(position).getGold());
        else
            holder.money.setText(items.get(position).getTotal_balance());

        // Ranks are compared as strings, so only exact "1", "2" and "3" get a medal image; "2"
        // clears the text and shows rank2, while "01" or "4" fall through and show their text.
        if (items.get(position).getRanking().equals("1")) {
            // The text is cleared because a recycled row may still hold a number from a lower
            // rank.
            holder.rankingNo.setText("");
            holder.rankingNo.setBackgroundResource(R.mipmap.rank1);
        } else if (items.get(position).getRanking().equals("2")) {
            holder.rankingNo.setText("");
            holder.rankingNo.setBackgroundResource(R.mipmap.rank2);
        } else if (items.get(position).getRanking().equals("3")) {
            holder.rankingNo.setText("");
            holder.rankingNo.setBackgroundResource(R.mipmap.rank3);
        } else {
            holder.rankingNo.setText(items.get(position).getRanking());
            // Resource 0 removes any medal background left on a recycled row, so rank "4" reusing
            // a row that showed rank1 displays only the text "4".
            holder.rankingNo.setBackgroundResource(0);
        }

        return convertView;
    }

    private class IncomeRankingViewHolder {
        private TextView money;
        private TextView name;
        private TextView rankingNo;
        private RoundImageView photo;
    }
}
