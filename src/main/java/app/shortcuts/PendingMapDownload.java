package app.shortcuts;

/**
 * One extra PDF map of the remote config list: its title, icon and thumbnail, the PDF's address
 * (also its key in the download cache) and the name analytics report it by. loading is set while
 * its download runs.
 */
public final class PendingMapDownload {
    public final String title;
    public final String imageUrl;
    public final String thumbnailUrl;
    public final String pdfUrl;
    public final String key;
    public final String analyticName;
    public boolean loading;

    public PendingMapDownload(String title, String imageUrl, String thumbnailUrl, String pdfUrl, String analyticName) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.pdfUrl = pdfUrl;
        this.key = pdfUrl;
        this.analyticName = analyticName;
    }
}
