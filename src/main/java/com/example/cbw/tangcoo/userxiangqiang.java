/*
 * Lists one of the signed-in user's collections held in settingFragment.user: posts written
 * (position 1), replies (2) or favourites (3). Each uses its own adapter over the shared row
 * layout userxiangqiang. Any other position from the intent leaves the list without an adapter and
 * the title as the layout sets it.
 */
package com.example.cbw.tangcoo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cbw.tangcoo.adapter.userxqAdapter;
import com.example.cbw.tangcoo.adapter.userxqAdapter1;
import com.example.cbw.tangcoo.adapter.userxqAdapter2;
import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.fragment.settingFragment;

import java.util.List;

public class userxiangqiang extends AppCompatActivity {

    private ImageView fanhui;
    private TextView xqtitle;
    private int position;
    private List<userinfo.UserEntity.FtlistsEntity> ftlist;
    private List<userinfo.UserEntity.HtlistsEntity> htlist;
    private ListView xiangqing;
    private userxqAdapter adapter;
    private userxqAdapter1 adapter1;
    private List<userinfo.UserEntity.SclistsEntity> sclist;
    private userxqAdapter2 adapter2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userxiangqiang);
        position =getIntent().getIntExtra("position",-1);
        init();
        if (position==1){
            xqtitle.setText("发帖详情");
            // settingFragment.user must already be set; only the sublists are null-checked, and a
            // null sublist leaves the list empty.
            ftlist = settingFragment.user.getFtlists();
            if (ftlist!=null){
                adapter = new userxqAdapter(this,ftlist,R.layout.userxiangqiang);
                xiangqing.setAdapter(adapter);
            }
        }
        if (position==2){
            htlist = settingFragment.user.getHtlists();
            xqtitle.setText("回帖详情");
            if (htlist!=null){
                adapter1 = new userxqAdapter1(this,htlist,R.layout.userxiangqiang);
                xiangqing.setAdapter(adapter1);
            }
        }
        if (position==3){
            sclist = settingFragment.user.getSclists();
            xqtitle.setText("收 藏");
            if (sclist!=null){
                adapter2 = new userxqAdapter2(this,sclist,R.layout.userxiangqiang);
                xiangqing.setAdapter(adapter2);
            }
        }
    }

    public void init(){
        xiangqing = (ListView)findViewById(R.id.xiangqing);
        xqtitle = (TextView)findViewById(R.id.xqtitle);
        fanhui = (ImageView)findViewById(R.id.fanhui);
        // The back icon only finishes this screen, with nothing saved or sent.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
