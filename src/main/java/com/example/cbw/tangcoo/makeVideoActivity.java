/*
 * Uploads one video, which the user records with the camera app or picks from the gallery; the
 * returned content Uri is kept and its last path segment is shown. On send, the content behind the
 * Uri is copied into a cache file, and a platform thumbnail is made from that copy when possible.
 * A multipart request with the userid, MainActivity.alltime as the date, the video and the
 * optional thumbnail then goes to insertVideo.ssm. A successful reply closes the screen.
 */
package com.example.cbw.tangcoo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 添加视频: taken with the camera app or picked from the gallery, then uploaded.
 */
public class makeVideoActivity extends AppCompatActivity {

    private static final int REQUESTCODE_TAKE = 1;// 拍摄视频标记
    private static final int REQUESTCODE_PICK = 2;// 选择视频标记
    private TextView xqtitle;
    private ImageView fanhui;
    private Button takeVideo;
    private Button pickVideo;
    private Button sendVideo;
    private TextView videoName;
    /**
     * Holds the latest successful result of either request; a later recording or pick replaces it.
     */
    private Uri videoUri;
    private String url;
    public static ContactInfoDao coninfo;
    public static int dbuserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_video);
        coninfo = new ContactInfoImpl(this);
        // Read from the first row that Login stored; the cast needs that value to be an Integer.
        dbuserid = (int) coninfo.selectAll().get(0).get("userid");
        url = this.getResources().getString(R.string.serverUrl) + "insertVideo.ssm";
        init();
    }

    public void init() {
        xqtitle = (TextView) findViewById(R.id.xqtitle);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        takeVideo = (Button) findViewById(R.id.takeVideo);
        pickVideo = (Button) findViewById(R.id.pickVideo);
        sendVideo = (Button) findViewById(R.id.sendVideo);
        videoName = (TextView) findViewById(R.id.videoName);
        xqtitle.setText("添加视频");
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        takeVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUESTCODE_TAKE);
            }
        });
        pickVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(pickIntent, REQUESTCODE_PICK);
            }
        });
        sendVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes are handled alike, and a cancelled or empty result keeps the previous
        // choice.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            videoName.setText(videoUri.getLastPathSegment());
        }
    }

    public void http() {
        // Without a chosen Uri, nothing is copied or sent.
        if (videoUri == null) {
            Toast.makeText(this, "请先拍摄或选择视频", Toast.LENGTH_SHORT).show();
            return;
        }
        // The same stamp names the .mp4 copy and the .png thumbnail, so both files of one upload
        // share a base name.
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File file = new File(getCacheDir(), name + ".mp4");
        try {
            // The Uri is copied to a real file because the multipart part and ThumbnailUtils both
            // take a File or a path, not a content Uri.
            InputStream in = getContentResolver().openInputStream(videoUri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            // Copies 8192 bytes at a time until read returns -1 at the end of the stream; e.g. a
            // 20000-byte video takes reads of 8192, 8192 and 3616 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
        } catch (IOException e) {
            Toast.makeText(this, "视频读取失败", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addBodyParameter("userid", dbuserid + "");
        params.addBodyParameter("date", MainActivity.alltime);
        params.addBodyParameter("file", file);
        // 缩略图, when the platform can make one from the video
        Bitmap thumb = ThumbnailUtils.createVideoThumbnail(file.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
        // createVideoThumbnail returns null when it cannot get a frame, and the upload then goes
        // without the img part.
        if (thumb != null) {
            params.addBodyParameter("img", new File(FileUtil.saveFile(this, name + ".png", thumb)));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Any successful reply closes the screen; a failure only shows a toast and keeps
                // the chosen video for another try.
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(makeVideoActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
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
