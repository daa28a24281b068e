/*
 * Lists HtlistsEntity replies on a user's detail page. It reuses userxqAdapter's avatar, name and
 * content view ids but has no image grid.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.userinfo;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class userxqAdapter1 extends CommonAdapter<userinfo.UserEntity.HtlistsEntity>{
    private Context mContext;

    public userxqAdapter1(Context mContext, List<userinfo.UserEntity.HtlistsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;

    }

    @Override
    public void convert(ViewHolder holder, userinfo.UserEntity.HtlistsEntity listsEntity) {
        // The avatar and the name both come from the nested getOuser1() object, so it must not be
        // null; an image path of "0" selects the default rounded image.
        if(!listsEntity.getOuser1().getImgpath().equals("0")){
            holder.setImageXutilsRound(R.id.userxqimg, tiebaFragment.url+listsEntity.getOuser1().getImgpath());
        }else{
            holder.setImageXutilsRound1(R.id.userxqimg);
        }

        holder.setTextView(R.id.usexqrname,listsEntity.getOuser1().getName());
        holder.setTextView(R.id.userxqcontent,listsEntity.getContent() );
    }
}
