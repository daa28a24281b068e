/*
 * Robolectric tests that drive Login, the activity its register button starts, and MainActivity
 * against the stub backend set up by AppTestBase. Each test arranges accounts through backend
 * calls or the UI and clicks through the screens. It waits for network results with waitFor or
 * settle. It then checks toasts, dialogs, view visibility, started intents, the local row read
 * through ContactInfoImpl, and the backend's own answers.
 */
package com.example.cbw.tangcoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.example.cbw.tangcoo.application.application;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up, log-in, the main tabs and log-out (issue 5). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /**
     * Waits until an SMSSDK log line mentions the phone, then takes the text after the final space
     * of the newest such line; e.g. a message ending " 4821" yields "4821".
     */
    private String smsCode(String phone) throws InterruptedException {
        waitFor(() -> ShadowLog.getLogsForTag("SMSSDK").stream().anyMatch(l -> l.msg.contains(phone)));
        String msg = ShadowLog.getLogsForTag("SMSSDK").get(ShadowLog.getLogsForTag("SMSSDK").size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    @Test
    public void startOpensLoginAndOfflineWarnsAndHidesTheCounts() throws Exception {
        application app = (application) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login.class.getName(), launch.getComponent().getClassName());
        // Every network is marked disconnected, and onCreate is run again so it must raise the
        // network warning toast.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        app.onCreate();
        assertEquals("请检查网络是否可用", ShadowToast.getTextOfLatestToast());

        register("13800138003", "1234", "阿离");
        MainActivity main = loginAs("13800138003", "1234");
        // With the networks still marked down, the yincang view in the main screen must be hidden.
        assertEquals(View.GONE, main.findViewById(R.id.yincang).getVisibility());
    }

    @Test
    public void signUpWithTheSmsCodeMakesTheAccountOnce() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        login.findViewById(R.id.registerBtn).performClick();
        z signUp = next(login, z.class);
        ((EditText) signUp.findViewById(R.id.inputPhoneEt)).setText("1380013");
        // A seven-digit number is rejected locally: a toast appears and no SMSSDK line is logged,
        // so no code was requested.
        signUp.findViewById(R.id.requestCodeBtn).performClick();
        assertEquals("手机号码输入有误！", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());

        ((EditText) signUp.findViewById(R.id.inputPhoneEt)).setText("17700138000");
        ((EditText) signUp.findViewById(R.id.name)).setText("小明");
        signUp.findViewById(R.id.requestCodeBtn).performClick();
        String code = smsCode("17700138000");
        ((EditText) signUp.findViewById(R.id.inputCodeEt)).setText("0000".equals(code) ? "1111" : "0000");
        // The code entered just before always differs from the real one (1111 when it is 0000,
        // else 0000), so this submit must fail.
        signUp.findViewById(R.id.commitBtn).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        FrameLayout content = signUp.findViewById(android.R.id.content);
        // The last child added to the content frame must not be showing once the error toast is
        // out.
        assertFalse(content.getChildAt(content.getChildCount() - 1).isShown());
        // The backend's lookup for the phone must answer exactly "0" after the failed attempt.
        assertEquals("0", call("selectUserBykehu.ssm", "username", "17700138000"));

        ((EditText) signUp.findViewById(R.id.inputCodeEt)).setText(code);
        signUp.findViewById(R.id.commitBtn).performClick();
        waitFor(signUp::isFinishing);
        // The account is stored with the SMS code as its password and with the typed name.
        assertTrue(call("selectUser.ssm", "username", "17700138000", "password", code).contains("\"name\":\"小明\""));

        // A fresh instance for the same phone: a valid new code must end in an alert dialog rather
        // than finishing, so the account is made only once.
        z again = Robolectric.buildActivity(z.class).setup().get();
        ((EditText) again.findViewById(R.id.inputPhoneEt)).setText("17700138000");
        again.findViewById(R.id.requestCodeBtn).performClick();
        String code2 = smsCode("17700138000");
        ((EditText) again.findViewById(R.id.inputCodeEt)).setText(code2);
        again.findViewById(R.id.commitBtn).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginChecksFieldsAndPasswordThenStoresTheRow() throws Exception {
        int userid = register("13800138001", "1234", "阿强");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.loginPhone)).setText("13800138001");
        login.findViewById(R.id.loginBtn).performClick();
        // Only the phone is filled, so the empty-field toast is checked immediately without
        // waiting.
        assertEquals("账号或密码不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) login.findViewById(R.id.loginPassword)).setText("9999");
        login.findViewById(R.id.loginBtn).performClick();
        // A wrong password is rejected asynchronously, hence waitFor, and the screen stays open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.loginPassword)).setText("1234");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(userid, new ContactInfoImpl(login).selectAll().get(0).get("userid"));

        // Once the row is stored, a second Login finishes right away and forwards to MainActivity
        // without showing its login button.
        Login second = Robolectric.buildActivity(Login.class).setup().get();
        assertTrue(second.isFinishing());
        assertNull(second.findViewById(R.id.loginBtn));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchBackGoesToTheForumAndLogoutShowsLogin() throws Exception {
        register("13800138002", "1234", "阿华");
        MainActivity main = loginAs("13800138002", "1234");
        assertTrue(MainActivity.alltime.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        View forum = main.findViewById(R.id.tieXlistview);
        assertTrue(forum.isShown());
        ((RadioButton) main.findViewById(R.id.tab2)).setChecked(true);
        // settle lets the tab switch and any requests it starts finish before visibility is
        // checked.
        settle();
        assertTrue(main.findViewById(R.id.main_swipe).isShown());
        assertFalse(forum.isShown());
        ((RadioButton) main.findViewById(R.id.tab3)).setChecked(true);
        settle();
        assertTrue(main.findViewById(R.id.group).isShown());

        ((RadioButton) main.findViewById(R.id.tab1)).setChecked(true);
        settle();
        main.onBackPressed();
        assertFalse(main.isFinishing());

        ((RadioButton) main.findViewById(R.id.tab4)).setChecked(true);
        settle();
        main.findViewById(R.id.tuichu).performClick();
        // The logout view finishes MainActivity, empties the local table and starts an intent that
        // opens Login with its button shown.
        assertTrue(main.isFinishing());
        assertTrue(new ContactInfoImpl(main).selectAll().isEmpty());
        Intent next = shadowOf(main).getNextStartedActivity();
        Login login = Robolectric.buildActivity(Login.class, next).setup().get();
        assertTrue(login.findViewById(R.id.loginBtn).isShown());
    }
}
