// Stand-in for the android-pdfview library (not served here): the view reads the file with PDFBox, keeps
// its page count and reports it to the load listener on the main thread; it draws no pages.
package com.joanzapata.pdfview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.joanzapata.pdfview.exception.FileNotFoundException;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PDFView extends View {
    private int pageCount;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    public class Configurator {
        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        // The first page, minimap and swiping only matter for drawn pages, which this view has not.
        public Configurator defaultPage(int page) { return this; }

        public Configurator showMinimap(boolean showMinimap) { return this; }

        public Configurator enableSwipe(boolean enableSwipe) { return this; }

        public Configurator swipeVertical(boolean swipeVertical) { return this; }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoadCompleteListener = listener;
            return this;
        }

        /** A file PDFBox can't read is logged and never reported as loaded. */
        public void load() {
            if (!file.exists()) throw new FileNotFoundException(file.getAbsolutePath() + " does not exist.");
            try (PDDocument document = PDDocument.load(file)) {
                final int pages = pageCount = document.getNumberOfPages();
                final OnLoadCompleteListener listener = onLoadCompleteListener;
                if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.loadComplete(pages));
            } catch (IOException e) {
                Log.e("PDFView", "can't read " + file, e);
            }
        }
    }
}
