/*
 * Pans the map along a list of JSON points, reading each point from its "coords" object. It
 * measures the straight-line distance between consecutive points, splits a total animation time
 * among the segments by length, zooms to the first point, then posts one delayed scroll runnable
 * for each later point. The delays add up, so each segment starts once the time of the segments
 * before it has passed. A generation counter on the view is bumped on each run and handed to every
 * posted runnable.
 */
package app.melvovio.pan;

import com.melvovio.svg.library.MelvovioMapView;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PanAlongPathTask implements Runnable {
    public final MelvovioMapView mapView;
    public final ArrayList pathPoints;
    public final float targetScale;

    public PanAlongPathTask(MelvovioMapView melvovioMapView, ArrayList points, float scale) {
        this.mapView = melvovioMapView;
        this.pathPoints = points;
        this.targetScale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        double newTotal;
        double totalDistance = 0.0d;
        ArrayList points = this.pathPoints;
        float f = MelvovioMapView.defaultScale;
        SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "panAlongPath path[" + points + "]");
        MelvovioMapView melvovioMapView = this.mapView;
        int segmentDuration = melvovioMapView.panSegmentDuration;
        // The time budget is one segment duration per point, minus 1. An empty list gives -1, but
        // then no segment is built.
        int totalDuration = (points.size() * segmentDuration) - 1;
        ArrayList segments = new ArrayList();
        for (int i = 0; i < points.size(); i++) {
            JSONObject coords = ((JSONObject) points.get(i)).optJSONObject("coords");
            int x = coords.optInt("x");
            int y = coords.optInt("y");
            PathSegment pathSegment = new PathSegment();
            pathSegment.x = x;
            pathSegment.y = y;
            if (i > 0) {
                JSONObject previousCoords = ((JSONObject) points.get(i - 1)).optJSONObject("coords");
                int previousX = previousCoords.optInt("x");
                int previousY = previousCoords.optInt("y");
                // Each segment holds its distance from the previous point, truncated to int, while
                // the total adds the untruncated value. The first point keeps distance 0.
                double sqrt = Math.sqrt(Math.pow(y - previousY, 2.0d) + Math.pow(x - previousX, 2.0d));
                pathSegment.distance = (int) sqrt;
                newTotal = sqrt + totalDistance;
            } else {
                newTotal = totalDistance;
            }
            segments.add(pathSegment);
            totalDistance = newTotal;
        }
        float f2 = MelvovioMapView.defaultScale;
        SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "panAlongPath distanceTotal[" + totalDistance + "]");
        // Share the total animation time between segments by their length
        for (int i = 0; i < segments.size(); i++) {
            PathSegment segment = (PathSegment) segments.get(i);
            // Example: 3 points and panSegmentDuration 500 give a total of 1499; distances 30 and
            // 10 (total 40) give 1124 and 374 ms. When the total is 0, no segment passes this
            // check, so there is no division by zero.
            if (segment.distance > 0.0d) {
                double distancePercentage = segment.distance / totalDistance;
                segment.duration = (int) (totalDuration * distancePercentage);
                float f3 = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "panAlongPath create i[" + i + "] distance[" + segment.distance + "] distancePercentage[" + distancePercentage + "] timeDuration[" + segment.duration + "]");
            } else {
                float f4 = MelvovioMapView.defaultScale;
                SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "panAlongPath create i[" + i + "] distance[" + segment.distance + "] distancePercentage[0] timeDuration[0]");
            }
            // Any zero duration falls back to panSegmentDuration: the first point, a zero-length
            // segment, or a share that truncates to 0.
            if (segment.duration == 0) {
                segment.duration = melvovioMapView.panSegmentDuration;
            }
        }
        int startDelay = 0;
        if (segments.size() > 0) {
            PathSegment firstSegment = (PathSegment) segments.get(0);
            // Zooms to the target scale centered on the first point. The first point's duration is
            // never added to the delays, so the scroll to the second point is posted with delay 0.
            melvovioMapView.scaleToAnimated(this.targetScale, firstSegment.x, firstSegment.y, 0);
        }
        // Incremented before posting, so every runnable from this run carries the same new
        // generation value.
        melvovioMapView.panGeneration++;
        for (int i = 1; i < segments.size(); i++) {
            PathSegment segment = (PathSegment) segments.get(i);
            float f5 = MelvovioMapView.defaultScale;
            SvgLog.debug("com.melvovio.svg.library.MelvovioMapView", "panAlongPath i[" + i + "] distance[" + segment.distance + "] time[" + segment.duration + "] start[" + startDelay + "]");
            melvovioMapView.postDelayed(new RouteScrollRunnable(this.mapView, segment.x, segment.y, segment.duration, melvovioMapView.panGeneration), (long) startDelay);
            // The scroll to point i is posted after the durations of segments 1 through i-1 have
            // passed.
            startDelay += segment.duration;
        }
    }
}
