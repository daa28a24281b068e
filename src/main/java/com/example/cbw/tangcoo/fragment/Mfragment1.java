/*
 * Shows the signed-in user's friends. On view creation it posts the stored userid to
 * selectFriend.ssm, and when the JSON reply's error field is "200" it keeps the returned list and
 * binds it to friendList through friendAdapter. Tapping a row opens a RongIM private chat with
 * that friend.
 */
package com.example.cbw.tangcoo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.adapter.friendAdapter;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.entity.friend;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 好友
 */
public class Mfragment1 extends Fragment {
    private View view;
    private ListView friendList;
    /**
     * Set in the same callback that installs the adapter, so rows can only be tapped once it holds
     * the items they show.
     */
    private List<friend.ListsEntity> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mfragment1, container, false);
        friendList = (ListView) view.findViewById(R.id.friendList);
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 私聊: the target id is the friend's username, as settingFragment's provider uses.
                RongIM.getInstance().startPrivateChat(getActivity(), list.get(i).getUsername(), list.get(i).getName());
            }
        });
        // The request runs on every view creation, so coming back to this fragment reloads the
        // list.
        http();
        return view;
    }

    public void http() {
        RequestParams params = new RequestParams(getResources().getString(R.string.serverUrl) + "selectFriend.ssm");
        // The userid comes from the first row that Login saved in the local contact table.
        params.addBodyParameter("userid", new ContactInfoImpl(getActivity()).selectAll().get(0).get("userid") + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                friend f = new Gson().fromJson(s, friend.class);
                // Any other error code leaves the list unset and any previous adapter in place.
                if (f.getError().equals("200")) {
                    list = f.getLists();
                    friendList.setAdapter(new friendAdapter(getActivity(), list, R.layout.friendrow));
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
