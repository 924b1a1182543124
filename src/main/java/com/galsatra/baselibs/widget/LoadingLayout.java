package com.galsatra.baselibs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galsatra.baselibs.R;

/**
 * Wraps one content child declared in XML and switches between it and an empty view. The content
 * shows first; a tap on the empty view runs the retry listener.
 */
public class LoadingLayout extends FrameLayout {

    private View mContentView;
    private View mEmptyView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContentView = getChildAt(0);
        mEmptyView = LayoutInflater.from(getContext()).inflate(R.layout.base_loading_empty, this, false);
        addView(mEmptyView);
    }

    public void setRetryListener(OnClickListener listener) {
        mEmptyView.setOnClickListener(listener);
    }

    public void showContent() {
        show(false);
    }

    public void showEmpty() {
        show(true);
    }

    private void show(boolean empty) {
        if (mContentView != null) {
            mContentView.setVisibility(empty ? GONE : VISIBLE);
        }
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
    }
}
