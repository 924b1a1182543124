// Stand-in for BadgeView (q.rorbin.badgeview.Badge), written for this project.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View targetView);

    Badge setExactMode(boolean isExact);

    Badge setBadgeNumber(int badgeNum);

    void hide(boolean animate);
}
