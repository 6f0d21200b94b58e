/*
 * A ViewDragHelper moves the main child. Touch goes to the helper only while swiping is enabled
 * and a menu exists. The captured view is clamped between its closed and open left edges and
 * settles at one end when released. opened holds the settled state: onLayout places the main view
 * from it, and updateState refreshes it and notifies the listener when dragging goes idle.
 */
package ecloud.com.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * Row that reveals a menu by swiping. The first child is the menu, pinned to the right edge; the
 * second child is the main content, which is dragged left to uncover the menu.
 */
public class SwipeRevealLayout extends ViewGroup {

    public interface SwipeListener {
        void onStateChanged(SwipeRevealLayout view, boolean opened);
    }

    private View mainView;
    private View secondaryView;
    private ViewDragHelper dragHelper;
    private boolean swipeEnabled = true;
    /**
     * Changes in updateState when dragging goes idle, or directly in moveTo without animation,
     * which does not call the listener.
     */
    private boolean opened = false;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, 1.0f, dragCallback);
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        if (!enabled) {
            // Without animation, so the row snaps shut at the next layout.
            close(false);
        }
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void open(boolean animation) {
        moveTo(true, animation);
    }

    public void close(boolean animation) {
        moveTo(false, animation);
    }

    private void moveTo(boolean open, boolean animation) {
        if (mainView == null) {
            return;
        }
        if (animation && secondaryView != null) {
            // Animates toward the target. computeScroll drives the frames, and updateState sets
            // opened once the helper goes idle.
            dragHelper.smoothSlideViewTo(mainView, open ? openLeft() : closedLeft(), mainView.getTop());
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            // Cancels any running slide, then lets onLayout place the main view from the new
            // opened value; without a menu the row can only be closed.
            dragHelper.abort();
            opened = open && secondaryView != null;
            requestLayout();
        }
    }

    private int closedLeft() {
        return getPaddingLeft();
    }

    private int openLeft() {
        // E.g. left padding 0 and a 200-pixel menu give -200, the main view's left edge when fully
        // open.
        return getPaddingLeft() - (secondaryView != null ? secondaryView.getWidth() : 0);
    }

    private void updateState() {
        // Any offset from the closed position counts as open.
        boolean nowOpened = mainView != null && mainView.getLeft() != closedLeft();
        if (nowOpened != opened) {
            opened = nowOpened;
            if (swipeListener != null) {
                swipeListener.onStateChanged(this, opened);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: with two or more children the first is the menu and the second the
        // content. Any further children are measured but never laid out.
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int width = resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // children asking to fill the row get the row's final size
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            boolean fillWidth = lp.width == LayoutParams.MATCH_PARENT;
            boolean fillHeight = lp.height == LayoutParams.MATCH_PARENT;
            // The second pass is needed because the first one ran before the row's own size was
            // fixed; a dimension that does not fill keeps its first-pass size.
            if (fillWidth || fillHeight) {
                child.measure(
                        MeasureSpec.makeMeasureSpec(fillWidth ? innerWidth : child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(fillHeight ? innerHeight : child.getMeasuredHeight(), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        if (secondaryView != null) {
            // Right edge in the row's own coordinates: the parent-relative r minus l, less the
            // right padding.
            int right = r - l - getPaddingRight();
            secondaryView.layout(right - secondaryView.getMeasuredWidth(), top,
                    right, top + secondaryView.getMeasuredHeight());
        }
        if (mainView != null) {
            // Placing from opened keeps the open state across relayouts, e.g. after requestLayout
            // in moveTo.
            int left = getPaddingLeft() - (opened && secondaryView != null ? secondaryView.getMeasuredWidth() : 0);
            mainView.layout(left, top, left + mainView.getMeasuredWidth(), top + mainView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeEnabled || secondaryView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercept = dragHelper.shouldInterceptTouchEvent(ev);
        if (intercept) {
            // Once a drag is claimed, scrolling parents stop taking the gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled || secondaryView == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the content view can be dragged, and only while a menu exists to uncover.
            return swipeEnabled && child == mainView && secondaryView != null;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the left edge between openLeft and closedLeft; e.g. with a 200-pixel menu and
            // no padding, a drag to -260 stops at -200 and a drag to 40 stops at 0.
            return Math.max(openLeft(), Math.min(left, closedLeft()));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return child.getTop();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // Zero without a menu; the helper needs a nonzero range to treat horizontal movement
            // as a drag.
            return secondaryView != null ? secondaryView.getWidth() : 0;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any leftward fling opens and any rightward fling closes. With no velocity the row
            // opens past the midpoint; e.g. with a 200-pixel menu, a release at -120 is left of
            // -100 and opens.
            int half = (closedLeft() + openLeft()) / 2;
            boolean open = xvel < 0 || (xvel == 0 && releasedChild.getLeft() < half);
            dragHelper.settleCapturedViewAt(open ? openLeft() : closedLeft(), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeRevealLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // State is reported only once the settle or drag has fully stopped, so mid-drag
            // positions never reach the listener.
            if (state == ViewDragHelper.STATE_IDLE) {
                updateState();
            }
        }
    };
}
