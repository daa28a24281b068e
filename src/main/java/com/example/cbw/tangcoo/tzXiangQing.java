/*
 * Shows one post, chosen by the intent's index into the shared list tiebaFragment.list: the
 * author's floor, its images, the reply floors fetched from the server and a favourite toggle,
 * plus a box for sending replies. onCreate builds the server URLs, then init binds the views and
 * takes the post list, and only after that can sc, setLz, setGridView, huitieMuLu, setButton and
 * setShoucang run, since they all read those views and that list. The network calls are
 * asynchronous, and their callbacks update views that are already bound. The reply target is read
 * from the static ids fields; while ids.touserid is 0 a reply goes to the author.
 */
package com.example.cbw.tangcoo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cbw.tangcoo.adapter.huitieAdapter;
import com.example.cbw.tangcoo.adapter.lzimgAdapter;
import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.entity.huitie;
import com.example.cbw.tangcoo.entity.tie;
import com.example.cbw.tangcoo.entity.tieImg;
import com.example.cbw.tangcoo.fragment.settingFragment;
import com.example.cbw.tangcoo.fragment.tiebaFragment;
import com.example.cbw.tangcoo.view.ListViewForScroll;
import com.example.cbw.tangcoo.view.RoundedImageView1;
import com.example.cbw.tangcoo.view.ids;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 帖子详情
 */
public class tzXiangQing extends AppCompatActivity implements View.OnClickListener {

