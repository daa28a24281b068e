/*
 * Logs in, opens tab2 and expects an empty video list, then opens makeVideoActivity from the
 * makeVideo button. Sending before choosing a clip must be refused and must keep the screen open.
 * A small file is fed back as the camera result and sent. The test then checks that the backend
 * serves the same bytes, that a pull shows the new row with MainActivity.alltime, and that sharing
 * the row sends the video's full URL.
 */
package com.example.cbw.tangcoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.cbw.tangcoo.entity.video;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Video list, pull to refresh, share and upload (issue 7). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends AppTestBase {

    @Test
    public void recordedVideoIsUploadedThenListedAfterAPullAndShared() throws Exception {
        register("13900000001", "1111", "拍客");
        MainActivity main = loginAs("13900000001", "1111");
        ((RadioButton) main.findViewById(R.id.tab2)).setChecked(true);
        settle();
        View swipe = main.findViewById(R.id.main_swipe);
        ListView list = main.findViewById(R.id.main_list);
        waitFor(() -> list.getAdapter() != null);
        // The adapter exists but must be empty before the upload.
        assertEquals(0, list.getAdapter().getCount());
        ((View) swipe.getParent()).findViewById(R.id.makeVideo).performClick();
        makeVideoActivity make = next(main, makeVideoActivity.class);

        make.findViewById(R.id.sendVideo).performClick();
        assertEquals("请先拍摄或选择视频", ShadowToast.getTextOfLatestToast());
        assertFalse(make.isFinishing());

        File clip = new File(make.getCacheDir(), "clip.mp4");
        // The bytes are not a real video; only a raw byte comparison after the round trip is
        // checked.
        byte[] bytes = "not really a movie".getBytes("UTF-8");
        Files.write(clip.toPath(), bytes);
        make.findViewById(R.id.takeVideo).performClick();
        Intent camera = shadowOf(make).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        shadowOf(make).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        // The chosen clip's file name is shown before sending.
        assertEquals("clip.mp4", ((TextView) make.findViewById(R.id.videoName)).getText().toString());
        // alltime is read before the send, and the new row must show this same value after the
        // pull.
        String date = MainActivity.alltime;
        make.findViewById(R.id.sendVideo).performClick();
        waitFor(make::isFinishing);

        video.VideolistsEntity stored = new Gson().fromJson(call("selectVideo.ssm"), video.class).getVideolists().get(0);
        // The stored video field is a path relative to serverUrl, so the two are joined to
        // download the file.
        try (InputStream in = new URL(serverUrl + stored.getVideo()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        pull(swipe, 400);
        waitFor(() -> texts(list).contains(date));

        list.getChildAt(0).findViewById(R.id.fenxiang).performClick();
        // The started activity is a chooser, and the ACTION_SEND intent is inside its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(serverUrl + stored.getVideo(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(list.getChildAt(0).findViewById(R.id.video).isShown());
    }
}
