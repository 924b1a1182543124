package com.dorvefen.reader.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * Scroll container of a search page. A NestedScrollView measures its wrap_content RecyclerView at
 * full height, so every row of the list is laid out and reachable by scrolling.
 */
public class MyScrollView extends NestedScrollView {

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
