// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written for this project.
// A vertical container around ONE content view. Dragging down while the content is at its top refreshes;
// dragging up at its end, or scrolling a RecyclerView to its end when auto load-more is on, loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private OnRefreshLoadMoreListener listener;
    private View header;
    private View footer;
    private View content;
    /** The view whose scroll position decides pull-down / pull-up: the first RecyclerView inside the content, else the content. */
    private View target;
    private int[] primaryColors;
    private int headerHeight;
    private int footerHeight;
    private boolean disableContentWhenRefresh;
    private boolean disableContentWhenLoading;
    private boolean loadMoreWhenContentNotFull = true;
    private boolean autoLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private final int touchSlop;
    private float downY;
    /** 1 pulling down, -1 pulling up, 0 not dragging. */
    private int drag;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(60);
        footerHeight = dp(60);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The real layout accepts up to three XML children and uses a RefreshHeader or
        // RefreshFooter child among them as its edge; here child 0 is always taken as the content,
        // and a header or footer comes only from the static creators.
        content = getChildAt(0);
        target = findScrollTarget(content);
        if (target instanceof RecyclerView) {
            ((RecyclerView) target).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadMore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        loadMore();
                    }
                }
            });
        }
        // With no creator set, this stub adds no header or footer at all, whereas the real layout
        // falls back to built-in default ones.
        if (headerCreator != null) {
            header = (View) headerCreator.createRefreshHeader(getContext(), this);
            addEdge(header, headerHeight);
        }
        if (footerCreator != null) {
            footer = (View) footerCreator.createRefreshFooter(getContext(), this);
            addEdge(footer, footerHeight);
        }
    }

    private void addEdge(View edge, int height) {
        edge.setVisibility(GONE);
        paint(edge);
        addView(edge, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    private static View findScrollTarget(View v) {
        if (v instanceof RecyclerView || v instanceof ScrollView || v instanceof NestedScrollView
                || v instanceof AbsListView || !(v instanceof ViewGroup)) {
            return v;
        }
        ViewGroup group = (ViewGroup) v;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = findScrollTarget(group.getChildAt(i));
            if (found instanceof RecyclerView) {
                return found;
            }
        }
        return v;
    }

    private void paint(View edge) {
        if (edge == null || primaryColors == null) {
            return;
        }
        edge.setBackgroundColor(primaryColors[0]);
        if (primaryColors.length > 1 && edge instanceof TextView) {
            ((TextView) edge).setTextColor(primaryColors[1]);
        }
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int shown(View v, int height) {
        return v != null && v.getVisibility() != GONE ? height : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The real layout slides the content down to reveal the header and keeps the content's
        // size; here a shown header or footer takes its height away from the content instead.
        int rest = Math.max(0, height - shown(header, headerHeight) - shown(footer, footerHeight));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int h = child == header ? headerHeight : child == footer ? footerHeight : rest;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int y = shown(header, headerHeight);
        if (y > 0) {
            header.layout(0, 0, width, y);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer && child.getVisibility() != GONE) {
                child.layout(0, y, width, y + child.getMeasuredHeight());
                y += child.getMeasuredHeight();
            }
        }
        if (shown(footer, footerHeight) > 0) {
            footer.layout(0, y, width, y + footerHeight);
        }
    }

    private boolean contentDisabled() {
        return (refreshing && disableContentWhenRefresh) || (loading && disableContentWhenLoading);
    }

    private boolean canLoadMore() {
        return !refreshing && !loading && !noMoreData
                && (loadMoreWhenContentNotFull || target.canScrollVertically(-1));
    }

    private int dragFor(float dy) {
        if (dy > touchSlop && !refreshing && !loading && !target.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && canLoadMore() && !target.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentDisabled()) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            drag = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            drag = dragFor(ev.getY() - downY);
        }
        return drag != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentDisabled()) {
            return true;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                drag = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (drag == 0) {
                    drag = dragFor(dy);
                }
                if (drag != 0) {
                    // The content snaps back to 0 at once on release or cancel, where the real
                    // layout animates it back.
                    content.setTranslationY(dy / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
                content.setTranslationY(0);
                if (drag == 1 && dy >= headerHeight) {
                    autoRefresh();
                } else if (drag == -1 && -dy >= footerHeight) {
                    loadMore();
                }
                drag = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                content.setTranslationY(0);
                drag = 0;
                break;
        }
        return true;
    }

    private void loadMore() {
        if (!canLoadMore()) {
            return;
        }
        loading = true;
        showFooter("正在加载...");
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    private void showFooter(String text) {
        if (footer == null) {
            return;
        }
        if (footer instanceof TextView) {
            ((TextView) footer).setText(text);
        }
        footer.setVisibility(VISIBLE);
    }

    /** Starts a refresh at once (no animation): shows the header and calls onRefresh. A refresh clears the no-more-data state. */
    @Override
    public boolean autoRefresh() {
        if (refreshing || loading) {
            return false;
        }
        refreshing = true;
        noMoreData = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        if (header != null) {
            header.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onRefresh(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Hides the header at once, where the real finishRefresh animates it away after a short
        // delay.
        refreshing = false;
        if (header != null) {
            header.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // Hides the footer at once, without the real layout's closing animation.
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
        showFooter("没有更多数据了");
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        primaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            primaryColors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        paint(header);
        paint(footer);
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
        return this;
    }

    @Override
    public RefreshLayout setDisableContentWhenLoading(boolean disable) {
        disableContentWhenLoading = disable;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        loadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        autoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        footerHeight = dp(dp);
        return this;
    }
}
