/*
 * Shows the forum post list in a pull-to-refresh XListView. On creation it registers itself with
 * the hosting activity through BackHandlerInterface, then fetches every post from selectTie.ssm.
 * Refresh, load-more and the back key each repeat the same full fetch, which replaces the adapter.
 * Posts go into the static list, and tapping a row opens tzXiangQing with that row's index. The
 * add button opens fatieActivity.
 */
package com.example.cbw.tangcoo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.adapter.tieAdapter;
import com.example.cbw.tangcoo.entity.tie;
import com.example.cbw.tangcoo.fatieActivity;
import com.example.cbw.tangcoo.tzXiangQing;
import com.example.cbw.tangcoo.xlistview.view.XListView;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 贴吧
 */

public class tiebaFragment extends Fragment implements XListView.IXListViewListener{
    private View view;
    private XListView mListView;
    /**
     * Posts from the latest reply with error code "200"; it is null when that reply carried no
     * list.
     */
    public static List<tie.ListsEntity> list;
    private ImageView fatie;
    private String urlData;
    private tieAdapter adapter;
    public static String url;
    private ImageView backss;
    private ImageView imageView4;
    /**
     * 监听退出键
     * */
    protected BackHandlerInterface backHandlerInterface;
    /**
     * The hosting activity receives this fragment through setSelectedFragment and can then call
     * its onBackPressed.
     */
    public static interface BackHandlerInterface {
        public void setSelectedFragment(tiebaFragment backHandledFragment);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tiebalayout, container, false);
        urlData = getResources().getString(R.string.serverUrl)+"selectTie.ssm";
        url = getResources().getString(R.string.serverUrl);
        // The activity must implement BackHandlerInterface, or this cast throws
        // ClassCastException.
        backHandlerInterface = (BackHandlerInterface) getActivity();
        backHandlerInterface.setSelectedFragment(this);
        init();
        httpTie();
        listOnClick();
        return view;
    }
    public void init(){
        mListView = (XListView) view.findViewById(R.id.tieXlistview);
        // Enables the pull-up gesture; both gestures call back into onRefresh and onLoadMore here.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        fatie = (ImageView) view.findViewById(R.id.fatie);
        // The fatie button is hidden; imageView4 opens the posting screen instead.
        fatie.setVisibility(View.GONE);
        backss =(ImageView) view.findViewById(R.id.backss);
        imageView4 =(ImageView) view.findViewById(R.id.imageView4);
    }

    /**
     * Stops both the refresh and the load-more indicators, whichever is running, and sets the time
     * label to "刚刚".
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * 刷新加载的方法
     */
    @Override
    public void onRefresh() {
        // After a 3000 ms delay the fetch starts and the indicator stops at once, before the reply
        // arrives.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                httpTie();
                onLoad();
            }
        }, 3000);
    }

    /**
     * 上拉加载更多的方法
     */
    @Override
    public void onLoadMore() {
        // The request sends no page value, so loading more fetches the same full list again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                httpTie();
                onLoad();
            }
        }, 3000);
    }
    public void httpTie(){
        RequestParams params = new RequestParams(urlData);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The fragment may have left its activity before the reply came.
                if (getActivity() == null) {
                    return;
                }
                Gson g = new Gson();
                tie t = g.fromJson(s,tie.class);
                // Only error code "200" counts as success; any other code shows a toast and leaves
                // the list as it was.
                if(t.getError().equals("200")){
                    list = t.getLists();
                    adapter = new tieAdapter(getActivity(),list,R.layout.tie_row_view);
                    mListView.setAdapter(adapter);
                    // The adapter is set even when the list is null; the backss image then shows
                    // that there are no posts.
                    if(list==null){
                        backss.setVisibility(View.VISIBLE);
                    }else{
                        backss.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(getActivity(),"数据请求错误",Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A failed request also shows the empty-state image.
                backss.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void listOnClick(){
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(),tzXiangQing.class);
                // Subtracts one to skip the pull-down header row, which makes the first post index
                // 0.
                intent.putExtra("position",i-1);
                startActivity(intent);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),fatieActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 监听退出键
     * */
    public void onBackPressed() {
        // A back press reloads the list.
        httpTie();
    }
}
