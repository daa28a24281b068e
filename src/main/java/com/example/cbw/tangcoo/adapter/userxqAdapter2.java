/*
 * Lists SclistsEntity rows on a user's detail page, reading each field through the wrapped object
 * returned by getT(). It shows the name, the content, an avatar with the "0" default rule and an
 * image grid through setGridView2.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class userxqAdapter2 extends CommonAdapter<userinfo.UserEntity.SclistsEntity> {
    private Context mContext;

    public userxqAdapter2(Context mContext, List<userinfo.UserEntity.SclistsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;
    }

    @Override
    public void convert(ViewHolder holder, userinfo.UserEntity.SclistsEntity listsEntity) {
        holder.setTextView(R.id.usexqrname, listsEntity.getT().getName());
        holder.setTextView(R.id.userxqcontent, listsEntity.getT().getContent());
        if(!listsEntity.getT().getImgpath().equals("0")){
            holder.setImageXutilsRound(R.id.userxqimg, tiebaFragment.url+listsEntity.getT().getImgpath());
        }else{
            holder.setImageXutilsRound1(R.id.userxqimg);
        }
        // getT() is read again for each field; a null image list skips the grid binding, so
        // entries without pictures leave usergrid as it is.
        if (listsEntity.getT().getListImage() != null) {
            holder.setGridView2(R.id.usergrid, listsEntity.getT().getListImage());
        }
    }


}
