/*
 * Builds the "me" screen. On view creation it reads the stored login row from the local contact
 * database, binds the views and fetches that user's profile. It then fills the name, tag, post
 * counts and avatar. Views and user data sit in static fields that http() and setText() read, so
 * onCreateView must set them before either runs. Tapping the avatar starts a chain: gallery pick,
 * square crop, save to a file, multipart upload on a new thread, then a fresh http() that redraws
 * the profile. Logout deletes the stored row and opens Login.
 */
package com.example.cbw.tangcoo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.cbw.tangcoo.Login;
import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.dao.ContactInfoDao;
import com.example.cbw.tangcoo.dao.impl.ContactInfoImpl;
import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.updateUser;
import com.example.cbw.tangcoo.userxiangqiang;
import com.example.cbw.tangcoo.utils.FileUtil;
import com.example.cbw.tangcoo.utils.OkHttpClientManager;
import com.example.cbw.tangcoo.view.RoundedImageView1;
import com.google.gson.Gson;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 我的
 */

public class settingFragment extends Fragment {
    private View view;
    /**
     * Server user id taken from the first stored row; it is sent as "userid" with both the profile
     * fetch and the avatar upload.
     */
    public static int dbuserid;
    /**
     * Server base address; image paths from the profile are appended to it, so base "S" and
     * imgpath "img/a.png" give "Simg/a.png".
     */
    public static String url;
    /**
     * Full avatar address, assigned only when the profile has an image path other than "0".
     */
    public static String imgUrl;
    private ImageView fanhui;
    private LinearLayout yincang;
    public  static ImageView backgroundimg;
    public static Context context;

    /**
     * 修改名称标签
     */
    public static TextView name;
    public static TextView updatebiaoqian;
    public static TextView updatename;
    private TextView xqtitle;
    private RelativeLayout updatebiaoqians;
    private RelativeLayout updatenames;
    private ImageView makeView;

    /**
     * 帖子布局
     * 帖子数量
     * 回帖数量
     * 收藏数量
     */
    public static TextView ftcount;
    public static TextView htcount;
    public static TextView sccount;
    private LinearLayout fatie;
    private LinearLayout huitie;
    private LinearLayout shoucang;
    private RelativeLayout tuichu;
    /**
     * 头像上传图片
     */
    private RoundedImageView1 userimg;
    public  static RoundedImageView1 roundedImageView1;
    private String uploadUrl;
    /**
     * Profile endpoint that http() posts to; it is static because http() is static.
     */
    public static String urlData;
    /**
     * onActivityResult routes on these codes: 0 for the gallery pick and 2 for the crop result.
     */
    private static final int REQUESTCODE_PICK = 0;		// 相册选图标记
    private static final int REQUESTCODE_CUTTING = 2;	// 图片裁切标记
    private ProgressDialog pd;
    /* 裁剪后图片的保存路径 */
    private String urlpath;

