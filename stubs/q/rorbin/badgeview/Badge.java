package q.rorbin.badgeview;

import android.view.View;

/**
 * Stand-in for q.rorbin:badgeview (not served by a registry): a number badge on a view.
 * a(int) sets the number, a(boolean) hides it, a(x, y, dp) moves it from the top-right corner,
 * a(View) binds it to its view.
 */
public interface Badge {

    Badge a(int badgeNumber);

    Badge a(boolean animate);

    Badge a(float offsetX, float offsetY, boolean isDpValue);

    Badge a(View targetView);

    Badge bindTarget(View targetView);
}
