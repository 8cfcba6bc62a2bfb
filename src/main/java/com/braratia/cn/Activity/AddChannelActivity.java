/*
 * Lets the user reorder news channels and move them between a "my channels" section and an "all
 * channels" section, then saves the choice to the server. onCreate parses the category JSON from
 * the intent into one flat list of headings and channels. A four-column grid shows that list, and
 * a drag callback reorders it in place. Leaving by Back, by the back key or by tapping a channel
 * calls saveChannels, which posts the slugs on a private EventBus shared with the adapter and the
 * request helper. The reply on that same bus decides whether the screen closes with a result, logs
 * the user out or shows an error.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Adapter.ManageChannelAdapter;
import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ChannelDragCallback;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.CommonError;
import com.braratia.cn.Model.CommonResponse;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;
import com.braratia.cn.Model.ManageChannel;
import com.braratia.cn.Model.NewsCategory;
import com.braratia.cn.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Channel manager, opened from the home tab with the channels as JSON in "Channels". Leaving it
 * saves the order of my channels; the result carries "Name" when a channel was tapped to jump to.
 */
public class AddChannelActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.Title)
    TextView title;

    /**
     * One flat list shared by reference with the adapter, so drags reorder it in place and
     * saveChannels reads the order the user left.
     */
    ArrayList<ManageChannel> channels = new ArrayList<>();
    private EventBus eventBus;
    private String jumpName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_channel);
        ClientApplication.addActivity(this);
        ButterKnife.bind(this);
        // A bus of this screen's own, not the default one, so replies and channel taps posted on
        // it reach only this activity; it is handed to the adapter and to the save request.
        eventBus = new EventBus();
        eventBus.register(this);
        title.setText(getString(R.string.add_channel1));

        // Builds the list in this order: the my-channel heading, shown categories, the all-channel
        // heading, then hidden ones. For categories A (is_show "1"), B ("0") and C (null) it gives
        // heading, A, C, heading, B, because a null is_show counts as shown.
        ArrayList<NewsCategory> categories = new Gson().fromJson(getIntent().getStringExtra("Channels"), new TypeToken<ArrayList<NewsCategory>>() {
        }.getType());
        channels.add(new ManageChannel(getString(R.string.add_channel2), "", "myChannelTextView"));
        for (NewsCategory category : categories) {
            if (!"0".equals(category.getIs_show())) {
                channels.add(new ManageChannel(category.getName(), category.getSlug(), "myChannelView"));
            }
        }
        channels.add(new ManageChannel(getString(R.string.add_channel5), "", "allChannelTextView"));
        for (NewsCategory category : categories) {
            if ("0".equals(category.getIs_show())) {
                channels.add(new ManageChannel(category.getName(), category.getSlug(), "allChannelView"));
            }
        }

        // A static flag of the adapter, reset here so each opening starts outside edit mode
        // whatever the last one left.
        ManageChannelAdapter.editMode = false;
        final ManageChannelAdapter adapter = new ManageChannelAdapter(channels, this, eventBus);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill all four columns so each sits on a line of its own; every
                // channel takes one column, four to a row.
                return adapter.isTitle(position) ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.itemTouchHelper = new ItemTouchHelper(new ChannelDragCallback(adapter));
        adapter.itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.Back) {
            saveChannels();
        }
    }

    @Override
    public void onBackPressed() {
        saveChannels();
    }

    /** A tapped channel's name: save, then show it on the home tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String name) {
        // Stored for the result intent; it stays null when the screen is left by Back instead.
        jumpName = name;
        saveChannels();
    }

    /** Sends my channels' slugs in their order, for example "hot,tech,sport". */
    final void saveChannels() {
        StringBuilder slugs = new StringBuilder();
        // Only myChannelView entries count, taken in list order, so headings and hidden channels
        // are skipped; with none, the category sent is the empty string.
        for (ManageChannel channel : channels) {
            if (channel.getType().equals("myChannelView")) {
                slugs.append(slugs.length() > 0 ? "," : "").append(channel.getSlug());
            }
        }
        // Without a saved login the token stays empty and is sent as such, both in the form and as
        // the header argument.
        String token = "";
        String loginJson = new PrefsStore(this, "LoginInfo").getContent();
        if (!AppUtil.isEmpty(loginJson)) {
            token = new Gson().fromJson(loginJson, Login.class).getToken();
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("category", slugs.toString());
        // Request code 0; the reply comes back as a CommonResponse or a CommonError on this
        // screen's bus.
        AccessRequest.doPost(this, AppUtil.getBaseUrl(this) + "/api/article/category/save", params, token, 0, eventBus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonResponse<Response> response) {
        String result = "";
        try {
            // The body can be read only once; result is declared outside the try so the report
            // below can include it.
            result = response.getResponse().body().string();
            CommonResultData<Object> data = new Gson().fromJson(result, new AddChannelResultTypeToken(this).getType());
            if (data.getStatus().getCode().equals("200")) {
                Intent intent = new Intent();
                // On success the caller gets RESULT_OK with the tapped name, or a null Name after
                // Back.
                intent.putExtra("Name", jumpName);
                setResult(RESULT_OK, intent);
                finish();
            } else if (data.getStatus().getCode().equals("401")) {
                LogUtil.showToast(this, data.getStatus().getMessage());
                // On 401 the screen stays open: the session is cleared and a Login event goes to
                // the default bus for other screens to act on.
                ClientApplication.logout();
                EventBus.getDefault().post(new Login());
            } else {
                LogUtil.showToast(this, data.getStatus().getMessage());
                finish();
            }
        } catch (Exception e) {
            // A body that fails to parse leaves the screen open with nothing shown; only the
            // report is sent.
            ExceptionReporter.reportException("AddChannelActivity onEvent 接口编号:" + response.getCode() + ",uri=" + response.getUri() + ",后台返回结果:" + result + ",异常:" + e.toString(), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonError<Exception> error) {
        // A network failure closes the screen without the order being saved on the server.
        LogUtil.showToast(this, R.string.network_exception);
        finish();
        ExceptionReporter.reportException("AddChannelActivity onEvent CommonError 接口编号:" + error.getCode() + ",uri=" + error.getUri() + ",异常:" + error.getE().toString(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the private bus, so a reply that arrives later reaches no subscriber.
        eventBus.unregister(this);
    }
}
