/*
 * Binds video entries. For each VideolistsEntity it passes Jc the full video URL and the cover
 * image URL, shows getDate() in videocontent and puts a share handler carrying the video URL on
 * fenxiang.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;
import android.graphics.Bitmap;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.user;
import com.example.cbw.tangcoo.entity.video;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class videoAdapter extends CommonAdapter<video.VideolistsEntity> {
    private Context mContext;
    private user.UserEntity us;
    private String imgpath;
    private ViewHolder hh;
    private Bitmap bitmaps;

    public videoAdapter(Context mContext, List<video.VideolistsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;
    }

    @Override
    public void convert(ViewHolder holder, video.VideolistsEntity listsEntity) {
        // Both URLs are plain concatenations of tiebaFragment.url and a relative path with no
        // separator added, so the paths must suit how the base URL ends.
        holder.Jc(R.id.video, tiebaFragment.url + listsEntity.getVideo(), tiebaFragment.url + listsEntity.getImg());
        holder.setTextView(R.id.videocontent, listsEntity.getDate());
        holder.setOnclickListenerfenxiang(R.id.fenxiang,tiebaFragment.url+listsEntity.getVideo());

    }
}