    private TextView xqtitle;
    private ImageView fanhui;
    /**
     * The same list object as tiebaFragment.list, read by index on every access rather than copied
     * into fields.
     */
    private List<tie.ListsEntity> list;
    private TextView lzcontent;
    private TextView lzname;
    private TextView lztitle;
    private TextView date;
    private List<tieImg.ImgsEntity> imglist;
    private lzimgAdapter adapter;
    private ListViewForScroll gridView;
    private ListViewForScroll listView;
    private huitieAdapter hadapter;
    /**
     * Index into list taken from the intent; it is -1 if the extra is missing, and list.get(-1) in
     * init then throws, so callers must pass a valid index.
     */
    private int position;
    private RoundedImageView1 lzimgl;
    private String huitieUrl;
    private List<Map<String, Object>> listdb;
    /**
     * Reply floors from the last successful load, null until one arrives; its size sets the floor
     * number of a reply to the author.
     */
    private List<huitie.ListsEntity> lists;
    /**
     * The author's user id, used as the target when no floor is chosen.
     */
    public static int userid;//楼主id
    private String insert;
    private Button button;
    /**
     * The input box, coninfo and dbuserid are public and static, so any outside reader sees the
     * values set by the most recently created instance.
     */
    public static EditText fcontent;
    public static ContactInfoDao coninfo;
    public static int dbuserid;
    private ImageView dlouzhuhf;
    private LinearLayout footView;
    private ImageView shoucang;
    private String scurl;
    private String insertSc;
    private String deleteSc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tz_xiang_qing);
        coninfo = new ContactInfoImpl(this);
        listdb = coninfo.selectAll();
        // Requires at least one stored row whose "userid" value is an Integer; an empty table
        // makes get(0) throw, and any other type makes the cast throw.
        dbuserid = (int) listdb.get(0).get("userid");
        position = getIntent().getIntExtra("position", -1);
        // A floor picked in an earlier post is not this post's target.
        ids.touserid = 0;
        huitieUrl = this.getResources().getString(R.string.serverUrl) + "selectByHuiTie.ssm";
        insert = this.getResources().getString(R.string.serverUrl) + "insertHui.ssm";
        scurl = this.getResources().getString(R.string.serverUrl) + "selectShou.ssm";
        insertSc = this.getResources().getString(R.string.serverUrl) + "insertShou.ssm";
        deleteSc = this.getResources().getString(R.string.serverUrl) + "deleteShou.ssm";
        init();
        sc();
        setLz();
        setGridView();
        huitieMuLu();
        setButton();
        setShoucang();
    }

    public void init() {
        xqtitle = (TextView) findViewById(R.id.xqtitle);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        list = tiebaFragment.list;
        // The author id doubles as the default reply target in setButton.
        userid = list.get(position).getUserid();
        xqtitle.setText(list.get(position).getTitle());

        lzcontent = (TextView) findViewById(R.id.lzcontent);
        lzimgl = (RoundedImageView1) findViewById(R.id.lzimg);
        lzname = (TextView) findViewById(R.id.lzname);
        lztitle = (TextView) findViewById(R.id.lztitle);
        date = (TextView) findViewById(R.id.date);

        fanhui.setOnClickListener(this);
        gridView = (ListViewForScroll) findViewById(R.id.gridView);
        listView = (ListViewForScroll) findViewById(R.id.listview);
        button = (Button) findViewById(R.id.button);
        fcontent = (EditText) findViewById(R.id.fcontent);
        dlouzhuhf = (ImageView) findViewById(R.id.dlouzhuhf);
        footView = (LinearLayout) findViewById(R.id.footView);
        shoucang = (ImageView) findViewById(R.id.shoucang);
    }

    /**
     * 是否已收藏
     */
    private boolean isShoucang = false;

    /**
     * The toast, icon and flag change at once, without waiting for the server, and insertsc and
     * deletesc ignore errors. If sc() answers after a tap, its result overwrites the flag.
     */
    public void setShoucang() {
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag starts false, so a tap before sc() has answered always takes the "add
                // favourite" path.
                if (isShoucang) {
                    Toast.makeText(tzXiangQing.this,"取消收藏",Toast.LENGTH_LONG).show();
                    shoucang.setImageResource(R.drawable.sc2);
                    deletesc();
                    isShoucang = false;
                } else {
                    Toast.makeText(tzXiangQing.this,"收藏成功",Toast.LENGTH_LONG).show();
                    insertsc();
                    shoucang.setImageResource(R.drawable.sc1);
                    isShoucang = true;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;

        }
    }

    /**
     * 楼主
     */
    public void setLz() {
        lztitle.setText(list.get(position).getTitle());
        lzcontent.setText(list.get(position).getContent());
        lzname.setText(list.get(position).getName());
        date.setText("第1楼" + "   " + list.get(position).getDate());
        // An image path of "0" means no avatar and shows the default picture; any other value is
        // treated as a path relative to tiebaFragment.url. A null path would throw here.
        if (!list.get(position).getImgpath().equals("0")) {
            x.image().bind(lzimgl, tiebaFragment.url + list.get(position).getImgpath());
        } else {
            lzimgl.setImageResource(R.drawable.pic_mycenter_avatar_def_i);
        }
    }

    /**
     * 楼主图片
     */
    public void setGridView() {
        // The author's images come with the post entry itself, so no request is needed.
        adapter = new lzimgAdapter(this, list.get(position).getListImage(), R.layout.imgs);
        gridView.setAdapter(adapter);
    }

    /**
     * 回贴目录
     */
    public void huitieMuLu() {
        RequestParams params = new RequestParams(huitieUrl);
        params.addBodyParameter("tieid", list.get(position).getTieid() + "");
        params.addBodyParameter("biaoshi", "0");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson g = new Gson();
                // A body that is not JSON matching huitie makes fromJson throw inside the
                // callback.
                huitie t = g.fromJson(s, huitie.class);
                // The floors and the adapter are replaced only when the error field is "200";
                // other codes and request failures keep the floors already shown. A new adapter is
                // built on each successful load.
                if (t.getError().equals("200")) {
                    lists = t.getLists();
                    hadapter = new huitieAdapter(tzXiangQing.this, lists, R.layout.huitieview);
                    listView.setAdapter(hadapter);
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

    public void setButton() {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edt = fcontent.getText().toString();
                // Only exactly empty text is refused; text made only of spaces is sent.
                if (!edt.equals("")) {
                    if (listdb.get(0).get("userid") != null) {
                        int fromid = (int) listdb.get(0).get("userid");//回帖人
                        // A non-zero ids.touserid means a floor was chosen: the reply goes to that
                        // user with the floor number in ids.foot and biaoshi "1". Otherwise it
                        // goes to the author with biaoshi "0".
                        if (ids.touserid != 0) {
                            int touserid = ids.touserid;//被回帖人
                            int foot = ids.foot;//回第多少楼
                            Toast.makeText(tzXiangQing.this, fromid + "---" + touserid + "给用户回" + foot, Toast.LENGTH_LONG).show();
                            RequestParams params = new RequestParams(insert);
                            params.addBodyParameter("tieid", list.get(position).getTieid() + "");
                            params.addBodyParameter("fromuserid", fromid + "");
                            params.addBodyParameter("touserid", touserid + "");
                            params.addBodyParameter("content", edt);
                            // The time sent is whatever MainActivity.alltime holds at the moment
                            // of sending.
                            params.addBodyParameter("time", MainActivity.alltime);
                            params.addBodyParameter("foot", foot + "");
                            params.addBodyParameter("biaoshi", "1");
                            inserthttp(params);
                        } else {
                            int touserid = userid;
                            // Floor 1 is the author's post, so with 3 replies loaded the new reply
                            // becomes floor 5 (3 + 2); with none loaded (yet) it is floor 2.
                            int foot = (lists == null ? 0 : lists.size()) + 2;//回第多少楼
                            Toast.makeText(tzXiangQing.this, fromid + "---" + touserid + "给楼主回" + foot, Toast.LENGTH_LONG).show();
                            RequestParams params = new RequestParams(insert);
                            params.addBodyParameter("tieid", list.get(position).getTieid() + "");
                            params.addBodyParameter("fromuserid", fromid + "");
                            params.addBodyParameter("touserid", touserid + "");
                            params.addBodyParameter("content", edt);
                            params.addBodyParameter("time", MainActivity.alltime);
                            params.addBodyParameter("foot", foot + "");
                            params.addBodyParameter("biaoshi", "0");
                            inserthttp(params);
                        }

                    }
                } else {
                    Toast.makeText(tzXiangQing.this, "回复内容不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });
        // The "reply to author" icon clears the chosen target, then focuses the box and toggles
        // the soft keyboard.
        dlouzhuhf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ids.touserid = 0;
                fcontent.setHint("   回复给:楼主");
                fcontent.requestFocus();
                InputMethodManager inputMethodManager =
                        (InputMethodManager) fcontent.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    /**
     * 数据上传
     *
     * @param params
     */
    public void inserthttp(RequestParams params) {
        // On success the floors are reloaded, settingFragment.http() is called and the input is
        // reset. On error only a toast is shown, so the text and target stay and the user can send
        // again.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The response body is not inspected; any successful HTTP reply counts as a posted
                // reply.
                huitieMuLu();
                settingFragment.http();
                clear();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(tzXiangQing.this, "回复失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 数据清零
     */
    public void clear() {
        fcontent.setText("");
        // The shown floors, whose count numbers the next floor, stay until the reload replaces them.
        // Resets the shared static reply target so the next send goes to the author unless a floor
        // is chosen again.
        ids.touserid = 0;
        ids.foot = 0;
        ids.fromuserid = 0;
        fcontent.setHint("   请输入回复内容");
        // toggleSoftInput switches the keyboard's current state, so it is shown only if it was
        // hidden.
        fcontent.requestFocus();
        InputMethodManager inputMethodManager =
                (InputMethodManager) fcontent.getContext().getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * 隐藏软键盘
     */
    private void closeSoftPanel() {
        // Focusable and focusable-in-touch-mode are switched together, so the box neither keeps
        // nor regains focus while the footer is hidden; openSoftPanel reverses each step.
        fcontent.setFocusable(false);
        fcontent.setFocusableInTouchMode(false);
        footView.setVisibility(View.GONE);
        fcontent.setText("");
    }

    private void openSoftPanel() {
        footView.setVisibility(View.VISIBLE);
        fcontent.setFocusable(true);
        fcontent.setFocusableInTouchMode(true);
        fcontent.requestFocus();
    }

    /**
     * Asks the server whether the signed-in user (dbuserid) has this post as a favourite, and sets
     * the icon and isShoucang from the answer.
     */
    public void sc() {
        //获取收藏状态
        RequestParams params = new RequestParams(scurl);
        params.addBodyParameter("userid", dbuserid + "");
        params.addBodyParameter("tieid", list.get(position).getTieid() + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                //s=1已收藏 s=2未收藏
                if (s.equals("1")){
                    shoucang.setImageResource(R.drawable.sc1);
                    isShoucang = true;
                }
                if (s.equals("2")){
                    shoucang.setImageResource(R.drawable.sc2);
                    isShoucang = false;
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

    //添加收藏
    public void insertsc() {
        // Adds this post to the user's favourites; on success settingFragment.http() is called,
        // and failures are silent.
        RequestParams params = new RequestParams(insertSc);
        params.addBodyParameter("userid", dbuserid + "");
        params.addBodyParameter("tieid", list.get(position).getTieid() + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                settingFragment.http();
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

    //取消收藏
    public void deletesc() {
        // Mirrors insertsc with the delete endpoint, again calling settingFragment.http() only on
        // success.
        RequestParams params = new RequestParams(deleteSc);
        params.addBodyParameter("userid", dbuserid + "");
        params.addBodyParameter("tieid", list.get(position).getTieid() + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                settingFragment.http();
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
