/*
 * Stand-in for joanzapata android-pdfview, which no registry serves. A FrameLayout, usable from a
 * layout. fromFile(file)...load() opens the file with Android's PdfRenderer on the main thread
 * after the call, shows the default page (1-based, kept within the document) as an image and
 * reports loadComplete with the document's real page count. Where PdfRenderer can't run (it needs
 * Android's native PDF library, which Robolectric lacks), it falls back to plain Java: it counts
 * the file's page objects ("/Type /Page"), shows the file name and that count as text, and
 * reports loadComplete with it. If neither finds a page, the error is logged and its message
 * shown in the view; loadComplete is then not called, as the app's code has no error listener.
 * It shows one page only: there is no minimap and no swiping between pages, so showMinimap and
 * enableSwipe are accepted and change nothing.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends FrameLayout {

    private static final String TAG = "PDFView";

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(File file, int defaultPage, OnLoadCompleteListener listener) {
        removeAllViews();
        int pageCount;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            pageCount = renderer.getPageCount();
            if (pageCount > 0) {
                PdfRenderer.Page page = renderer.openPage(Math.max(0, Math.min(defaultPage - 1, pageCount - 1)));
                Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                image.setImageBitmap(bitmap);
                addView(image);
            }
        } catch (Exception | LinkageError e) {
            pageCount = countPages(file);
            TextView text = new TextView(getContext());
            if (pageCount > 0) {
                Log.w(TAG, "PdfRenderer unavailable (" + e + "); counted the pages of " + file);
                text.setText(file.getName() + "\n" + pageCount + (pageCount == 1 ? " page" : " pages"));
                addView(text);
            } else {
                Log.e(TAG, "Cannot open " + file, e);
                text.setText("Cannot open " + file.getName() + ": " + e);
                addView(text);
                return;
            }
        }
        if (listener != null) {
            listener.loadComplete(pageCount);
        }
    }

    /** The number of page objects ("/Type /Page", not "/Pages") in the file; 0 if none or unreadable. */
    private static int countPages(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            if (!text.startsWith("%PDF")) {
                return 0;
            }
            Matcher m = Pattern.compile("/Type\\s*/Page(?![A-Za-z])").matcher(text);
            int count = 0;
            while (m.find()) {
                count++;
            }
            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            new Handler(Looper.getMainLooper()).post(() -> show(file, defaultPage, onLoadCompleteListener));
        }
    }
}
