/*
 * Wraps one inflated row for CommonAdapter: get either inflates a new row and tags it with its
 * holder, or takes the holder from a recycled row and updates its position. Views are looked up by
 * id once and cached in a SparseArray. The chainable setters fill text, xUtils-loaded images,
 * nested adapters, a video player and click handlers. The reply click handler writes into static
 * fields of ids and tzXiangQing, so that screen's input field must exist before such a click.
 */
package com.example.cbw.tangcoo.common;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.adapter.huitieErAdapter;
import com.example.cbw.tangcoo.adapter.lzimgAdapter;
import com.example.cbw.tangcoo.entity.huitie;
import com.example.cbw.tangcoo.entity.tie;
import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.fragment.tiebaFragment;
import com.example.cbw.tangcoo.tzXiangQing;
import com.example.cbw.tangcoo.view.ids;

import java.util.List;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 一行一个: finds each view by id once and knows the row's position.
 */
public class ViewHolder {
    private SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;
    private Context mContext;
    private int mPosition;

    /**
     * Inflating with attachToRoot false lets the list view attach the row itself; the tag is what
     * get reads back on reuse.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // A recycled row keeps its cached views but must take the new position, or setLou would
        // number the floor of the row it showed before.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // The cache is per row, so findViewById runs once per id per inflated row, not on every
        // bind.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setTextView(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setImageXutils(int viewId, String url) {
        ImageView iv = getView(viewId);
        x.image().bind(iv, url);
        return this;
    }

    public ViewHolder setImageXutilsRound(int viewId, String url) {
        ImageView iv = getView(viewId);
        // Same binding with a circular crop, for round avatars.
        x.image().bind(iv, url, new ImageOptions.Builder().setCircular(true).build());
        return this;
    }

    /**
     * 默认头像
     */
    public ViewHolder setImageXutilsRound1(int viewId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(R.drawable.pic_mycenter_avatar_def_i);
        return this;
    }

    /**
     * 楼层: floor 1 is the post itself, so the reply in row 0 is floor 2.
     */
    public ViewHolder setLou(int viewId, String time) {
        // E.g. position 3 and time t give "第5楼   t", with three spaces between the floor and the
        // time.
        return setTextView(viewId, "第" + (mPosition + 2) + "楼" + "   " + time);
    }

    public ViewHolder setListView(int viewId, List<huitie.ListsEntity.ErjilistEntity> list) {
        ListView lv = getView(viewId);
        // Each bind builds a new adapter for the nested replies list.
        lv.setAdapter(new huitieErAdapter(mContext, list, R.layout.huitieeritem));
        return this;
    }

    /**
     * 回复某一楼: the next send in tzXiangQing answers this floor's author in this floor.
     */
    public ViewHolder setOnclickListener(int viewId, final int fromuserid, final int foot, final huitie.ListsEntity listsEntity) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These statics stay set after the click, so whichever send happens next uses this
                // floor's author and floor number.
                ids.touserid = fromuserid;
                ids.foot = foot;
                tzXiangQing.fcontent.setHint("   回复给:" + listsEntity.getOuser2().getName());
                tzXiangQing.fcontent.requestFocus();
            }
        });
        return this;
    }

    public ViewHolder setGridView(int viewId, List<tie.ListsEntity.ListImageEntity> list) {
        GridView gv = getView(viewId);
        gv.setAdapter(new lzimgAdapter(mContext, list, R.layout.imgs));
        return this;
    }

    public ViewHolder setGridView1(int viewId, List<userinfo.UserEntity.FtlistsEntity.ListImageEntity> list) {
        GridView gv = getView(viewId);
        gv.setAdapter(new CommonAdapter<userinfo.UserEntity.FtlistsEntity.ListImageEntity>(mContext, list, R.layout.imgs) {
            @Override
            public void convert(ViewHolder holder, userinfo.UserEntity.FtlistsEntity.ListImageEntity img) {
                // Each image path is appended to tiebaFragment.url to form the full address.
                holder.setImageXutils(R.id.gimg, tiebaFragment.url + img.getPath());
            }
        });
        return this;
    }

    public ViewHolder setGridView2(int viewId, List<userinfo.UserEntity.SclistsEntity.TEntity.ListImageEntity> list) {
        GridView gv = getView(viewId);
        gv.setAdapter(new CommonAdapter<userinfo.UserEntity.SclistsEntity.TEntity.ListImageEntity>(mContext, list, R.layout.imgs) {
            @Override
            public void convert(ViewHolder holder, userinfo.UserEntity.SclistsEntity.TEntity.ListImageEntity img) {
                holder.setImageXutils(R.id.gimg, tiebaFragment.url + img.getPath());
            }
        });
        return this;
    }

    /**
     * 视频播放
     */
    public ViewHolder Jc(int viewId, String url, String thumb) {
        JCVideoPlayer player = getView(viewId);
        // The player gets the video url and the thumbnail url, with an empty title.
        player.setUp(url, thumb, "");
        return this;
    }

    /**
     * 分享视频链接
     */
    public ViewHolder setOnclickListenerfenxiang(int viewId, final String url) {
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, url);
                // The chooser lets the user pick the target app; only the url text is shared.
                mContext.startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        return this;
    }
}
