// Stand-in for the PDF viewer's PDFView (not served): a plain view that opens a PDF file and
// reports its page count to the load listener, or the failure to the error listener. It draws no
// pages. The app's code names members by their short names: M, the load state (0 nothing
// loaded, 2 loaded, 3 once the app's render code has taken the first part), i, the open
// document, s, the listeners, and f, the cache of rendered parts.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;

import pdfevents.PdfCallbacks;

public class PDFView extends View {
    public int M;
    public PdfFile i;
    public final PdfCallbacks s = new PdfCallbacks();
    public final PagePartCache f = new PagePartCache();
    boolean enableSwipe = true;
    boolean enableDoubletap = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No pages are drawn, so there is nothing to zoom. */
    public void setMaxZoom(float maxZoom) {
    }

    /** No pages are drawn, so the gestures only are kept. */
    public void enableSwipe(boolean enableSwipe) {
        this.enableSwipe = enableSwipe;
    }

    public void enableDoubletap(boolean enableDoubletap) {
        this.enableDoubletap = enableDoubletap;
    }

    public int getPageCount() {
        return i == null ? 0 : i.c;
    }

    public void load(File file, OnLoadCompleteListener onLoad, OnErrorListener onError) {
        try {
            i = new PdfFile(file);
        } catch (IOException e) {
            if (onError != null) {
                onError.onError(e);
            }
            return;
        }
        M = 2;
        if (onLoad != null) {
            onLoad.loadComplete(i.c);
        }
        invalidate();
    }
}
