/*
 * A FrameLayout that adds pull-to-refresh around one content child. The constructor adds an
 * inflated header, onFinishInflate picks the target, and the first onMeasure records rest
 * rectangles with the header just above the top edge. Touch handling takes vertical drags the
 * target cannot scroll and moves both views 10 px per move event through direct layout calls. It
 * stores the new positions in fields that onLayout reapplies. A release with the header's top
 * below the parent's top edge starts refreshing and notifies the listener. A shorter pull, or a
 * message to handler, animates both views back to rest.
 */
package ecloud.com.base.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.base.R;

import com.orhanobut.logger.Logger;

public class RefreshParentLayoutView extends FrameLayout implements View.OnClickListener {
    /**
     * Starts at -1, which matches none of the three named states, so the first qualifying move
     * counts as a change and sets the header label.
     */
    public int state = -1;
    public int stateNormal = 0;
    public int stateRefreshing = 1;
    public int stateReady = 2;
    public LinearLayout headerView;
    public TextView refreshTextView;
    public View target;
    /**
     * Guards the one-time capture of rest positions in onMeasure. Later measures keep the first
     * values even if the size changes.
     */
    public boolean measured = false;
    public int touchSlop;
    public int headerHeight;
    public int downY;
    /**
     * Current positions that onLayout applies. Touch moves, resetLayout and showRefreshing
     * overwrite them, so a relayout keeps the views where they were put.
     */
    public int headerLeft, targetTop, targetRight, targetBottom;
    public int targetLeftPos;
    public int headerTop, headerBottom, headerRight;
    /**
     * Rest rectangles for the target and the header, captured at the first measure. The animations
     * and the spring-back read them.
     */
    public Rect targetRect, headerRect;
    /**
     * Any message on this handler, whatever its content, springs the views back through
     * resetLayout. The no-argument Handler constructor binds it to the Looper of the thread that
     * creates the view.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resetLayout();
        }
    };


    public RefreshParentLayoutView(Context context) {
        this(context, null);
    }

    public RefreshParentLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshParentLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The header is inflated with attachToRoot false and then added with addView below, so it
        // becomes child 0 before any XML children are added.
        headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.refresh_header_base, this, false);
        refreshTextView = headerView.findViewById(R.id.refresh_tv);
        refreshTextView.setOnClickListener(this);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // The platform distance in pixels a finger must travel before a drag is recognised. Both
        // the intercept and the touch handling compare against it.
        touchSlop = configuration.getScaledTouchSlop();
        addView(headerView);
        targetRect = new Rect();
        headerRect = new Rect();
    }


    public OnRefreshListener refreshListener;

    public void setScrollViewRefreshListener(RefreshParentLayoutView.OnRefreshListener listener) {
        refreshListener = listener;
    }

    //寻找滚动对象
    public void findTargetView() {
        // The loop overwrites target on each non-header child, so the last one wins.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (!view.equals(headerView)) {
                target = view;
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findTargetView();
    }

    public void saveLayoutPositions() {
        // Captures the frames after a direct layout call. Left and right keep the values set at
        // the first measure.
        targetTop = target.getTop();
        targetBottom = target.getBottom();
        headerTop = headerView.getTop();
        headerBottom = headerView.getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) (downY - ev.getY());
                // moveY is positive for an upward drag. The drag is taken from the child only once
                // it passes the slop and the target cannot scroll further that way. Example: a 30
                // px downward drag with touchSlop 16 on a list at its top gives moveY -30,
                // canScrollVertically(-30) is false, and the event is intercepted.
                return Math.abs(moveY) > touchSlop && !target.canScrollVertically(moveY);
            case MotionEvent.ACTION_DOWN:
                // Recording the start here keeps the drag start known even when a child consumes
                // the down event.
                downY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            // Positions are relative to this layout. headerTop = -header height places the header
            // directly above the visible area, so a 120 px header rests at top -120, bottom 0.
            targetLeftPos = getPaddingLeft() + target.getLeft();
            targetTop = 0;
            targetRight = getPaddingLeft() + target.getMeasuredWidth();
            targetBottom = target.getMeasuredHeight();
            headerLeft = getPaddingLeft() + headerView.getLeft();
            headerTop = -headerView.getMeasuredHeight();
            headerHeight = headerView.getMeasuredHeight();
            headerRight = getPaddingLeft() + headerView.getMeasuredWidth();
            headerBottom = 0;
            targetRect.set(targetLeftPos, targetTop, targetRight, targetBottom);
            headerRect.set(headerLeft, headerTop, headerRight, headerBottom);
            measured = true;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super lays the children out by FrameLayout rules, and the two calls below then override
        // that with the positions stored in the fields.
        super.onLayout(changed, left, top, right, bottom);
        Logger.t("onLayout");
        Logger.d("之前mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
        headerView.layout(headerLeft, headerTop, headerRight, headerBottom);
        target.layout(targetLeftPos, targetTop, targetRight, targetBottom);
        Logger.t("onLayout");
        Logger.d("之后mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
    }

    //回弹方法
    public void resetLayout() {
        Logger.t("reLayoutTarget");
        Logger.d("之前mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
        // translationY starts at the current offset while the layout calls below snap the frames
        // to rest, so each view seems to begin where it was and slides to rest over 200 ms.
        // Example: a target at top 150 is laid out at 0, with translationY animating from 150 to
        // 0.
        ObjectAnimator targetAnimator = ObjectAnimator.ofFloat(target, "translationY", target.getTop(), targetRect.top);
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "translationY", headerView.getBottom(), headerRect.bottom);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(targetAnimator, headerAnimator);

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200).start();
        target.layout(targetRect.left, targetRect.top, targetRect.right, targetRect.bottom);
        headerView.layout(headerRect.left, headerRect.top, headerRect.right, headerRect.bottom);
        // Stores the rest positions so the next onLayout keeps them instead of the pulled ones.
        saveLayoutPositions();
        Logger.t("reLayoutTarget");
        Logger.d("之后mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
    }

    // 目标View滚到刷新View的位置上
    public void showRefreshing() {
        Logger.t("refreshingLayoutTarget");
        Logger.d("之前mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
        // Same trick with the resting place one header height lower. With a 120 px header and a
        // target released at top 150, the target is laid out at 120 and its translation runs from
        // 30 to 0. The header is laid out at 0..120 and slides in from its old top.
        ObjectAnimator targetAnimator = ObjectAnimator.ofFloat(target, "translationY", target.getTop() - headerHeight, targetRect.top);
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headerView, "translationY", headerView.getTop(), 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(targetAnimator, headerAnimator);

        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.setDuration(200).start();
        target.layout(targetRect.left, targetRect.top + headerHeight, targetRect.right, targetRect.bottom + headerHeight);
        headerView.layout(headerRect.left, headerRect.bottom, headerRect.right, -headerRect.top);
        // Stores the refreshing positions, so a relayout during the refresh keeps the header
        // visible.
        saveLayoutPositions();

        Logger.t("refreshingLayoutTarget");
        Logger.d("之后mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
    }

    /**
     * Told when a pull is released past the header; send any message to {@link #handler} when the
     * refresh is done, to spring the layout back.
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    //修改refreshheaderview的文本内容 刷新状态位
    public final void updateState() {

        // Only the refreshing branch calls the listener, and ACTION_UP sets that state at most
        // once per release.
        if (state == stateNormal) {
            refreshTextView.setText("下拉刷新");
            return;
        }
        if (state == stateReady) {
            refreshTextView.setText("释放立即刷新");
            return;
        }
        if (state == stateRefreshing) {

            refreshTextView.setText("正在刷新");
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Logger.t("onTouchEvent");
        Logger.d("01-mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) (event.getY() - downY);
                if (Math.abs(moveY) < touchSlop) {
                    return true;
                }
                // Each move event shifts both views by a fixed 10 px in the drag direction,
                // however far the finger went. Resetting downY makes the next move measure from
                // here.
                int i = moveY > 0 ? 10 : -10;
                downY = (int) event.getY();
                // A header top above 0 means the header was pulled more than its own height. With
                // a 120 px header, that is more than 120 px past rest.
                if (headerView.getTop() > 0 && state != stateReady) {
                    state = stateReady;
                    updateState();
                    Logger.t("onTouchEvent");
                    Logger.d("02-mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
                } else if (headerView.getTop() < 0) {
                    if (state != stateNormal) {
                        state = stateNormal;
                        updateState();
                    }
                }
                // These fields feed onLayout, so a relayout during the drag keeps the pulled
                // positions.
                targetTop = target.getTop() + i;
                targetBottom = target.getBottom() + i;
                headerTop = headerView.getTop() + i;
                headerBottom = headerView.getBottom() + i;
                Logger.t("onTouchEvent");
                Logger.d("03-mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
                target.layout(targetLeftPos, targetTop, targetRight, targetBottom);
                headerView.layout(headerLeft, headerTop, headerRight, headerBottom);
                Logger.t("onTouchEvent");
                Logger.d("04-mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());
                // Returning true consumes the move, so the following events of the gesture keep
                // coming here.
                return true;
            case MotionEvent.ACTION_UP:
                // On release, a header pulled past its height switches to the refreshing state and
                // refresh position. Anything less springs back.
                if (headerView.getTop() > 0 && state != stateRefreshing) {
                    state = stateRefreshing;
                    showRefreshing();
                    updateState();
                } else {
                    // Also reached when a pull is released while already refreshing, which springs
                    // the views back.
                    resetLayout();
                }

                break;
            default:
                break;

        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onClick(View v) {

        // Clicking the header text only logs the current positions.
        if (v.getId() == R.id.refresh_tv) {
            Logger.t("onClick");
            Logger.d("mTarget.getTop() = " + target.getTop() + ",mHeaderView.getTop() = " + headerView.getTop());

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

}
