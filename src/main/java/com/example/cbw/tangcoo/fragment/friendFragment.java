/*
 * Shows a screen whose radio group swaps one of two child fragments into the container t1,
 * starting with Mfragment1. onCreateView inflates the layout, wires the radio listener, gets the
 * child fragment manager and commits the first Mfragment1. Each later radio change builds a new
 * fragment and replaces whatever t1 holds.
 */
package com.example.cbw.tangcoo.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.cbw.tangcoo.R;

/**
 * 校园mainfragment
 */

public class friendFragment extends Fragment {
    private View view;
    private TextView xqtitle;//标题
    private ImageView fanhui;//返回
    private RadioGroup rg;//切换界面
    /**
     * A child manager, so the swapped fragments are nested inside this fragment and follow its
     * lifecycle.
     */
    private FragmentManager fm;//碎片管理器
    private Mfragment2 fragment2;
    private Mfragment1 fragment1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.friendlayout, container, false);
        // init runs before fm is assigned, which works because the listener reads fm only when a
        // button is checked later.
        init();
        fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment1=new Mfragment1();
        // replace removes whatever t1 held, and the tag "1" is reused for both child types.
        transaction.replace(R.id.t1, fragment1, "1").commit();
        return view;
    }

    public void init() {
        rg = (RadioGroup) view.findViewById(R.id.group);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioButton:
                        FragmentTransaction transaction = fm.beginTransaction();
                        // A fresh instance on every check, so any state in the earlier Mfragment1
                        // is dropped.
                        fragment1=new Mfragment1();
                        transaction.replace(R.id.t1, fragment1, "1").commit();
                        break;
                    case R.id.radioButton2:
                        FragmentTransaction transaction2 = fm.beginTransaction();
                        fragment2=new Mfragment2();
                        transaction2.replace(R.id.t1, fragment2, "1").commit();
                        break;
                }
            }
        });
    }
}
