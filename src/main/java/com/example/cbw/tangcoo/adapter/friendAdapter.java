/*
 * Binds each friend.ListsEntity to one row, showing the friend's name and a rounded avatar. The
 * avatar is loaded from tiebaFragment.url joined with the image path, or a default rounded image
 * is used when the path is the string "0".
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.friend;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class friendAdapter extends CommonAdapter<friend.ListsEntity> {
    private Context mContext;
    public friendAdapter(Context mContext, List<friend.ListsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext=mContext;
    }

    @Override
    public void convert(ViewHolder holder, friend.ListsEntity listsEntity) {
        // getImgpath() must not be null here, because equals is called on it directly.
        if(!listsEntity.getImgpath().equals("0")){
            holder.setImageXutilsRound(R.id.userimgs, tiebaFragment.url+listsEntity.getImgpath());
        }else{
            holder.setImageXutilsRound1(R.id.userimgs);
        }


        holder.setTextView(R.id.names,listsEntity.getName());
    }
}
