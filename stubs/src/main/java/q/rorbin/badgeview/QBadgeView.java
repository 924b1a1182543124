// Stand-in for BadgeView (q.rorbin.badgeview.QBadgeView), written for this project.
// A small red number label drawn in the overlay of the target's parent, at the target's top-right corner.
// 0 hides it; above 99 it reads "99+" unless exact mode is on. Its text and visibility are the badge's state.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QBadgeView extends TextView implements Badge {
    private View target;
    private boolean exact;

    public QBadgeView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setVisibility(GONE);
    }

    @Override
    public Badge bindTarget(View targetView) {
        target = targetView;
        ((ViewGroup) targetView.getParent()).getOverlay().add(this);
        targetView.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> place());
        return this;
    }

    /** Views in an overlay are not laid out by their host, so the badge measures and places itself. */
    private void place() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int right = target.getRight();
        int top = target.getTop();
        layout(right - getMeasuredWidth(), top, right, top + getMeasuredHeight());
    }

    @Override
    public Badge setExactMode(boolean isExact) {
        exact = isExact;
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        if (badgeNum == 0) {
            hide(false);
            return this;
        }
        setText(badgeNum > 99 && !exact ? "99+" : String.valueOf(badgeNum));
        setVisibility(VISIBLE);
        if (target != null) {
            place();
        }
        return this;
    }

    @Override
    public void hide(boolean animate) {
        setVisibility(GONE);
    }
}
