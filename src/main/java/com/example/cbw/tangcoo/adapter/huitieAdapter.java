/*
 * Renders the replies to a thread. For each huitie.ListsEntity it fills in the replier's avatar
 * and name from getOuser2(), the time through setLou and the reply content. It also adds an
 * embedded list of second-level replies and a click handler on the reply control.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.huitie;
import com.example.cbw.tangcoo.entity.user;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class huitieAdapter extends CommonAdapter<huitie.ListsEntity> {
    private Context mContext;
    private user.UserEntity us;
    private String imgpath;

    public huitieAdapter(Context mContext, List<huitie.ListsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;

    }


    @Override
    public void convert(ViewHolder holder, huitie.ListsEntity listsEntity) {


        // The avatar comes from the nested user object, so getOuser2() must not be null; a path of
        // "0" picks the default rounded image instead of a network load.
        if(!listsEntity.getOuser2().getImgpath().equals("0")){
            holder.setImageXutilsRound(R.id.himg, tiebaFragment.url+listsEntity.getOuser2().getImgpath());
        }else{
            holder.setImageXutilsRound1(R.id.himg);
        }


        holder.setLou(R.id.hdate, listsEntity.getTime());
        holder.setTextView(R.id.hcontent, listsEntity.getContent());
        holder.setTextView(R.id.hname, listsEntity.getOuser2().getName());


        // When a reply has no nested replies the list is null, and setListView is skipped, leaving
        // the erjilist view as it is.
        if (listsEntity.getErjilist() != null) {
            holder.setListView(R.id.erjilist, listsEntity.getErjilist());
        }

        // The click handler on dhuitie receives this reply's fromuserid, its foot value and the
        // whole entity.
        holder.setOnclickListener(R.id.dhuitie, listsEntity.getFromuserid(), listsEntity.getFoot(), listsEntity);
    }


}
