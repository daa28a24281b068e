/*
 * Drives the forum screens against the stub backend. Posts and replies are seeded through backend
 * calls, and post wraps insertTie.ssm. The UI is then checked for list loading, refresh and
 * load-more, a new post with a picture, the detail page's floors and replies, and the favourite
 * toggle. What the app sent is read back from the backend through call and Gson, as floors does,
 * instead of trusting the screen alone. Some steps stop or restart the server to check how the
 * screens behave when the backend fails or no longer has the post.
 */
package com.example.cbw.tangcoo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cbw.tangcoo.entity.huitie;
import com.example.cbw.tangcoo.stub.StubServer;
import com.example.cbw.tangcoo.xlistview.view.XListView;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Post list, new post, post detail, replies and favourites (issues 4 and 6). */
@RunWith(RobolectricTestRunner.class)
public class ForumTest extends AppTestBase {

    /**
     * The content is always the title followed by 的内容, and the date is fixed, so tests can find a
     * post's row by these texts.
     */
    private void post(int userid, String title) throws Exception {
        call("insertTie.ssm", "userid", userid + "", "title", title, "content", title + "的内容", "date", "2026-12-01 10:00:00");
    }

    @Test
    public void listLoadsRefreshesLoadsMoreAndShowsBackssWhenTheBackendIsGone() throws Exception {
        int a = register("13800000001", "1111", "阿一");
        post(a, "第一帖");
        MainActivity main = loginAs("13800000001", "1111");
        XListView list = main.findViewById(R.id.tieXlistview);
        waitFor(() -> texts(list).containsAll(List.of("阿一", "第一帖", "第一帖的内容")));

        post(a, "第二帖");
        // A 40-pixel pull must not refresh; the assertFalse after settle proves the new post is
        // not yet shown. A 400-pixel pull does refresh.
        pull(list, 40);
        settle();
        assertFalse(texts(list).contains("第二帖"));
        pull(list, 400);
        waitFor(() -> texts(list).contains("第二帖"));

        post(a, "第三帖");
        // The last child of the list is clicked, and the third post must then appear without a
        // pull.
        list.getChildAt(list.getChildCount() - 1).performClick();
        waitFor(() -> texts(list).contains("第三帖"));

        ImageView backss = main.findViewById(R.id.backss);
        assertFalse(backss.isShown());
        // With the backend stopped, pressing back must end with the backss image shown; before
        // that it is hidden.
        server.stop();
        main.onBackPressed();
        waitFor(backss::isShown);
    }

    @Test
    public void newPostWithAPictureAppearsAndAnEmptyTitleIsRefused() throws Exception {
        register("13800000002", "2222", "阿二");
        MainActivity main = loginAs("13800000002", "2222");
        main.findViewById(R.id.imageView4).performClick();
        fatieActivity fatie = next(main, fatieActivity.class);
        ((EditText) fatie.findViewById(R.id.fatieContent)).setText("周末去爬山");
        // Only the content is filled in, so sending must be refused with the empty-field toast.
        fatie.findViewById(R.id.fatieSend).performClick();
        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());

        // A real 8x8 PNG is written to the cache so that the picked file Uri can be decoded into a
        // thumbnail.
        File png = new File(fatie.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        fatie.findViewById(R.id.fatiePick).performClick();
        Intent pick = shadowOf(fatie).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is fed back by hand, and exactly one thumbnail must be added to
        // fatieImgs.
        shadowOf(fatie).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(1, ((LinearLayout) fatie.findViewById(R.id.fatieImgs)).getChildCount());
        ((EditText) fatie.findViewById(R.id.fatieTitle)).setText("爬山");
        fatie.findViewById(R.id.fatieSend).performClick();
        // A successful send finishes the activity.
        waitFor(fatie::isFinishing);

        XListView list = main.findViewById(R.id.tieXlistview);
        main.onBackPressed();
        waitFor(() -> texts(list).contains("爬山"));
        // The new post's row is child 1 of the list, and its grid must hold the one picked image.
        GridView grid = list.getChildAt(1).findViewById(R.id.dishtype);
        assertEquals(1, grid.getAdapter().getCount());
    }

    /**
     * Reads the first-level replies (biaoshi 0) of post 1 from the backend, in the order the
     * backend returns them.
     */
    private List<huitie.ListsEntity> floors() throws Exception {
        return new Gson().fromJson(call("selectByHuiTie.ssm", "tieid", "1", "biaoshi", "0"), huitie.class).getLists();
    }

    /**
     * With two posts the list count must be 4, so two rows are not posts. Position 2 is the second
     * post row, which the detail test shows is the older post, tieid 1.
     */
    private tzXiangQing openSecondPost(MainActivity main) throws Exception {
        XListView list = main.findViewById(R.id.tieXlistview);
        waitFor(() -> list.getCount() == 4);
        list.performItemClick(list.getChildAt(2), 2, 2);
        return next(main, tzXiangQing.class);
    }

