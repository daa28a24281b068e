/*
 * Renders the post list. Each tie.ListsEntity shows the poster's rounded avatar, or a default when
 * the image path is "0", plus the name, title, content and a nested grid of the post's images in
 * dishtype.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.tie;
import com.example.cbw.tangcoo.fragment.tiebaFragment;

import java.util.List;

public class tieAdapter extends CommonAdapter<tie.ListsEntity> {
    private Context mContext;
    private String path = "";
    private String imgurl;

    public tieAdapter(Context mContext, List<tie.ListsEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;

    }
    @Override
    public void convert(ViewHolder holder, tie.ListsEntity listsEntity) {
        if(!listsEntity.getImgpath().equals("0")){
            // imgurl is a field that is overwritten on each bind, so after binding it holds only
            // the URL of the last row that had a real avatar.
            imgurl=tiebaFragment.url+listsEntity.getImgpath();
            holder.setImageXutilsRound(R.id.userimg,imgurl);

        }else{
            holder.setImageXutilsRound1(R.id.userimg);
        }



        holder.setTextView(R.id.username,listsEntity.getName());
        holder.setTextView(R.id.tieTitle,listsEntity.getTitle());
        holder.setTextView(R.id.tieContent,listsEntity.getContent());
        holder.setGridView(R.id.dishtype,listsEntity.getListImage());

    }


}
