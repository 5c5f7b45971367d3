/*
 * Every setter stores its value and calls update, which takes the drawable off the target's
 * overlay and, for a positive number, re-adds it as a 16dp square inset by the offsets from the
 * top-right corner, placed by the target's current width. hide ignores animate, which the library
 * uses to animate the hiding.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for q.rorbin:badgeview (not served by a registry): draws a red circle with the number
 * (99+ above 99) over the top-right corner of the bound view, in the view's overlay.
 */
public class QBadgeView extends View implements Badge {

    private final BadgeDrawable drawable = new BadgeDrawable();
    private View target;
    private int number;
    private float offsetX = 1f;
    private float offsetY = 1f;

    public QBadgeView(Context context) {
        super(context);
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(drawable);
        }
        target = targetView;
        update();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        number = badgeNumber;
        update();
        return this;
    }

    @Override
    public Badge hide(boolean animate) {
        number = 0;
        update();
        return this;
    }

    @Override
    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        offsetX = x * scale;
        offsetY = y * scale;
        update();
        return this;
    }

    public int getBadgeNumber() {
        return number;
    }

    private void update() {
        if (target == null) {
            return;
        }
        target.getOverlay().remove(drawable);
        if (number > 0) {
            float radius = 8f * getResources().getDisplayMetrics().density;
            int right = Math.round(target.getWidth() - offsetX);
            int top = Math.round(offsetY);
            drawable.setBounds(Math.round(right - 2 * radius), top, right, Math.round(top + 2 * radius));
            target.getOverlay().add(drawable);
        }
        target.invalidate();
    }

    private final class BadgeDrawable extends Drawable {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            float cx = getBounds().exactCenterX();
            float cy = getBounds().exactCenterY();
            float radius = getBounds().width() / 2f;
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(radius * (number > 99 ? 0.8f : 1.2f));
            canvas.drawText(number > 99 ? "99+" : String.valueOf(number), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
