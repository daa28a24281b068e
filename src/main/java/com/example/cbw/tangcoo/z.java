/*
 * Registers a new account through SMS verification. requestCodeBtn validates the phone number,
 * asks SMSSDK for a code and starts a worker thread that counts the button down from 30; commitBtn
 * submits the entered code and shows a spinner. SMSSDK events are repacked into Messages for the
 * handler, and a verified code calls http2, which asks the server about the phone. A "0" reply
 * leads to http, which posts the phone, code and name and finishes the activity on "1". The worker
 * thread and the handler share the countdown field.
 */
package com.example.cbw.tangcoo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.example.cbw.tangcoo.view.RoundedImageView1;
import com.example.cbw.tangcoo.view.SelectPicPopupWindow;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class z extends AppCompatActivity implements View.OnClickListener {

    private EditText inputPhoneEt;
    private EditText inputCodeEt;

    private Button requestCodeBtn;
    private Button commitBtn;
    /**
     * Seconds left before a new code can be requested; the worker thread decrements it, -9
     * messages display it and a -8 message resets it to 30.
     */
    int countdown = 30;
    private EditText name;
    private Button button;
    /**
     * Created on the main thread, so the button, toast and spinner updates happen there. what
     * values -9 and -8 come from the countdown thread; any other message is an SMSSDK event
     * carrying the event in arg1, the result in arg2 and the payload in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == -9) {
                requestCodeBtn.setText("重新发送(" + countdown + ")");

            } else if (msg.what == -8) {
                requestCodeBtn.setText("获取验证码");
                requestCodeBtn.setClickable(true);
                // Restoring 30 lets the next code request count down from the start again.
                countdown = 30;
            } else {
                int event = msg.arg1;
                int result = msg.arg2;
                Object data = msg.obj;
                Log.e("event", "event=" + event);
                // Only RESULT_COMPLETE counts as success; any other result hides the spinner, if
                // one exists, and shows either the send-failure or the wrong-code toast, depending
                // on whether the event was the code request.
                if (result == SMSSDK.RESULT_COMPLETE) {

                    // A verified code goes straight on to the registration check in http2, and the
                    // spinner stays visible until that chain of requests ends.
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "提交验证码成功", Toast.LENGTH_SHORT).show();
                        //验证成功后请求服务器
                        http2();


                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();

                    } else {
                        ((Throwable) data).printStackTrace();

                    }
                } else {
                    // mProBar exists only after commitBtn has been pressed once, so a failed code
                    // request can arrive before it is created.
                    if (mProBar != null) {
                        mProBar.setVisibility(View.GONE);
                    }
                    Toast.makeText(getApplicationContext(), event == SMSSDK.EVENT_GET_VERIFICATION_CODE ? "验证码发送失败" : "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private String url;

    private SelectPicPopupWindow menuWindow;
    private String ss;
    private String url2;
    private Context mContext;

    private RoundedImageView1 img;
    private Dialog dialog;
    private ProgressBar mProBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_z);
        // Both endpoints are built once from the serverUrl string resource: http posts to url to
        // create the account, and http2 posts to url2 to look up the phone.
        url = this.getResources().getString(R.string.serverUrl) + "insertUserk.ssm";
        url2 = this.getResources().getString(R.string.serverUrl) + "selectUserBykehu.ssm";
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY_1", "YOUR_SMSSDK_APP_SECRET_1");
        //初始化视图
        init();


    }

    public void init() {
        inputPhoneEt = (EditText) findViewById(R.id.inputPhoneEt);
        inputCodeEt = (EditText) findViewById(R.id.inputCodeEt);


        requestCodeBtn = (Button) findViewById(R.id.requestCodeBtn);
        commitBtn = (Button) findViewById(R.id.commitBtn);
        requestCodeBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        name= (EditText) findViewById(R.id.name);

        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY_2", "YOUR_SMSSDK_APP_SECRET_2");

        // afterEvent only packs the event, result and data into a Message; the handler decides
        // what to show.
        EventHandler eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                handler.sendMessage(msg);
            }
        };
        SMSSDK.registerEventHandler(eventHandler);



    }

    public void outPut(View view) {
        finish();
    }

    /**
     * Example: "13900000000" has 11 digits and matches the pattern, while "1390000000" fails the
     * length check and shows a toast.
     */
    private boolean judgePhoneNums(String phoneNums) {
        boolean isMatch = false;
        if (this.isMatchLength(phoneNums, 11)
                && this.isMobileNO(phoneNums)) {
            isMatch = true;
        } else {
            Toast.makeText(this, "手机号码输入有误！", Toast.LENGTH_SHORT).show();
        }
        return isMatch;
    }

    /**
     * 判断字符串的长度
     *
     * @param str    字符串
     * @param length 字符串的长度
     * @return true表示有内容 false表示为空或者长度不符
     */
    public static boolean isMatchLength(String str, int length) {
        // A null str throws here; only a non-empty string of exactly length characters returns
        // true.
        if (str.isEmpty()) {
            return false;
        } else {
            return str.length() == length;
        }
    }

    /**
     * 判断电话号码是否有效
     */

    public static boolean isMobileNO(String mobiles) {

        // Eleven digits: a leading 1, a second digit from 3 to 9, then nine more digits;
        // String.matches requires the whole input to match.
        String telRegex = "[1][3-9]\\d{9}";
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {

            return mobiles.matches(telRegex);
        }
    }
    private void createProgressBar() {
        // The spinner is created once and reused, so later calls only make it visible again.
        if (mProBar != null) {
            mProBar.setVisibility(View.VISIBLE);
            return;
        }
        // Adding the spinner centered on the activity's content frame overlays it on the existing
        // layout.
        FrameLayout layout = (FrameLayout) findViewById(android.R.id.content);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        mProBar = new ProgressBar(this);
        mProBar.setLayoutParams(param);
        mProBar.setVisibility(View.VISIBLE);
        layout.addView(mProBar);

    }
    @Override
    protected void onDestroy() {
        // Removing the SMSSDK handlers here keeps them from posting events for this activity after
        // it is destroyed.
        SMSSDK.unregisterAllEventHandler();

        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons; only the request path runs judgePhoneNums on it.
        String phoneNums = inputPhoneEt.getText().toString();

        switch (v.getId()) {
            case R.id.requestCodeBtn:
                if (judgePhoneNums(phoneNums)) {
                    SMSSDK.getVerificationCode("86", phoneNums);
                    requestCodeBtn.setClickable(false);
                    requestCodeBtn.setText(countdown + "");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Sends one -9 per second, so from 30 the button counts down through
                            // about 30 seconds, after which the loop ends and -8 resets it.
                            for (; countdown > 0; countdown--) {
                                handler.sendEmptyMessage(-9);
                                if (countdown <= 0) {
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            handler.sendEmptyMessage(-8);
                        }
                    }).start();
                }
                break;
            case R.id.commitBtn:

                // The verification result comes back through the registered EventHandler, not as a
                // return value, and the spinner is shown while it is pending.
                SMSSDK.submitVerificationCode("86", phoneNums, inputCodeEt.getText().toString());
                        createProgressBar();

                break;
        }
    }

    /**
     * Posts the phone as username, the entered code as password, and the name. A body of "1" hides
     * the spinner and finishes the activity; any other body or a network error hides it and shows
     * a toast.
     */
    public void http() {

        RequestParams params = new RequestParams(url);

        params.addBodyParameter("username", inputPhoneEt.getText().toString());
        params.addBodyParameter("password", inputCodeEt.getText().toString());
        params.addBodyParameter("name", name.getText().toString());
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s.equals("1")) {
                        mProBar.setVisibility(View.GONE);
                        z.this.finish();

                } else {
                    mProBar.setVisibility(View.GONE);
                    Toast.makeText(z.this, "失败", Toast.LENGTH_LONG).show();
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                mProBar.setVisibility(View.GONE);
                Toast.makeText(z.this, "网络错误", Toast.LENGTH_SHORT).show();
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
     * Looks up the phone: "1" hides the spinner and shows a notice dialog that a Timer dismisses
     * after 1000 ms, "0" continues with http, and any other reply changes nothing on screen.
     */
    public void http2() {

        RequestParams params = new RequestParams(url2);
        params.addBodyParameter("username", inputPhoneEt.getText().toString());

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (s.equals("1")) {
                    mProBar.setVisibility(View.GONE);
                    final  Dialog dialog = new AlertDialog.Builder(z.this)
                            .setMessage("该用户已注册")//内容
                            .setTitle("!提示")//标题
                            .show();
                    final Timer t = new Timer();
                    TimerTask ts = new TimerTask() {
                        @Override
                        public void run() {
                            // Runs on the Timer's own thread; cancel ends that thread after this
                            // single run.
                            dialog.dismiss();
                            t.cancel();
                        }
                    };
                    t.schedule(ts, 1000);
                }
                // For "0" the spinner stays visible until http's callback hides it.
                if (s.equals("0")) {

                    http();


                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                mProBar.setVisibility(View.GONE);
                Toast.makeText(z.this, "网络错误", Toast.LENGTH_SHORT).show();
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
