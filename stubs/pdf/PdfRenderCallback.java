// Stand-in for the PDF viewer's rendering handler (not served): the view it renders for, to which
// j_2 kinds 8 and 9 hand a rendered part or a page's rendering failure.
package pdf;

import com.github.barteksc.pdfviewer.PDFView;

public final class PdfRenderCallback {
    public final PDFView pdfView;

    public PdfRenderCallback(PDFView pdfView) {
        this.pdfView = pdfView;
    }
}
