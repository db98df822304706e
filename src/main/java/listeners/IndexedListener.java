package listeners;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import util.log.AppLog;

/**
 * The PDF map viewer's listeners, by kind: 11 hears that the map loaded, 12 that it failed.
 */
public final class IndexedListener implements OnLoadCompleteListener, OnErrorListener {
    public final int kind;

    public IndexedListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void loadComplete(int pages) {
        AppLog.debug("i", "pdf loaded, pages [" + pages + "]");
    }

    @Override
    public void onError(Throwable error) {
        AppLog.error("i", "pdf failed to load [" + error.getMessage() + "]");
    }
}
