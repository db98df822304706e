// Stand-in for the PDF viewer's set of listeners (not served): the listener told when the first
// part was rendered and the one told of a page that failed; null when none is set.
package pdfevents;

public final class PdfCallbacks {
    public Object onRender;
    public Object onPageError;
}
