/*
 * openMe runs first in each test and seeds one post per user, one reply from me on the other
 * user's post and one favourite of that post. It then logs in as me and opens tab4, so the three
 * counts are each 1. The tests check these counts and the RongIM user provider, then the avatar
 * pick-crop-upload path, nickname and signature edits, and the three own lists. stored() reads my
 * user row back from the backend so a saved value can be compared with what the screen shows.
 * Stopping the server checks that a failed load or upload still leaves the UI in a settled state.
 */
package com.example.cbw.tangcoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.fragment.settingFragment;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** "Me" tab: profile, avatar, nickname, signature and the three own lists (issue 9). */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTestBase {
    /**
     * The numeric ids returned by register; they are valid only after openMe has run.
     */
    private int me;
    private int other;

    private View openMe() throws Exception {
        me = register("13600000001", "1111", "阿六");
        other = register("13600000002", "2222", "阿七");
        call("insertTie.ssm", "userid", me + "", "title", "我的帖", "content", "我的内容", "date", "2026-12-03 09:00:00");
        call("insertTie.ssm", "userid", other + "", "title", "别人的帖", "content", "别人的内容", "date", "2026-12-03 10:00:00");
        // tieid 2 is the second post seeded, the other user's. The favourites list therefore shows
        // that user's name and content.
        call("insertHui.ssm", "tieid", "2", "fromuserid", me + "", "touserid", other + "", "content", "回一个",
                "time", "2026-12-03 11:00:00", "foot", "2", "biaoshi", "0");
        call("insertShou.ssm", "userid", me + "", "tieid", "2");
        MainActivity main = loginAs("13600000001", "1111");
        ((RadioButton) main.findViewById(R.id.tab4)).setChecked(true);
        View soc = main.findViewById(R.id.soc);
        waitFor(() -> texts(soc).contains("阿六"));
        return soc;
    }

    private userinfo.UserEntity stored() throws Exception {
        return new Gson().fromJson(call("selectUserInfo.ssm", "userid", me + ""), userinfo.class).getUser();
    }

    @Test
    public void profileShowsTheCountsAndAFailedLoadShowsBack() throws Exception {
        View soc = openMe();
        assertEquals("1", ((TextView) soc.findViewById(R.id.ftcount)).getText().toString());
        assertEquals("1", ((TextView) soc.findViewById(R.id.htcount)).getText().toString());
        assertEquals("1", ((TextView) soc.findViewById(R.id.sccount)).getText().toString());
        // RongIM's provider is a private static field, so it is read by reflection to query it
        // directly. It answers for the logged-in user's phone and gives null for the other user.
        Field provider = RongIM.class.getDeclaredField("provider");
        provider.setAccessible(true);
        RongIM.UserInfoProvider users = (RongIM.UserInfoProvider) provider.get(null);
        assertEquals("阿六", users.getUserInfo("13600000001").getName());
        assertNull(users.getUserInfo("13600000002"));
        // back is not inside soc, so it is looked up from soc's parent.
        View back = ((View) soc.getParent()).findViewById(R.id.back);
        server.stop();
        // http() is called directly to reload with the server down. The failed load must show back
        // and hide soc.
        settingFragment.http();
        waitFor(() -> back.isShown() && !soc.isShown());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        View soc = openMe();
        Activity main = (Activity) soc.getContext();
        soc.findViewById(R.id.userimg).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // After the pick, the app must start a crop intent on the same Uri. The cropped bitmap
        // comes back in the "data" extra and is uploaded.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.parse("content://media/external/images/media/7"), crop.getData());
        Bitmap cropped = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // Success means the profile's imgpath starts with upload/ and matches the backend's row.
        waitFor(() -> settingFragment.user.getImgpath().startsWith("upload/"));
        assertEquals(settingFragment.user.getImgpath(), stored().getImgpath());

        soc.findViewById(R.id.huitie).performClick();
        ListView replies = next(main, userxiangqiang.class).findViewById(R.id.xiangqing);
        // The own-replies list must then show the uploaded avatar instead of the default drawable.
        waitFor(() -> replies.getChildCount() == 1 && shadowOf(((ImageView) replies.getChildAt(0).findViewById(R.id.userxqimg))
                .getDrawable()).getCreatedFromResId() != R.drawable.pic_mycenter_avatar_def_i);

        server.stop();
        soc.findViewById(R.id.userimg).performClick();
        pick = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        crop = shadowOf(main).getNextStartedActivityForResult().intent;
        shadowOf(main).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // With the server down, the second upload's progress dialog must still close.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nameAndSignatureEditsRoundTripWithoutGrowingSpaces() throws Exception {
        View soc = openMe();
        Activity main = (Activity) soc.getContext();
        soc.findViewById(R.id.updatenames).performClick();
        updateUser edit = next(main, updateUser.class);
        EditText content = edit.findViewById(R.id.updatecontent);
        // The edit box is prefilled with two spaces before the current name, but the stored name
        // has no leading spaces.
        assertEquals("  阿六", content.getText().toString());
        content.setText("  小六");
        edit.findViewById(R.id.save).performClick();
        waitFor(() -> texts(soc).contains("小六"));
        assertEquals("小六", stored().getName());

        // Round 0 enters a new signature, and round 1 saves the prefilled text unchanged. The
        // result must still be 爱跑步, so the prefix spaces do not pile up on each round trip.
        for (int round = 0; round < 2; round++) {
            soc.findViewById(R.id.updatebiaoqians).performClick();
            edit = next(main, updateUser.class);
            content = edit.findViewById(R.id.updatecontent);
            if (round == 0) content.setText("  爱跑步");
            edit.findViewById(R.id.save).performClick();
            waitFor(() -> "爱跑步".equals(((TextView) soc.findViewById(R.id.updatebiaoqian)).getText().toString()));
        }
        assertEquals("爱跑步", stored().getBiaoqian());
    }

    @Test
    public void ownPostsRepliesAndFavouritesListTheirRows() throws Exception {
        View soc = openMe();
        Activity main = (Activity) soc.getContext();
        // The rows are, in order, own posts, own replies and favourites, and each is paired with
        // the texts its list must show.
        int[] rows = {R.id.fatie, R.id.huitie, R.id.shoucang};
        List<List<String>> expected = List.of(List.of("阿六", "我的内容"), List.of("阿六", "回一个"), List.of("阿七", "别人的内容"));
        for (int i = 0; i < 3; i++) {
            soc.findViewById(rows[i]).performClick();
            userxiangqiang lists = next(main, userxiangqiang.class);
            ListView list = lists.findViewById(R.id.xiangqing);
            List<String> want = expected.get(i);
            waitFor(() -> texts(list).equals(want));
        }
    }
}
