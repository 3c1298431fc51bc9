/*
 * A FrameLayout that clips everything it draws to a rounded rectangle the size of its measured
 * bounds. The corner radii are stored in dp and converted to pixels on each draw with
 * CommonUtils.dpToPx. With both radii at the default 0, the clip is a plain rectangle.
 */
package com.synodex.sdk.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.synodex.sdk.report.CommonUtils;

public class FilletFrameLayout extends FrameLayout {
    float cornerRadiusX = 0.0f;
    float cornerRadiusY = 0.0f;


    public FilletFrameLayout(@NonNull Context context) {
        super(context);
    }

    /**
     * Only stores the values; they take effect at the next draw, as no redraw is requested here.
     */
    public void setCornerRadii(float x, float y) {
        cornerRadiusX = x;
        cornerRadiusY = y;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, this.getMeasuredWidth(),
                        this.getMeasuredHeight()), CommonUtils.dpToPx(getContext(), cornerRadiusX),
                CommonUtils.dpToPx(getContext(), cornerRadiusY), Path.Direction.CW);
        // The clip must be set before super.dispatchDraw so the children are drawn inside the
        // rounded shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
