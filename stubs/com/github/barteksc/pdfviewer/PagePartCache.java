// Stand-in for the PDF viewer's cache of rendered parts (not served): thumbnails are kept in a
// list; other parts in a queue, lowest priority first, that makeRoom() trims to its capacity.
package com.github.barteksc.pdfviewer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import pdfmodel.RenderedPart;

public final class PagePartCache {
    private static final int CAPACITY = 120;

    public final Object lock = new Object();
    public final List<RenderedPart> thumbnails = new ArrayList<>();
    /** Parts in the order they are dropped: the lowest page first. */
    public final PriorityQueue<RenderedPart> queue = new PriorityQueue<>(Comparator.comparingInt(p -> p.page));

    /** Drops the parts over capacity, leaving room for one more, and recycles their bitmaps. */
    public void makeRoom() {
        synchronized (lock) {
            while (queue.size() >= CAPACITY) {
                queue.poll().bitmap.recycle();
            }
        }
    }
}