    /**
     * 分界线符号
     */
    public static final String BOUNDARY = "--my_boundary--";
    /*
     * 获取数据库里面的USERID
     */
    private List<Map<String,Object>> listdb;
    public static ContactInfoDao coninfo;
    /**
     * Local row id of the stored login; logout deletes the row with this id.
     */
    private int id;
    /**
     * 用户实体类
     */
    public static userinfo.UserEntity user;
    /**
     * Hidden when the profile fetch fails, while backs is shown in its place.
     */
    public static ScrollView soc;
    public static ImageView backs;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.settinglayout, container, false);
        context = getActivity();
        uploadUrl = getResources().getString(R.string.serverUrl) + "updateimg.ssm";
        urlData = getResources().getString(R.string.serverUrl) + "selectUserInfo.ssm";
        url = getResources().getString(R.string.serverUrl);
        coninfo = new ContactInfoImpl(getActivity());
        // Only the first row is used, and there must be at least one, or get(0) throws
        // IndexOutOfBoundsException.
        listdb = coninfo.selectAll();
        dbuserid = (Integer)listdb.get(0).get("userid");
        id = (Integer)listdb.get(0).get("id");
        // init() must run before http() and setOnClick(), because the fetch callback and the
        // listeners use the views it binds.
        init();
        http();
        setOnClick();
        //判断网络
        if(!isNetworkConnected(getActivity())) {
            // Only the yincang block is hidden when offline; the profile request has already been
            // sent by http().
            yincang.setVisibility(View.GONE);
        }
        return view;
    }
    /**
     * userimg and roundedImageView1 are bound to the same R.id.userimg view: click handling uses
     * the first and drawing uses the second.
     */
    public void init(){
        makeView= (ImageView) view.findViewById(R.id.makeVideo);
        makeView.setVisibility(View.GONE);
        userimg = (RoundedImageView1) view.findViewById(R.id.userimg);
        backgroundimg = (ImageView) view.findViewById(R.id.backgroundimg);
        roundedImageView1 = (RoundedImageView1) view.findViewById(R.id.userimg);
        name = (TextView) view.findViewById(R.id.name);
        ftcount = (TextView) view.findViewById(R.id.ftcount);
        htcount = (TextView) view.findViewById(R.id.htcount);
        sccount = (TextView) view.findViewById(R.id.sccount);
        updatebiaoqian = (TextView) view.findViewById(R.id.updatebiaoqian);
        updatename = (TextView) view.findViewById(R.id.updatename);
        xqtitle = (TextView) view.findViewById(R.id.xqtitle);
        xqtitle.setText("我 的");
        fanhui = (ImageView) view.findViewById(R.id.fanhui);
        fanhui.setVisibility(View.GONE);
        yincang = (LinearLayout) view.findViewById(R.id.yincang);
        updatebiaoqians = (RelativeLayout) view.findViewById(R.id.updatebiaoqians);
        updatenames = (RelativeLayout) view.findViewById(R.id.updatenames);
        fatie = (LinearLayout) view.findViewById(R.id.fatie);
        huitie = (LinearLayout) view.findViewById(R.id.huitie);
        shoucang = (LinearLayout) view.findViewById(R.id.shoucang);
        tuichu = (RelativeLayout) view.findViewById(R.id.tuichu);
        backs = (ImageView) view.findViewById(R.id.back);
        soc = (ScrollView) view.findViewById(R.id.soc);
    }

    /**
     * 获取用户信息
     */
    public static void http(){
        // Posts dbuserid to the profile endpoint. On success Gson parses the reply into userinfo
        // and setText() redraws from it. On error the scroll view is swapped for the backs image.
        RequestParams params = new RequestParams(urlData);
        params.addBodyParameter("userid",dbuserid+"");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson g = new Gson();
                userinfo  u = g.fromJson(s,userinfo.class);
                // Each successful fetch replaces user, and setText() reads only this field.
                user = u.getUser();
                setText();
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                backs.setVisibility(View.VISIBLE);
                soc.setVisibility(View.GONE);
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
     * Draws the screen from user. An image path of "0" means no avatar, so default drawables are
     * used. Otherwise the blurred background is loaded through OkHttpClientManager.gaoImage and
     * the avatar is bound by xUtils. Counts are shown by appending "", so 0 shows as "0".
     */
    public static void setText(){
        // Registers a provider that knows this user only (null for any other userId), and each
        // successful fetch registers it again.
        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

            @Override
            public UserInfo getUserInfo(String userId) {

                UserInfo userInfo = null;
                // The chat user id is compared with the username, not with the numeric dbuserid.
                if (!userId.equals(user.getUsername())) {
                    return null;
                }
                // Same "0" convention as below: with no image the provider gives the server's
                // default avatar picture.
                if(user.getImgpath().equals("0")){
                    userInfo = new UserInfo(user.getUsername(), user.getName(),Uri.parse(url+"/img/pic_mycenter_avatar_def_i.png"));
                }else{
                    userInfo = new UserInfo(user.getUsername(), user.getName(),Uri.parse(url+user.getImgpath()));
                }
                return userInfo;
            }

        }, true);
        if(!user.getImgpath().equals("0")){
            imgUrl = url + user.getImgpath();
            OkHttpClientManager.gaoImage(backgroundimg, url + user.getImgpath(), context, 100, 50);
            x.image().bind(roundedImageView1,url + user.getImgpath());
        }else{
            roundedImageView1.setImageResource(R.drawable.pic_mycenter_avatar_def_i);
            backgroundimg.setImageResource(R.drawable.pic_mycenter_bg_def);
            backgroundimg.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        name.setText(user.getName());
        ftcount.setText(user.getFtcount()+"");
        htcount.setText(user.getHtcount()+"");
        sccount.setText(user.getSccount()+"");
        updatebiaoqian.setText(user.getBiaoqian());
        updatename.setText(user.getName());
    }
    //网络判断
    public static boolean isNetworkConnected(Context context) {
        // Returns true as soon as any network reports CONNECTED. Returns false when the
        // ConnectivityManager is null or no network is connected.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo[] mNetworkInfo = mConnectivityManager.getAllNetworkInfo();
            for (NetworkInfo net : mNetworkInfo){
                if(net.getState()== NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
        }
        return false;
    }
    //所有点击事件
    public void setOnClick(){
        // updateUser gets position 2 for tag editing, plus the tag currently shown, so it can
        // start from that text.
        updatebiaoqians.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),updateUser.class);
                intent.putExtra("position",2);
                intent.putExtra("biaoqian",updatebiaoqian.getText().toString());
                startActivity(intent);
            }
        });
        updatenames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),updateUser.class);
                // Position 1 selects name editing, and the name currently shown is passed along.
                intent.putExtra("position",1);
                intent.putExtra("name",updatename.getText().toString());
                startActivity(intent);
            }
        });
        userimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 激活系统图库，选择一张图片
                Intent pickIntent = new Intent(Intent.ACTION_PICK,null);
                // 开启一个带有返回值的Activity，请求码为REQUESTCODE_PICK
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // The chosen image comes back to onActivityResult with REQUESTCODE_PICK (0), which
                // starts the crop.
                startActivityForResult(pickIntent, REQUESTCODE_PICK);
            }
        });
        //我发布的帖子
        fatie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userxiangqiang gets position 1 for posts the user wrote, 2 for posts they
                // replied to and 3 for their favourites.
                Intent intent = new Intent(getActivity(),userxiangqiang.class);
                intent.putExtra("position",1);
                startActivity(intent);
            }
        });
        //回复过的帖子
        huitie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),userxiangqiang.class);
                intent.putExtra("position",2);
                startActivity(intent);
            }
        });
        //我收藏的帖子
        shoucang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),userxiangqiang.class);
                intent.putExtra("position",3);
                startActivity(intent);
            }
        });
        //安全退出
        tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),Login.class);
                // Deleting row id removes the stored login that onCreateView reads. Finishing the
                // activity takes it off the back stack behind Login.
                coninfo  = new ContactInfoImpl(getActivity());
                coninfo.delete(id);
                startActivity(intent);
                getActivity().finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed on the request code alone. A pick that returns null data raises a
        // NullPointerException in data.getData(), which is caught and printed, so no crop starts.
        switch (requestCode) {
            // 如果是直接从相册获取
            case REQUESTCODE_PICK:
                try {
                    startPhotoZoom(data.getData());
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            // 取得裁剪后的图片
            case REQUESTCODE_CUTTING:
                // A crop that returns no Intent is ignored.
                if (data != null) {
                    setPicToView(data);
                }
                break;
            default:
                break;
        }
    }

    public void startPhotoZoom(Uri uri) {
        // Asks the system crop activity for a 1:1 crop scaled to 300 by 300. With return-data
        // true, the bitmap comes back in the "data" extra that setPicToView reads.
        int num = 1;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 宽高的比例
        intent.putExtra("aspectX", num);
        intent.putExtra("aspectY", num);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // 是否返回数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUESTCODE_CUTTING);
    }

    /**
     * 将裁剪的图片显示在ImageView中，并上传
     */
    private void setPicToView(Intent picdata) {
        // Without extras nothing is saved, shown or uploaded.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            Bitmap photo = bundle.getParcelable("data");
            Drawable drawable = new BitmapDrawable(getResources(), photo);
            // The file name comes from the current time to the second, such as 20240101213005.png.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            urlpath = FileUtil.saveFile(context, format.format(new Date()) + ".png", photo);
            // Shows the saved file's path, which is also the file the upload thread sends.
            Toast.makeText(context, urlpath, Toast.LENGTH_LONG).show();
            userimg.setImageDrawable(drawable);
            // The dialog is dismissed when the upload ends, whether it succeeded or not.
            pd = ProgressDialog.show(context, null, "正在上传图片，请稍候...");
            // The upload runs on its own thread and reads urlpath, which is set just above.
            new Thread(uploadImageRunnable).start();
        }
    }

    /**
     * 在新的线程里以表单的形式上传图片
     */
    Runnable uploadImageRunnable = new Runnable() {
        @Override
        public void run() {
            // urlpath holds the file that setPicToView saved just before starting this thread.
            File file = new File(urlpath);
            RequestParams params = new RequestParams(uploadUrl);
            // The file goes up only in a multipart body, whose boundary xUtils makes itself.
            params.setMultipart(true);
            // The form carries three fields: mt=uploadhead, userid and the image file itself.
            params.addBodyParameter("mt", "uploadhead");
            params.addBodyParameter("userid",dbuserid+"");
            params.addBodyParameter("file", file);
            x.http().post(params, new Callback.CommonCallback<String>() {
                private boolean hasError = false;
                private String result = null;
                @Override
                public void onSuccess(String result) {
                    this.result = result;
                    // After a successful upload the profile is fetched again, so the avatar and
                    // background are redrawn from the server's new path.
                    http();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    hasError = true;
                    Toast.makeText(x.app(), ex.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished also follows an error or a cancel, so the progress dialog closes
                    // in every case.
                    pd.dismiss();
                }
            });
        }
    };
}