    @Test
    public void detailShowsFloorsAndRepliesGoToTheAuthorOrToAFloor() throws Exception {
        int a = register("13800000003", "3333", "楼主");
        int b = register("13800000004", "4444", "沙发");
        post(a, "旧帖");
        post(a, "新帖");
        call("insertHui.ssm", "tieid", "1", "fromuserid", b + "", "touserid", a + "", "content", "顶",
                "time", "2026-12-02 08:00:00", "foot", "2", "biaoshi", "0");
        MainActivity main = loginAs("13800000004", "4444");
        tzXiangQing tz = openSecondPost(main);
        assertEquals("旧帖", ((TextView) tz.findViewById(R.id.lztitle)).getText().toString());
        // The post itself is shown as floor 1, so the seeded reply with foot 2 is floor 2.
        assertEquals("第1楼   2026-12-01 10:00:00", ((TextView) tz.findViewById(R.id.date)).getText().toString());
        ListView floors = tz.findViewById(R.id.listview);
        waitFor(() -> texts(floors).contains("第2楼   2026-12-02 08:00:00"));

        tz.findViewById(R.id.button).performClick();
        assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());

        // fcontent is read through the class, not the activity, so a later tzXiangQing instance
        // shares this field.
        tzXiangQing.fcontent.setText("楼主好");
        tz.findViewById(R.id.button).performClick();
        waitFor(() -> texts(floors).contains("楼主好"));
        // A reply to the author is stored as the next floor: foot 3, biaoshi 0, addressed to the
        // author.
        huitie.ListsEntity second = floors().get(1);
        assertEquals("楼主好", second.getContent());
        assertEquals(3, second.getFoot());
        assertEquals(0, second.getBiaoshi());
        assertEquals(a, second.getTouserid());
        assertTrue(texts(floors).stream().anyMatch(t -> t.startsWith("第3楼")));

        // Tapping dhuitie on floor 2 retargets the reply box to that floor's author, which the
        // hint shows.
        floors.getChildAt(0).findViewById(R.id.dhuitie).performClick();
        assertEquals("   回复给:沙发", tzXiangQing.fcontent.getHint().toString());
        tzXiangQing.fcontent.setText("同意");
        tz.findViewById(R.id.button).performClick();
        waitFor(() -> texts(floors).contains("回复:"));
        List<String> shown = texts(floors);
        int at = shown.indexOf("回复:");
        assertEquals(List.of("沙发", "回复:", "沙发"), shown.subList(at - 1, at + 2));
        assertTrue(shown.get(at + 2).startsWith("同意   "));
        // A reply inside a floor is stored as a second-level entry of that floor. It keeps the
        // floor's foot (2), uses biaoshi 1 and is addressed to the floor's author, who here is
        // also the replier.
        huitie.ListsEntity.ErjilistEntity inFloor = floors().get(0).getErjilist().get(0);
        assertEquals("同意", inFloor.getContent());
        assertEquals(2, inFloor.getFoot());
        assertEquals(1, inFloor.getBiaoshi());
        assertEquals(b, inFloor.getTouserid());

        // The floor target is set and then the page is closed. On the reopened page the reply must
        // go back to the author (biaoshi 0), so the target does not carry over.
        floors.getChildAt(0).findViewById(R.id.dhuitie).performClick();
        tz.finish();
        tzXiangQing again = openSecondPost(main);
        waitFor(() -> texts(again.findViewById(R.id.listview)).contains("楼主好"));
        tzXiangQing.fcontent.setText("再顶");
        again.findViewById(R.id.button).performClick();
        waitFor(() -> texts(again.findViewById(R.id.listview)).contains("再顶"));
        assertEquals(0, floors().get(2).getBiaoshi());

        server.stop();
        // The restarted stub backend starts empty. The first send must clear the box, and the next
        // one must show a toast ending with 给楼主回5.
        server = StubServer.start(Uri.parse(serverUrl).getPort());   // the backend no longer has the post
        tzXiangQing.fcontent.setText("还在吗");
        again.findViewById(R.id.button).performClick();
        waitFor(() -> tzXiangQing.fcontent.length() == 0);
        settle();
        tzXiangQing.fcontent.setText("在吗");
        again.findViewById(R.id.button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("给楼主回5"));

        // The main list still holds the earlier rows, so the post opens although the backend has
        // none. A reply from this fresh page must toast with the ending 给楼主回2.
        tzXiangQing lost = openSecondPost(main);
        settle();
        tzXiangQing.fcontent.setText("有人吗");
        lost.findViewById(R.id.button).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("给楼主回2"));
    }

    @Test
    public void favouriteTogglesTheIconAndTheBackendRow() throws Exception {
        int a = register("13800000005", "5555", "阿五");
        post(a, "一");
        post(a, "二");
        MainActivity main = loginAs("13800000005", "5555");
        tzXiangQing tz = openSecondPost(main);
        ImageView shoucang = tz.findViewById(R.id.shoucang);
        settle();
        // The icon starts as sc2. Each click flips both the icon and the selectShou answer: "1"
        // with sc1, then "2" with sc2.
        assertEquals(R.drawable.sc2, shadowOf(shoucang.getDrawable()).getCreatedFromResId());
        shoucang.performClick();
        // callQuietly is used inside the poll so that a failing call just repeats the check.
        waitFor(() -> "1".equals(callQuietly("selectShou.ssm", "userid", a + "", "tieid", "1")));
        assertEquals(R.drawable.sc1, shadowOf(shoucang.getDrawable()).getCreatedFromResId());
        shoucang.performClick();
        waitFor(() -> "2".equals(callQuietly("selectShou.ssm", "userid", a + "", "tieid", "1")));
        assertEquals(R.drawable.sc2, shadowOf(shoucang.getDrawable()).getCreatedFromResId());
    }
}
