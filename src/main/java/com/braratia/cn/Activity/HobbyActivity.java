/*
 * Lets the user pick interests from a grid and returns the picks. onCreate builds one HobbyItem
 * per entry of the "Interests" JSON extra, preselecting those found in the "SelectInterests"
 * extra, and HobbyAdapter draws each item by its selected flag. Taps on the grid go to a
 * HobbyItemClickListener. OK sends the selected contents back as a JSON array in "Content" with
 * result 16, while Back finishes without setting a result.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.Arrays;

public class HobbyActivity extends AppCompatActivity {
    @BindView(R.id.Title)
    TextView title;
    @BindView(R.id.DataList)
    GridView dataList;

    @OnClick({R.id.Back, R.id.OK})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Back:
                finish();
                break;
            case R.id.OK:
                ArrayList<String> arrayList = new ArrayList<>();

                // Items keep the order of the Interests extra, so picks are returned in that
                // order, not in tap order; with no picks the extra is "[]".
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).isSelected())
                        arrayList.add(items.get(i).getContent());
                }

                Intent intent = new Intent();
                intent.putExtra("Content", new Gson().toJson(arrayList));

                setResult(16, intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hobby);

        ButterKnife.bind(this);

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white), true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        title.setText(getResources().getString(R.string.personal_setting6));

        String interestsStr = getIntent().getStringExtra("Interests");
        // The selection is the shown text, interests joined by ", ", so each interest is matched
        // against its whole elements.
        String selectInterests = getIntent().getStringExtra("SelectInterests");

        items = new ArrayList<>();

        // With a missing or empty Interests extra, interests is an empty list and the grid shows
        // nothing.
        if (!AppUtil.isEmpty(interestsStr)) {
            interests = (ArrayList<String>) new Gson().fromJson(interestsStr, new InterestsResultType(this).getType());

            for (int i = 0; i < interests.size(); i++) {
                HobbyItem hobbyItem = new HobbyItem();

                hobbyItem.setContent(interests.get(i));
                hobbyItem.setSelected(false);

                // E.g. "Music, Film" preselects Music and Film, but "Music,Film" without the space
                // matches neither.
                if (!AppUtil.isEmpty(selectInterests) && Arrays.asList(selectInterests.split(", ")).contains(interests.get(i)))
                    hobbyItem.setSelected(true);

                items.add(hobbyItem);
            }
        } else
            interests = new ArrayList<>();

        adapter = new HobbyAdapter();
        dataList.setAdapter(adapter);

        dataList.setOnItemClickListener(new HobbyItemClickListener(this));
    }

    /**
     * interests keeps the parsed strings; items holds one entry per interest, in the same order,
     * and is what the adapter draws.
     */
    private ArrayList<String> interests;
    HobbyAdapter adapter;
    ArrayList<HobbyItem> items;

    /**
     * Reads the outer items list on every call, so grid positions map one-to-one to items.
     */
    public class HobbyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, since items carry none of their own.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new item view is inflated on each call; its background shows selection,
            // yellow_round3 when selected and gray_round otherwise.
            View view = View.inflate(HobbyActivity.this, R.layout.item_hobby, null);

            TextView content = (TextView) view.findViewById(R.id.Content);
            content.setText(items.get(position).getContent());

            if (items.get(position).isSelected()) {
                content.setBackgroundResource(R.drawable.yellow_round3);
            } else {
                content.setBackgroundResource(R.drawable.gray_round);
            }

            return view;
        }
    }

    /**
     * State of one grid cell: content is the interest text, and selected sets both its background
     * and whether OK returns it.
     */
    class HobbyItem {
        private String content;
        private boolean selected;

        /**
         * Private, so only HobbyActivity's own code can create items.
         */
        private HobbyItem() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
