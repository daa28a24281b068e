/*
 * Signs the user in: if the local contact table already holds a row, it goes straight to
 * MainActivity; otherwise it shows the login form and posts the username and password to the
 * server's selectUser.ssm. A JSON reply whose error field is "200" is saved through
 * coninfo.insert1 as username, password and userid. The other screens later read that row's
 * "userid" from selectAll().get(0).
 */
package com.example.cbw.tangcoo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.entity.user;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 登录
 */
public class Login extends AppCompatActivity {

    private EditText loginPhone;
    private EditText loginPassword;
    private Button loginBtn;
    private Button registerBtn;
    private String url;
    /**
     * Static, so the DAO built in onCreate can be reached from outside; it is replaced each time
     * this activity is created.
     */
    public static ContactInfoDao coninfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coninfo = new ContactInfoImpl(this);
        // A stored row means the user is still logged in.
        if (!coninfo.selectAll().isEmpty()) {
            startActivity(new Intent(this, MainActivity.class));
            // finish removes the login screen, so Back from MainActivity does not come back here;
            // return skips building the form.
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        // The endpoint is the serverUrl resource with selectUser.ssm appended, so moving the
        // server only needs the resource changed.
        url = this.getResources().getString(R.string.serverUrl) + "selectUser.ssm";
        init();
    }

    public void init() {
        loginPhone = (EditText) findViewById(R.id.loginPhone);
        loginPassword = (EditText) findViewById(R.id.loginPassword);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        registerBtn = (Button) findViewById(R.id.registerBtn);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, z.class));
            }
        });
    }

    public void http() {
        final String username = loginPhone.getText().toString();
        final String password = loginPassword.getText().toString();
        // Empty fields are rejected locally, before any request is made.
        if (username.equals("") || password.equals("")) {
            Toast.makeText(this, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("username", username);
        params.addBodyParameter("password", password);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson g = new Gson();
                // The reply is parsed into user; an error code of "200" marks a match, and any
                // other value is shown as wrong credentials.
                user u = g.fromJson(s, user.class);
                if (u.getError().equals("200")) {
                    // This row is what the stored-login check in onCreate and the userid reads in
                    // other screens depend on.
                    coninfo.insert1(username, password, u.getUser().getUserid());
                    startActivity(new Intent(Login.this, MainActivity.class));
                    finish();
                } else {
                    Toast.makeText(Login.this, "账号或密码错误", Toast.LENGTH_SHORT).show();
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
