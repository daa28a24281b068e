/*
 * Fills a grid of post images. Each ListImageEntity becomes one gimg cell whose URL is
 * tiebaFragment.url joined with the entry's relative path. Unlike the avatar adapters, there is no
 * "0" default-image case.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.tie;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class lzimgAdapter extends CommonAdapter<tie.ListsEntity.ListImageEntity> {
    private Context mContext;


    public lzimgAdapter(Context mContext, List<tie.ListsEntity.ListImageEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;
    }


    @Override
    public void convert(ViewHolder holder, tie.ListsEntity.ListImageEntity imgsEntity) {


        holder.setImageXutils(R.id.gimg, tiebaFragment.url+imgsEntity.getPath());


    }

}
