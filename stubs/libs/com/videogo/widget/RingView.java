// Stand-in for the talk-back ring view of the EZVIZ camera SDK (not served by any registry):
// draws rings around the talk button, the first at the given radius, the next ones a step apart.
package com.videogo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minRadius;
    private int distance;

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.rgb(30, 136, 229));
    }

    public void setMinRadiusAndDistance(float minRadius, int distance) {
        this.minRadius = minRadius;
        this.distance = distance;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (distance <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float max = Math.min(cx, cy);
        for (float r = minRadius; r <= max; r += distance) {
            canvas.drawCircle(cx, cy, r, paint);
        }
    }
}
