/*
 * Shows a list of videos in a ListView inside a wave-style pull-to-refresh layout. onCreateView
 * builds the endpoint URL, wires the views and starts a POST through xUtils. Gson parses the reply
 * into video, and when its error field equals "200" its list feeds a new videoAdapter. A pull to
 * refresh waits three seconds, starts the same request and ends the animation at once, not when
 * the reply comes. A button opens makeVideoActivity.
 */
package com.example.cbw.tangcoo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.adapter.videoAdapter;
import com.example.cbw.tangcoo.entity.video;
import com.example.cbw.tangcoo.makeVideoActivity;
import com.example.cbw.tangcoo.sdListView.WaveSwipeRefreshLayout;
import com.google.gson.Gson;

import java.util.List;
import java.util.Random;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 视频fragment
 */

public class playFragment extends Fragment implements WaveSwipeRefreshLayout.OnRefreshListener {
    private View view;
    private WaveSwipeRefreshLayout mWaveSwipeRefreshLayout;
    private ListView mListview;
    private TextView xqtitle;//标题
    private ImageView fanhui;//返回
    private ImageView makeVideo;//添加视频
    private String urlPath;//接口
    private List<video.VideolistsEntity> list;//集合
    private videoAdapter adapter;//适配器
    /**
     * Static, so it holds the activity of the most recently created playFragment and can be read
     * from any class.
     */
    public static Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.playlayout, container, false);
        //接口
        urlPath = getResources().getString(R.string.serverUrl) + "selectVideo.ssm";
        activity = getActivity();
        initView();
        //执行视频请求
        http();
        setSampleData();
        return view;
    }

    private void initView() {
        mWaveSwipeRefreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.main_swipe);
        mWaveSwipeRefreshLayout.setColorSchemeColors(Color.WHITE, Color.WHITE);
        mWaveSwipeRefreshLayout.setOnRefreshListener(this);
        // This color is soon replaced by the random one set at the end of initView.
        mWaveSwipeRefreshLayout.setWaveColor(Color.argb(100, 255, 0, 0));//设置波浪颜色,默认为主题色
        mListview = (ListView) view.findViewById(R.id.main_list);
        //返回按钮
        fanhui = (ImageView) view.findViewById(R.id.fanhui);
        xqtitle = (TextView) view.findViewById(R.id.xqtitle);
        fanhui.setVisibility(View.GONE);
        xqtitle.setText("视 频");
        //makevideo
        makeVideo = (ImageView) view.findViewById(R.id.makeVideo);
        makeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), makeVideoActivity.class);
                startActivity(intent);
            }
        });


        mWaveSwipeRefreshLayout.setMaxDropHeight((int) (mWaveSwipeRefreshLayout.getHeight() * 0.5f));//设置最大拉拽高度
        // nextInt gives 0 to 0xfffffe, and subtracting 0x1000000 sets the top byte to 0xFF for
        // full alpha; for example, 0x00FF00 becomes 0xFF00FF00, opaque green.
        int color = new Random().nextInt(0xffffff) - 0x1000000;
        mWaveSwipeRefreshLayout.setWaveColor(color);
    }

    private void setSampleData() {
    }

    private void refresh() {
        // The Handler is bound to the calling thread's looper; the request and
        // setRefreshing(false) run there 3000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //执行视频请求
                http();
                // This runs right after http() only starts the request, so the wave stops before
                // any response arrives.
                mWaveSwipeRefreshLayout.setRefreshing(false);
            }
        }, 3000);

    }

    @Override
    public void onRefresh() {
        refresh();
    }

    public void http() {
        RequestParams params = new RequestParams(urlPath);//执行请求
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                video json = gson.fromJson(result, video.class);
                // Only "200" replaces the list; any other code, and every error or cancellation,
                // leaves the current adapter on screen.
                if (json.getError().equals("200")) {
                    list = json.getVideolists();//得到list集合
                    // A new adapter is built and set for each successful response instead of
                    // updating the old one.
                    adapter = new videoAdapter(getActivity(), list, R.layout.videoitem);//有数据在初始化adapter
                    mListview.setAdapter(adapter);//数据初始化
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
