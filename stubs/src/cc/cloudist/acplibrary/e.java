// Stand-in for ACProgressLite's pie dialog (cc.cloudist.acplibrary.e; builder e.a_2: b/ringColor, d/pieColor,
// f/updateType, a/build; a(float)/setPiePercentage): a Dialog drawing a ring and a pie slice of the progress.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class e extends Dialog {
    private final PieView pie;

    private e(a_2 builder) {
        super(builder.context);
        pie = new PieView(builder.context, builder.ringColor, builder.pieColor);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        int size = (int) (80 * getContext().getResources().getDisplayMetrics().density);
        setContentView(pie, new ViewGroup.LayoutParams(size, size));
    }

    /** setPiePercentage: progress from 0 to 1 */
    public void a(float percentage) {
        pie.percentage = Math.max(0f, Math.min(1f, percentage));
        pie.invalidate();
    }

    private static final class PieView extends View {
        private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint slice = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        float percentage;

        PieView(Context context, int ringColor, int pieColor) {
            super(context);
            ring.setColor(ringColor);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
            slice.setColor(pieColor);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float inset = ring.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawOval(bounds, ring);
            bounds.inset(inset * 2, inset * 2);
            canvas.drawArc(bounds, -90, 360 * percentage, true, slice);
        }
    }

    /** Builder */
    public static class a_2 {
        private final Context context;
        private int ringColor = Color.WHITE;
        private int pieColor = Color.WHITE;

        public a_2(Context context) {
            this.context = context;
        }

        /** ringColor */
        public a_2 b(int color) {
            ringColor = color;
            return this;
        }

        /** pieColor */
        public a_2 d(int color) {
            pieColor = color;
            return this;
        }

        /** updateType: the progress is set by hand through a(float), the only type this dialog has. */
        public a_2 f(int updateType) {
            // The update type is ignored, so the slice moves only when a(float) is called;
            // ACProgressLite's pie can instead advance on its own when the automatic update type
            // is chosen.
            return this;
        }

        /** build */
        public e a() {
            return new e(this);
        }
    }
}
