// Stand-in for the PDF viewer's page rendering error (not served). The app's code reads the page
// as the field c.
package com.github.barteksc.pdfviewer.exception;

public class PageRenderingException extends Exception {
    public final int c;

    public PageRenderingException(int page, Throwable cause) {
        super(cause);
        this.c = page;
    }
}
