/*
 * Extends ListView with pull-to-refresh at the top and pull-or-tap loading at the bottom.
 * onTouchEvent grows a zero-height header container as the finger drags down, and grows the
 * footer's bottom padding as it drags up. On release, a pull past mHeaderHeight calls onRefresh
 * and a pull past mLoadMoreDelta calls onLoadMore. mPullRefreshing and mPullLoading block repeat
 * calls until the owner calls stopRefresh or stopLoadMore. Loading more works only after
 * setPullLoadEnable(true).
 */
package com.example.cbw.tangcoo.xlistview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。头部占位置0，尾部占最后一位，都不可点击选中。
 */
public class XListView extends ListView {
    /**
     * Finger travel is divided by this, so 90 px of drag moves the header or footer 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;//拉动阻尼
    /**
     * -1 marks that no gesture is in progress; it is set back on up or cancel.
     */
    private float mLastY = -1;
    private IXListViewListener mListener;
    private LinearLayout mHeaderContainer;//高度可变的头部容器
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private int mHeaderHeight;//头部内容高度，超过即可刷新
    private LinearLayout mFooterView;
    private TextView mFooterHint;
    private int mLoadMoreDelta;//上拉超过此距离即加载更多
    private boolean mEnablePullLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mHeaderHeight = (int) (60 * density);
        mLoadMoreDelta = (int) (50 * density);
        //头部：外层包一个高度为0的容器，内容贴底显示
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mHeaderHint = newText(context, "下拉刷新");
        mHeaderTime = newText(context, "");
        content.addView(mHeaderHint);
        content.addView(mHeaderTime);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderContainer.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        LinearLayout header = new LinearLayout(context);
        // The container starts at height 0, so the header takes no space until pulled.
        header.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        // isSelectable false keeps the header out of selection and item clicks.
        addHeaderView(header, null, false);
        //尾部
        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterHint = newText(context, "查看更多");
        int pad = (int) (12 * density);
        mFooterHint.setPadding(0, pad, 0, pad);
        mFooterHint.setVisibility(View.GONE);
        mFooterView.addView(mFooterHint);
        addFooterView(mFooterView, null, false);
    }

    private static TextView newText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling also clears mPullLoading, so a load left in progress does not block the next
        // one.
        if (enable) {
            mPullLoading = false;
            mFooterHint.setText("查看更多");
            mFooterHint.setVisibility(View.VISIBLE);
            mFooterView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            mFooterHint.setVisibility(View.GONE);
            mFooterView.setOnClickListener(null);
            // setOnClickListener, even with null, marks a view clickable, hence the explicit
            // setClickable(false).
            mFooterView.setClickable(false);
        }
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        // Until this is called, mPullRefreshing keeps the header parked and stops onRefresh from
        // firing again.
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        mFooterHint.setText("查看更多");
        setFooterPull(0);
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText("最近更新: " + time);
    }

    private int getHeaderHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void setFooterPull(int pull) {
        // Bottom padding is the footer's pull distance; getPaddingBottom reads it back as the
        // current pull.
        mFooterView.setPadding(0, 0, 0, Math.max(0, pull));
        if (!mPullLoading) {
            mFooterHint.setText(pull > mLoadMoreDelta ? "松开载入更多" : "查看更多");
        }
    }

    private void startLoadMore() {
        // Guards against a second load from a tap plus a release, and against loads while
        // disabled.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header path runs only when the first row is visible and the header is
                // already open or the finger moves down, so upward drags can close it again.
                if (getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    //在顶部下拉，头部变高
                    setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
                    if (!mPullRefreshing) {
                        mHeaderHint.setText(getHeaderHeight() > mHeaderHeight ? "松开刷新数据" : "下拉刷新");
                    }
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (mFooterView.getPaddingBottom() > 0 || deltaY < 0)) {
                    //在底部上拉
                    setFooterPull((int) (mFooterView.getPaddingBottom() - deltaY / OFFSET_RADIO));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                int height = getHeaderHeight();
                if (height > 0) {
                    // Refresh starts only if none is running and the header passed its content
                    // height; e.g. 150 px open against a 120 px threshold starts it.
                    boolean start = !mPullRefreshing && height > mHeaderHeight;
                    if (start) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                    }
                    //刷新中停在内容高度，否则收回
                    if (!mPullRefreshing || height > mHeaderHeight) {
                        // Not refreshing collapses to 0; refreshing and past the threshold snaps
                        // back to mHeaderHeight; refreshing and below it is left as is.
                        setHeaderHeight(mPullRefreshing ? mHeaderHeight : 0);
                    }
                    if (start && mListener != null) {
                        mListener.onRefresh();
                    }
                }
                if (mFooterView.getPaddingBottom() > 0) {
                    // Read before setFooterPull(0) resets the padding, which would otherwise lose
                    // the decision.
                    boolean load = mFooterView.getPaddingBottom() > mLoadMoreDelta;
                    setFooterPull(0);
                    if (load) {
                        startLoadMore();
                    }
                }
                break;
        }
        // The event always goes on to ListView, so normal scrolling and item clicks keep working
        // during pulls.
        return super.onTouchEvent(ev);
    }
}
