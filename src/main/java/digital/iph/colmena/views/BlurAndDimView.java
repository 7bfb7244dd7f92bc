package digital.iph.colmena.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Laid over the screen content, under the navigation drawer. While the drawer opens it shows a
 * blurred and darkened copy of the content, fading in with the drawer's slide offset. It stays
 * hidden while the drawer is closed.
 */
public class BlurAndDimView extends View {

    /** The snapshot is taken at 1/DOWNSCALE size; drawing it back stretched blurs it. */
    private static final int DOWNSCALE = 8;
    private static final int DIM_COLOR = Color.argb(120, 0, 0, 0);

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect destination = new Rect();
    private Bitmap blurred;

    public BlurAndDimView(Context context) {
        super(context);
        setVisibility(INVISIBLE);
    }

    public BlurAndDimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    /**
     * Called with the drawer's slide offset, from 0 (closed) to 1 (open). The content is captured
     * when the drawer starts to open, and dropped when it is closed again.
     */
    public void handleScroll(float offset) {
        if (offset <= 0f) {
            setVisibility(INVISIBLE);
            if (blurred != null) {
                blurred.recycle();
                blurred = null;
            }
            return;
        }
        if (blurred == null) {
            blurred = captureContent();
        }
        setAlpha(Math.min(1f, offset));
        setVisibility(VISIBLE);
    }

    /**
     * Draws the parent, this view left out, into a small bitmap covering this view's area.
     */
    private Bitmap captureContent() {
        if (!(getParent() instanceof ViewGroup) || getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth() / DOWNSCALE),
                Math.max(1, getHeight() / DOWNSCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / DOWNSCALE, 1f / DOWNSCALE);
        canvas.translate(-getLeft(), -getTop());
        setVisibility(INVISIBLE);
        parent.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (blurred != null) {
            destination.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurred, null, destination, bitmapPaint);
        }
        canvas.drawColor(DIM_COLOR);
    }
}
