// Stand-in for the PDF viewer's rendered part of a page (not served): the bitmap of one area of a
// page, or of a whole page when it is a thumbnail. Two parts are equal when they show the same
// area of the same page.
package pdfmodel;

import android.graphics.Bitmap;
import android.graphics.RectF;

import java.util.Objects;

public final class RenderedPart {
    public final int page;
    public final Bitmap bitmap;
    public final RectF area;
    public final boolean thumbnail;

    public RenderedPart(int page, Bitmap bitmap, RectF area, boolean thumbnail) {
        this.page = page;
        this.bitmap = bitmap;
        this.area = area;
        this.thumbnail = thumbnail;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RenderedPart)) {
            return false;
        }
        RenderedPart part = (RenderedPart) other;
        return part.page == page && Objects.equals(part.area, area);
    }

    @Override
    public int hashCode() {
        return Objects.hash(page, area);
    }
}
