/*
 * Binds the second-level replies nested under a reply. Each row shows the content followed by
 * three spaces and the time, the replier's name from getUser2(), a fixed "回复:" label and the
 * replied-to user's name from getUser1(). http1 is a separate helper that fetches a user by
 * fromuserid with an xUtils GET to selectUserById.ssm.
 */
package com.example.cbw.tangcoo.adapter;

import android.content.Context;

import com.example.cbw.tangcoo.R;
import com.example.cbw.tangcoo.common.CommonAdapter;
import com.example.cbw.tangcoo.common.ViewHolder;
import com.example.cbw.tangcoo.entity.huitie;
import com.example.cbw.tangcoo.entity.user;
import com.example.cbw.tangcoo.fragment.tiebaFragment;
import com.google.gson.Gson;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class huitieErAdapter extends CommonAdapter<huitie.ListsEntity.ErjilistEntity> {
    private Context mContext;
    private user.UserEntity us;

    public huitieErAdapter(Context mContext, List<huitie.ListsEntity.ErjilistEntity> mData, int layoutId) {
        super(mContext, mData, layoutId);
        this.mContext = mContext;
    }

    /**
     * Runs asynchronously, and the callback writes into the holder it was given once the response
     * arrives.
     */
    public void http1(final ViewHolder holder, final huitie.ListsEntity.ErjilistEntity erjilistEntity) {
        RequestParams params = new RequestParams(tiebaFragment.url + "selectUserById.ssm");
        params.addBodyParameter("userid", erjilistEntity.getFromuserid() + "");
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson g = new Gson();
                user u = g.fromJson(s, user.class);
                // Only a JSON error field equal to "200" updates us and the erjiname text;
                // onError, onCancelled and onFinished do nothing, so the row keeps its previous
                // name on failure.
                if (u.getError().equals("200")) {

                    us = u.getUser();
                    holder.setTextView(R.id.erjiname, us.getName());

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void convert(final ViewHolder holder, huitie.ListsEntity.ErjilistEntity erjilistEntity) {
        holder.setTextView(R.id.erjicontent,erjilistEntity.getContent()+"   "+erjilistEntity.getTime());
        holder.setTextView(R.id.erjiname,erjilistEntity.getUser2().getName());
        holder.setTextView(R.id.huifu,"回复:");
        holder.setTextView(R.id.ertojiname,erjilistEntity.getUser1().getName());
    }
}
