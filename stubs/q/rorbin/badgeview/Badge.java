package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for q.rorbin:badgeview (not served by a registry): a number badge on a view.
 * setBadgeNumber sets the number, hide hides it, setGravityOffset(x, y, dp) moves it from the
 * top-right corner, bindTarget binds it to its view.
 */
public interface Badge {

    Badge setBadgeNumber(int badgeNumber);

    Badge hide(boolean animate);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);
}
