// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry serves. The one scrolling child given in XML is moved into androidx's SwipeRefreshLayout,
// which does the pull-down refresh. Load-more is added here: reaching the end of the content (by
// scrolling there, or by dragging up while there) calls the load-more listener and shows a footer
// until finishLoadmore().
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int FOOTER_HEIGHT_DP = 50;
    private static final long NO_MORE_TIP_MILLIS = 1000;

    private final SwipeRefreshLayout mSwipe;
    private final TextView mFooter;
    private final int mFooterHeight;
    private final int mTouchSlop;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableLoadmore = true;
    private boolean mFooterTranslationContent = true;
    private boolean mScrollContentWhenLoaded = true;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mAtEnd;
    private boolean mDragHandled;
    private float mDownY;

    // Load-more starts when the content arrives at its end. The content reports its scrolls from
    // API 23 on; before that the window's scroll notice (sent when it draws) stands in.
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkEnd;

    // After a load, the items appended below the footer's place are scrolled into view.
    private final ViewTreeObserver.OnGlobalLayoutListener mShowLoaded = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (mContent != null && mContent.canScrollVertically(1)) {
                if (mContent instanceof AbsListView) {
                    ((AbsListView) mContent).scrollListBy(mFooterHeight);
                } else {
                    mContent.scrollBy(0, mFooterHeight);
                }
            }
        }
    };

    private final Runnable mHideFooter = this::hideFooter;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mFooterHeight = (int) (FOOTER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        mSwipe = new SwipeRefreshLayout(context);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.GRAY);
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooter.setVisibility(GONE);
        addView(mSwipe, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight, Gravity.BOTTOM));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children from XML come after the swipe layout and the footer.
        if (getChildCount() > 3) {
            throw new IllegalStateException("SmartRefreshLayout takes one scrolling child");
        }
        if (getChildCount() == 3) {
            mContent = getChildAt(2);
            removeViewAt(2);
            mSwipe.addView(mContent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mContent.setOnScrollChangeListener((v, x, y, oldX, oldY) -> checkEnd());
            }
        }
    }

    private void checkEnd() {
        if (mContent == null) {
            return;
        }
        boolean atEnd = !mContent.canScrollVertically(1) && mContent.canScrollVertically(-1);
        if (atEnd && !mAtEnd) {
            reachEnd();
        }
        mAtEnd = atEnd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        getViewTreeObserver().removeOnGlobalLayoutListener(mShowLoaded);
        removeCallbacks(mHideFooter);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean wasRefreshing = mSwipe.isRefreshing();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragHandled = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up where the content cannot scroll further (also a list shorter than
                // the screen) asks for more.
                if (!mDragHandled && mContent != null && mDownY - ev.getY() > mTouchSlop
                        && !mContent.canScrollVertically(1)) {
                    mDragHandled = true;
                    reachEnd();
                }
                break;
            default:
                break;
        }
        boolean handled = super.dispatchTouchEvent(ev);
        // The swipe layout starts refreshing when a pull far enough is let go. The listener is
        // called right then rather than after the spinner's animation.
        if (!wasRefreshing && mSwipe.isRefreshing() && mRefreshListener != null) {
            // A refresh starts the list over, so more data may come again.
            mNoMoreData = false;
            getViewTreeObserver().removeOnGlobalLayoutListener(mShowLoaded);
            mRefreshListener.onRefresh(this);
        }
        return handled;
    }

    private void reachEnd() {
        if (!mEnableLoadmore || mLoading || mLoadmoreListener == null || mSwipe.isRefreshing() || !isShown()) {
            return;
        }
        if (mNoMoreData) {
            showFooter("没有更多数据了");
            removeCallbacks(mHideFooter);
            postDelayed(mHideFooter, NO_MORE_TIP_MILLIS);
            return;
        }
        mLoading = true;
        getViewTreeObserver().removeOnGlobalLayoutListener(mShowLoaded);
        showFooter("正在加载...");
        mLoadmoreListener.onLoadmore(this);
    }

    private void showFooter(String text) {
        mFooter.setText(text);
        mFooter.setVisibility(VISIBLE);
        if (mFooterTranslationContent) {
            mSwipe.setTranslationY(-mFooterHeight);
        }
    }

    private void hideFooter() {
        mFooter.setVisibility(GONE);
        mSwipe.setTranslationY(0);
    }

    public RefreshLayout setEnableRefresh(boolean enable) {
        mSwipe.setEnabled(enable);
        return this;
    }

    public RefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    // The androidx spinner is drawn over the content, so a pull leaves the content in place.
    public RefreshLayout setEnableHeaderTranslationContent(boolean enable) {
        return this;
    }

    // Whether the content moves up to make room for the load-more footer.
    public RefreshLayout setEnableFooterTranslationContent(boolean enable) {
        mFooterTranslationContent = enable;
        return this;
    }

    // Whether the items a load appended are scrolled into view once they are laid out.
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enable) {
        mScrollContentWhenLoaded = enable;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        mSwipe.setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mLoading) {
            mLoading = false;
            hideFooter();
            if (mScrollContentWhenLoaded) {
                getViewTreeObserver().addOnGlobalLayoutListener(mShowLoaded);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmoreWithNoMoreData() {
        finishLoadmore();
        mNoMoreData = true;
        return this;
    }

    public RefreshLayout resetNoMoreData() {
        mNoMoreData = false;
        return this;
    }
}
