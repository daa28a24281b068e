/*
 * Lists the display names of the RongIM conversations, one line per entry. The names are read once
 * in onCreateView, so the list only changes when the view is rebuilt.
 */
package com.example.cbw.tangcoo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.cbw.tangcoo.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the chats opened so far, newest first.
 */
public class Mfragment2 extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mfragment2, container, false);
        List<String> names = new ArrayList<String>();
        // Only the name of each entry is kept, and the list has no click handling.
        for (UserInfo info : RongIM.getInstance().getConversationList()) {
            names.add(info.getName());
        }
        ((ListView) view.findViewById(R.id.chatList)).setAdapter(
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
        return view;
    }
}
