/*
 * Lists FtlistsEntity posts on a user's detail page with name, content and a rounded avatar; an
 * image path of "0" picks the default image. Images go into a grid through setGridView1.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class userxqAdapter extends CommonAdapter<userinfo.UserEntity.FtlistsEntity> {
    private Context mContext;

    public userxqAdapter(Context mContext, List<userinfo.UserEntity.FtlistsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;
    }

    @Override
    public void convert(ViewHolder holder, userinfo.UserEntity.FtlistsEntity listsEntity) {
        holder.setTextView(R.id.usexqrname, listsEntity.getName());
        holder.setTextView(R.id.userxqcontent, listsEntity.getContent());
        if(!listsEntity.getImgpath().equals("0")){
            holder.setImageXutilsRound(R.id.userxqimg, tiebaFragment.url+listsEntity.getImgpath());

        }else{
            holder.setImageXutilsRound1(R.id.userxqimg);
        }
        // An entry without images has a null list; the grid is then not bound and keeps its
        // current state.
        if (listsEntity.getListImage() != null) {
            holder.setGridView1(R.id.usergrid, listsEntity.getListImage());
        }
    }


}
