// Stand-in for the B4A runtime, written for this project.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    private View view;
    private Canvas canvas;
    private BitmapWrapper bw;

    public void Initialize(View v) {
        view = v;
        ConcreteViewWrapper w = new ConcreteViewWrapper();
        w.setObject(v);
        int width = Math.max(1, w.getWidth()), height = Math.max(1, w.getHeight());
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(b);
        Drawable bg = v.getBackground();
        if (bg != null) {
            Rect old = bg.copyBounds();
            bg.setBounds(0, 0, width, height);
            bg.draw(canvas);
            bg.setBounds(old);
        }
        v.setBackground(new BitmapDrawable(v.getResources(), b));
        bw = new BitmapWrapper();
        bw.bmp = b;
    }

    public BitmapWrapper getBitmap() { return bw; }

    private Paint paint(int color, boolean fill, float stroke) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(fill ? Paint.Style.FILL : Paint.Style.STROKE);
        p.setStrokeWidth(stroke);
        return p;
    }

    public void DrawLine(float x1, float y1, float x2, float y2, int color, float strokeWidth) {
        canvas.drawLine(x1, y1, x2, y2, paint(color, false, strokeWidth));
        view.invalidate();
    }
    public void DrawCircle(float x, float y, float r, int color, boolean filled, float strokeWidth) {
        canvas.drawCircle(x, y, r, paint(color, filled, strokeWidth));
        view.invalidate();
    }
    public void DrawText(String text, float x, float y, Typeface tf, float textSize, int color, Paint.Align align) {
        Paint p = paint(color, true, 0);
        p.setTypeface(tf);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, view.getResources().getDisplayMetrics()));
        p.setTextAlign(align);
        canvas.drawText(text, x, y, p);
        view.invalidate();
    }
    public void DrawBitmapRotated(Bitmap b, Rect src, Rect dest, float degrees) {
        canvas.save();
        canvas.rotate(degrees, dest.exactCenterX(), dest.exactCenterY());
        canvas.drawBitmap(b, src, dest, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.restore();
        view.invalidate();
    }

    public static class BitmapWrapper {
        private Bitmap bmp;
        public Bitmap getObject() { return bmp; }
        public void Initialize(String dir, String name) throws IOException {
            try (InputStream in = Common.File.OpenInput(dir, name).getObject()) {
                bmp = BitmapFactory.decodeStream(in);
            }
            if (bmp == null) throw new IOException("Error loading bitmap: " + name);
        }
        public int GetPixel(int x, int y) { return bmp.getPixel(x, y); }
    }
}
