/*
 * Lets the user edit one profile text: the nickname when the intent's position is 1, or the
 * signature when it is 2, filled in from intent extras. onCreate reads the user id from the local
 * contact table, binds the views, fills the field and title, and wires the save button. Saving
 * posts the trimmed text with that id to one of two endpoints chosen by position, then closes the
 * screen at once.
 */
package com.example.cbw.tangcoo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.fragment.settingFragment;

import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class updateUser extends AppCompatActivity {

    private ImageView settingfh;
    private TextView save;
    private TextView titlename;
    private int position;
    private String name;
    private EditText updatecontent;
    private String url;
    private RequestParams params1;
    private RequestParams params2;
    private String url2;
    private settingFragment fm;
    private String biaoshi;
    public static ContactInfoDao coninfo;
    private List<Map<String, Object>> listdb;
    public static int dbuserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);
        coninfo = new ContactInfoImpl(this);
        listdb = coninfo.selectAll();
        // Requires a stored row whose "userid" is an Integer; otherwise get(0) or the cast throws.
        dbuserid = (int) listdb.get(0).get("userid");
        // Any position other than 1 or 2 leaves the field and title as the layout sets them, and
        // save then sends nothing.
        position = this.getIntent().getIntExtra("position", -1);
        url = this.getResources().getString(R.string.serverUrl) + "updateUser.ssm";
        url2 = this.getResources().getString(R.string.serverUrl) + "updateUserb.ssm";
        init();
        if (position == 1) {
            name = this.getIntent().getStringExtra("name");
            // Two leading spaces are added for display; both paths trim them before sending.
            updatecontent.setText("  "+name);
            titlename.setText("个人昵称");
        }
        if (position == 2) {
            biaoshi = this.getIntent().getStringExtra("biaoqian");
            updatecontent.setText("  "+biaoshi);
            titlename.setText("个性签名");
        }
        onClick();
    }

    public void init() {
        titlename = (TextView) findViewById(R.id.titlename);
        settingfh = (ImageView) findViewById(R.id.settingfh);
        save = (TextView) findViewById(R.id.save);
        updatecontent = (EditText) findViewById(R.id.updatecontent);
    }


    public void onClick() {
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() is called right after the request starts, so the result is never shown
                // here; settingFragment.http() reacts when it succeeds, a toast when it fails.
                http();
                finish();
            }
        });
    }

    /**
     * Position 1 posts "name" to updateUser.ssm, and position 2 posts "biaoqian" to
     * updateUserb.ssm. trim() removes the two display spaces and any the user typed at either end,
     * and an empty result is still sent.
     */
    public void http() {
        if (position == 1) {
            RequestParams params1 = new RequestParams(url);
            params1.addBodyParameter("name", updatecontent.getText().toString().trim());
            params1.addBodyParameter("userid", dbuserid + "");
            x.http().post(params1, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    settingFragment.http();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // x.app() supplies the application context, which stays usable after finish()
                    // has closed this screen.
                    Toast.makeText(x.app(), "保存失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
        if (position == 2) {
            RequestParams params2 = new RequestParams(url2);
            params2.addBodyParameter("biaoqian", updatecontent.getText().toString().trim());
            params2.addBodyParameter("userid", dbuserid + "");
            x.http().post(params2, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    settingFragment.http();
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Toast.makeText(x.app(), "保存失败", Toast.LENGTH_SHORT).show();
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
}
