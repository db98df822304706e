package pdf;

import android.support.v4.media.session.i_2;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;

/**
 * Opens a PDF file in the viewer with the listeners and gestures set on it; the source is a file
 * holder (kind 15) whose target is the file.
 */
public final class PdfConfigurator {
    public final PDFView pdfView;
    public final i_2 source;
    public OnLoadCompleteListener loadCompleteListener;
    public OnErrorListener errorListener;
    public boolean doubleTapEnabled;
    public boolean swipeEnabled;

    public PdfConfigurator(PDFView pdfView, i_2 source) {
        this.pdfView = pdfView;
        this.source = source;
    }

    public final void load() {
        pdfView.enableSwipe(swipeEnabled);
        pdfView.enableDoubletap(doubleTapEnabled);
        pdfView.load((File) source.target, loadCompleteListener, errorListener);
    }
}
