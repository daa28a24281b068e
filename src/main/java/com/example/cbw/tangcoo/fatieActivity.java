/*
 * Composes a forum post: the user types a title and content and can add images one at a time from
 * the gallery. Each image is saved to a file whose path is kept in paths, and it is previewed at
 * 200 by 200. Sending posts a multipart request to insertTie.ssm with the stored userid, the text,
 * MainActivity.alltime as the date and one file part per image. The screen closes once the server
 * replies.
 */
package com.example.cbw.tangcoo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.utils.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 发帖
 */
public class fatieActivity extends AppCompatActivity {

    private static final int REQUESTCODE_PICK = 0;// 相册选图标记
    private TextView xqtitle;
    private ImageView fanhui;
    private EditText fatieTitle;
    private EditText fatieContent;
    private Button fatiePick;
    private Button fatieSend;
    private LinearLayout fatieImgs;
    private String url;
    /**
     * Paths of the saved copies in pick order; the index in this list becomes the file part number
     * in http.
     */
    private List<String> paths = new ArrayList<String>();
    public static ContactInfoDao coninfo;
    /**
     * Read in onCreate from the first stored login row, the one Login writes after a successful
     * sign-in.
     */
    public static int dbuserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fatie);
        coninfo = new ContactInfoImpl(this);
        // The row map yields an Object, and this cast needs the stored userid to be an Integer.
        dbuserid = (int) coninfo.selectAll().get(0).get("userid");
        url = this.getResources().getString(R.string.serverUrl) + "insertTie.ssm";
        init();
    }

    public void init() {
        xqtitle = (TextView) findViewById(R.id.xqtitle);
        fanhui = (ImageView) findViewById(R.id.fanhui);
        fatieTitle = (EditText) findViewById(R.id.fatieTitle);
        fatieContent = (EditText) findViewById(R.id.fatieContent);
        fatiePick = (Button) findViewById(R.id.fatiePick);
        fatieSend = (Button) findViewById(R.id.fatieSend);
        fatieImgs = (LinearLayout) findViewById(R.id.fatieImgs);
        xqtitle.setText("发 帖");
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fatiePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUESTCODE_PICK);
            }
        });
        fatieSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                http();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data and adds nothing.
        if (requestCode == REQUESTCODE_PICK && data != null && data.getData() != null) {
            try {
                Bitmap photo = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                // Appending paths.size() keeps names distinct when two images are picked within
                // the same second; e.g. the third pick gets 2 just before ".png".
                String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + paths.size() + ".png";
                // The path returned by FileUtil.saveFile is what http later uploads, so the
                // preview and the upload come from the same bitmap.
                paths.add(FileUtil.saveFile(this, name, photo));
                ImageView img = new ImageView(this);
                img.setImageBitmap(photo);
                fatieImgs.addView(img, new LinearLayout.LayoutParams(200, 200));
            } catch (FileNotFoundException e) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void http() {
        String title = fatieTitle.getText().toString();
        String content = fatieContent.getText().toString();
        // Images are optional, but both text fields must be non-empty before anything is sent.
        if (title.equals("") || content.equals("")) {
            Toast.makeText(this, "标题和内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams(url);
        // Multipart is needed because the image files travel in the same request as the form
        // fields.
        params.setMultipart(true);
        params.addBodyParameter("userid", dbuserid + "");
        params.addBodyParameter("title", title);
        params.addBodyParameter("content", content);
        params.addBodyParameter("date", MainActivity.alltime);
        for (int i = 0; i < paths.size(); i++) {
            // Parts are named file0, file1 and so on, so three picks send file0 to file2.
            params.addBodyParameter("file" + i, new File(paths.get(i)));
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Any successful reply closes the screen; the body is not checked.
                finish();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(fatieActivity.this, "发帖失败", Toast.LENGTH_SHORT).show();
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
