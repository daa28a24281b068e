/*
 * Wraps a scrolling child and turns a downward pull, started while that child is at its top, into
 * a wave drawn over the child's top edge. mDrop carries the wave height: touch handling clamps it
 * to maxDrop, dispatchDraw paints the wave and a ring indicator from it, and one ValueAnimator at
 * a time rewrites it. Releasing past a third of maxDrop starts the refresh animation and calls the
 * listener, if one is set. A smaller pull or a cancel animates back to zero. setRefreshing starts
 * the animation without a callback, or stops it at once.
 */
package com.example.cbw.tangcoo.sdListView;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

/**
 * 包住一个ListView的波浪下拉刷新布局。
 */
public class WaveSwipeRefreshLayout extends FrameLayout {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mArcRect = new RectF();
    private OnRefreshListener mListener;
    private int mWaveColor = 0xFF3F51B5;
    private int[] mColors = {Color.WHITE};
    private int mMaxDropHeight;//<=0 表示用默认值（拉动时高度的一半）
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;
    private float mDrop;//波浪当前高度
    private float mIndicatorY;//刷新圆圈的圆心
    private final int mTouchSlop;
    private final float mRadius;
    private ValueAnimator mAnimator;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public WaveSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public WaveSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRadius = 20 * getResources().getDisplayMetrics().density;
        //默认为主题色
        TypedValue tv = new TypedValue();
        // The theme color is used only when it resolves to a plain color value; otherwise the
        // built-in default stays.
        if (context.getTheme().resolveAttribute(android.R.attr.colorPrimary, tv, true)
                && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            mWaveColor = tv.data;
        }
    }

    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            // The array is copied, so later edits by the caller do not change the drawing. A null
            // or empty argument is ignored, which keeps mColors non-empty for the index in
            // dispatchDraw.
            mColors = colors.clone();
            invalidate();
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setWaveColor(int color) {
        mWaveColor = color;
        invalidate();
    }

    public void setMaxDropHeight(int height) {
        mMaxDropHeight = height;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing == mRefreshing) {
            return;
        }
        if (refreshing) {
            startRefresh(false);
        } else {
            // Stopping is immediate: there is no fall-back animation, and the wave and indicator
            // vanish on the next draw.
            mRefreshing = false;
            cancelAnimator();
            mDrop = 0;
            invalidate();
        }
    }

    private float maxDrop() {
        if (mMaxDropHeight > 0) {
            return mMaxDropHeight;
        }
        // E.g. a layout 1200 px tall gives 600, so a refresh needs more than 200 px of pull;
        // before layout the height is 0 and 200 dp is used instead.
        return getHeight() > 0 ? getHeight() / 2f : 200 * getResources().getDisplayMetrics().density;
    }

    private boolean canChildScrollUp() {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || canChildScrollUp()) {
            mDragging = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the touch slop counts; upward moves and small
                // jitters leave the events with the child.
                if (ev.getY() - mDownY > mTouchSlop) {
                    mDragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true takes over the gesture, so later events reach onTouchEvent, with mDownY
        // kept from here.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                // Claiming the down event only when the child is at its top keeps move events
                // coming to this view when no child took the touch.
                return !canChildScrollUp();
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging && dy > mTouchSlop && !canChildScrollUp()) {
                    mDragging = true;
                }
                if (mDragging) {
                    cancelAnimator();
                    // Clamped to [0, maxDrop]: with maxDrop 600, dy 700 gives 600 and dy -50 gives
                    // 0.
                    mDrop = Math.max(0, Math.min(dy, maxDrop()));
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A cancel always falls back, even past the threshold; only a real lift can
                    // start a refresh.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mDrop > maxDrop() / 3f) {
                        startRefresh(true);
                    } else {
                        //回落
                        runAnimator(mDrop, 1f, 0f, 200, new LinearInterpolator());
                    }
                }
                break;
        }
        return true;
    }

    private void startRefresh(boolean notify) {
        mRefreshing = true;
        // A start from code with no pull uses a third of maxDrop as the height, the same value as
        // the release threshold.
        float from = mDrop > 0 ? mDrop : maxDrop() / 3f;
        mIndicatorY = mRadius * 2.5f;
        //波浪收回后按DropBounceInterpolator弹跳两次，圆圈随之下落
        runAnimator(from, 0f, 1f, 800, new DropBounceInterpolator());
        if (notify && mListener != null) {
            mListener.onRefresh();
        }
    }

    private void runAnimator(final float from, float start, float end, long duration, TimeInterpolator interpolator) {
        cancelAnimator();
        mAnimator = ValueAnimator.ofFloat(start, end);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(interpolator);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator yields a fraction that from scales: falling back from 90 over 200
                // ms with the linear interpolator gives 45 at 100 ms and 0 at the end.
                mDrop = from * (Float) animation.getAnimatedValue();
                mIndicatorY = mRadius * 2.5f + mDrop * 0.5f;
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the wave and the indicator paint on top of the list.
        super.dispatchDraw(canvas);
        int w = getWidth();
        if (mDrop > 0) {
            //二次贝塞尔曲线的鼓包，中点正好在mDrop处
            mPath.reset();
            mPath.moveTo(0, 0);
            mPath.lineTo(w, 0);
            mPath.lineTo(w, mDrop * 0.25f);
            // E.g. for mDrop 100, the edges sit at 25 and the control point at 175, so the curve's
            // centre reaches 100.
            mPath.quadTo(w / 2f, mDrop * 1.75f, 0, mDrop * 0.25f);
            mPath.close();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mWaveColor);
            canvas.drawPath(mPath, mPaint);
        }
        if (mRefreshing || mDrop > mRadius * 2) {
            float cx = w / 2f;
            // While pulling, the circle rides 1.2 radii above the wave's lowest point; e.g. radius
            // 40 and mDrop 200 give a centre at 152.
            float cy = mRefreshing ? mIndicatorY : mDrop - mRadius * 1.2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mWaveColor);
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            long now = SystemClock.uptimeMillis();
            float startAngle = mRefreshing ? (now % 1000) * 0.36f : 0;
            // While pulling, the arc grows with the pull and reaches 270 degrees at a third of
            // maxDrop, the release threshold.
            float sweep = mRefreshing ? 270 : 270 * Math.min(1f, mDrop / (maxDrop() / 3f));
            float r = mRadius * 0.6f;
            mArcRect.set(cx - r, cy - r, cx + r, cy + r);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRadius / 5);
            mPaint.setColor(mColors[(int) (now / 1000 % mColors.length)]);
            canvas.drawArc(mArcRect, startAngle - 90, sweep, false, mPaint);
            if (mRefreshing) {
                // Redrawing on every frame keeps the ring spinning and changing color for as long
                // as the refresh lasts.
                postInvalidateOnAnimation();
            }
        }
    }
}
