/*
 * Hosts the four main tabs as fragments that are added once and then only shown or hidden, so each
 * keeps its state while another tab is visible. It also runs a one-second clock on the main thread
 * that writes the current time into the static alltime, which the posting activities send as their
 * date. Back is routed to the forum fragment when that tab is showing and a fragment has
 * registered through setSelectedFragment.
 */
package com.example.cbw.tangcoo;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.example.cbw.tangcoo.fragment.friendFragment;
import com.example.cbw.tangcoo.fragment.playFragment;
import com.example.cbw.tangcoo.fragment.settingFragment;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 主界面: 贴吧, 视频, 校园, 我的
 */
public class MainActivity extends AppCompatActivity implements tiebaFragment.BackHandlerInterface {

    /**
     * 当前时间, kept current every second while the app runs.
     */
    public static String alltime;
    private Handler handler = new Handler();
    /**
     * Reschedules itself every 1000 ms on handler, so alltime is at most about a second behind;
     * onDestroy removes it to end the loop.
     */
    private Runnable clock = new Runnable() {
        @Override
        public void run() {
            alltime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            handler.postDelayed(this, 1000);
        }
    };
    private RadioGroup tabs;
    private tiebaFragment tieba;
    private playFragment play;
    private friendFragment friend;
    private settingFragment setting;
    private Fragment current;
    private tiebaFragment selectedFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Running it directly once fills alltime at once instead of a second later, and starts the
        // repeating posts.
        clock.run();
        tieba = new tiebaFragment();
        play = new playFragment();
        friend = new friendFragment();
        setting = new settingFragment();
        // tiebaFragment first: the others read tiebaFragment.url.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.mainContent, tieba).add(R.id.mainContent, play)
                .add(R.id.mainContent, friend).add(R.id.mainContent, setting)
                .hide(play).hide(friend).hide(setting).commit();
        current = tieba;
        tabs = (RadioGroup) findViewById(R.id.tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than tab2 to tab4, including the first tab's, falls back to the
                // forum fragment.
                Fragment next = tieba;
                switch (checkedId) {
                    case R.id.tab2:
                        next = play;
                        break;
                    case R.id.tab3:
                        next = friend;
                        break;
                    case R.id.tab4:
                        next = setting;
                        break;
                }
                // Hiding rather than replacing keeps each fragment's views and data alive; current
                // must be updated afterwards so the next switch hides the right one.
                getSupportFragmentManager().beginTransaction().hide(current).show(next).commit();
                current = next;
            }
        });
    }

    @Override
    public void setSelectedFragment(tiebaFragment backHandledFragment) {
        selectedFragment = backHandledFragment;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the registered fragment only while the forum tab is visible; otherwise, or
        // before any registration, the activity handles it normally.
        if (current == tieba && selectedFragment != null) {
            selectedFragment.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(clock);
        super.onDestroy();
    }
}
