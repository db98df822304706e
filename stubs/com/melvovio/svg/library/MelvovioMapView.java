// Stands in for the maker's SVG map view library, which no registry serves. It is a WebView that
// is handed the map bundle's map.svg and keeps the state that the app reads back: scale, scroll,
// the from/to/interchange markers and the route shown. The library's page script is replaced by
// plain Java: the stations, lines and size are read from the SVG itself, the map is drawn on the
// view's canvas (on the page's white ground), zoomed by a pinch, and a tap that the gesture
// listener dispatches is hit-tested against the stations and reported through StationHost, as the
// page's script reports it. The page load, its init script and its route drawing report back as
// the page does: page finished to the map's WebViewClient, the init script's result to its
// callback, init complete, route shown and map cleared to the host.
package com.melvovio.svg.library;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.debug.MultiWebViewClient;
import app.melvovio.pan.MapClearTask;
import app.melvovio.pan.MapGestureListener;
import app.melvovio.pan.PanAlongPathTask;
import app.melvovio.pan.PinchZoomListener;
import app.melvovio.pan.RouteScrollRunnable;
import app.melvovio.pan.StationHost;
import app.melvovio.pan.StationMarker;
import app.task.TaskRunnable;

public class MelvovioMapView extends WebView {
    /** The zoom, in density-independent units, that a map opens at. */
    public static float defaultScale = 1.0f;

    private static final Pattern SVG_SIZE = Pattern.compile("<svg[^>]*?width=['\"]([\\d.]+)['\"][^>]*?height=['\"]([\\d.]+)['\"]");
    private static final Pattern STATION = Pattern.compile(
            "<g id=['\"]([^'\"]+)['\"]>\\s*<circle cx=['\"]([\\d.]+)['\"] cy=['\"]([\\d.]+)['\"][^>]*>(?:\\s*<text[^>]*>([^<]*)</text>)?");
    private static final Pattern POLYLINE = Pattern.compile("<polyline[^>]*?stroke=['\"]([^'\"]+)['\"][^>]*?points=['\"]([^'\"]+)['\"]");
    private static final Pattern LINE = Pattern.compile(
            "<line[^>]*?stroke=['\"]([^'\"]+)['\"][^>]*?x1=['\"]([\\d.]+)['\"] y1=['\"]([\\d.]+)['\"] x2=['\"]([\\d.]+)['\"] y2=['\"]([\\d.]+)['\"]");

    /** Zoom limits in density-independent units. */
    public float minScale = 0.5f;
    public float maxScale = 8.0f;
    /** Device pixels per map unit. */
    public float scale;
    /** The map's width and height in map units. */
    public int o;
    public int p;
    /** The script data the page is initialised with. */
    public String initData;

    public StationMarker fromMarker;
    public StationMarker toMarker;
    public final ArrayList<StationMarker> interchangeMarkers = new ArrayList<>();

    /** Listeners of the host: station actions, marker taps, scrolling, pinches, and page load. */
    public Object actionListener;
    public Object markerTapListener;
    public Object scrollListener;
    public Object pinchListener;
    public Object loadListener;

    public int panGeneration;
    public int panSegmentDuration = 400;
    public int scrollRequestCount;
    /** Set while a tap replayed by the gesture listener is being dispatched to the map. */
    public boolean tapDispatched;
    /** The map's padding in pixels: the parts covered by the host's cards. */
    public final Rect insets = new Rect();

    /** The stations of the loaded map by code, with their map positions and names. */
    public final LinkedHashMap<String, StationMarker> stations = new LinkedHashMap<>();
    /** The codes of the route shown, in order. */
    public final ArrayList<String> route = new ArrayList<>();
    public final StationHost stationHost = new StationHost(this);

    private final ArrayList<Object[]> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private float lastX;
    private float lastY;

    public MelvovioMapView(Context context) {
        this(context, null);
    }

    public MelvovioMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale = defaultScale * getResources().getDisplayMetrics().density;
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(stationHost, "Android");
        setWebViewClient(new MultiWebViewClient(this, 3));
        gestureDetector = new GestureDetector(context, new MapGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new PinchZoomListener(this));
        setWillNotDraw(false);
    }

    /** The map fills the space it is given (the page is drawn on the view's canvas). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }

    /** Keeps the frame it is laid out in (a WebView hands its frame to the browser, which draws no page here). */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
    }

    public Object getActionListener() {
        return actionListener;
    }

    public float getScale() {
        return scale;
    }

    /** Setter of the "scaleOfView" property that the zoom animations drive. */
    public void setScaleOfView(float value) {
        scale = value;
        invalidate();
    }

    public float getMapZoomLevel() {
        return scale;
    }

    public float getMapZoomAtDeviceDensity() {
        return scale / getResources().getDisplayMetrics().density;
    }

    /**
     * Shows an SVG map: reads its stations and lines, wraps it in a page and loads that.
     */
    public void loadMap(String svg) {
        initData = svg;
        loadDataWithBaseURL("https://www.metromaps.example", "<html><body style='margin:0'>" + svg + "</body></html>",
                "text/html", "charset=UTF-8", "");
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        readMap(data);
        invalidate();
        post(() -> getWebViewClient().onPageFinished(this, baseUrl));
    }

    /** Runs the page's init script: the map is set up, reports init complete with its stations' extent, then answers. */
    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (!script.contains("Melvovio.Map.init(")) {
            super.evaluateJavascript(script, resultCallback);
            return;
        }
        int x0 = Integer.MAX_VALUE, y0 = Integer.MAX_VALUE, x1 = 0, y1 = 0;
        for (StationMarker station : stations.values()) {
            x0 = Math.min(x0, station.x);
            y0 = Math.min(y0, station.y);
            x1 = Math.max(x1, station.x);
            y1 = Math.max(y1, station.y);
        }
        if (!stations.isEmpty()) {
            stationHost.onInitComplete(x0, y0, x1, y1);
        }
        if (resultCallback != null) {
            post(() -> resultCallback.onReceiveValue("true"));
        }
    }

    private void readMap(String svg) {
        stations.clear();
        lines.clear();
        Matcher size = SVG_SIZE.matcher(svg);
        if (size.find()) {
            o = (int) Float.parseFloat(size.group(1));
            p = (int) Float.parseFloat(size.group(2));
        }
        Matcher station = STATION.matcher(svg);
        while (station.find()) {
            StationMarker marker = new StationMarker();
            marker.x = (int) Float.parseFloat(station.group(2));
            marker.y = (int) Float.parseFloat(station.group(3));
            marker.label = station.group(1);
            marker.stationName = station.group(4);
            stations.put(station.group(1), marker);
        }
        Matcher polyline = POLYLINE.matcher(svg);
        while (polyline.find()) {
            String[] points = polyline.group(2).trim().split("[\\s,]+");
            float[] xy = new float[points.length];
            for (int i = 0; i < points.length; i++) {
                xy[i] = Float.parseFloat(points[i]);
            }
            lines.add(new Object[]{polyline.group(1), xy, false});
        }
        Matcher line = LINE.matcher(svg);
        while (line.find()) {
            lines.add(new Object[]{line.group(1), new float[]{Float.parseFloat(line.group(2)), Float.parseFloat(line.group(3)),
                    Float.parseFloat(line.group(4)), Float.parseFloat(line.group(5))}, true});
        }
    }

    /** The station whose circle contains the point, in content pixels; null when none does. */
    public String stationAt(float contentX, float contentY) {
        float radius = 16 * getResources().getDisplayMetrics().density;
        for (StationMarker station : stations.values()) {
            if (Math.hypot(station.x * scale - contentX, station.y * scale - contentY) <= radius) {
                return station.label;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (tapDispatched) {
            // A tap that the gesture listener has confirmed: the page would report the station.
            tapDispatched = false;
            String code = stationAt(event.getX() + getScrollX(), event.getY() + getScrollY());
            if (code != null) {
                StationMarker station = stations.get(code);
                stationHost.onStationTapped(code, station.x, station.y, station.stationName);
            }
            return true;
        }
        scaleDetector.onTouchEvent(event);
        if (scaleDetector.isInProgress()) {
            // The page zooms with the pinch, within the view's limits (the host's listener only watches it).
            float density = getResources().getDisplayMetrics().density;
            setScaleOfView(Math.max(minScale * density, Math.min(maxScale * density, scale * scaleDetector.getScaleFactor())));
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Finds a station on the map; the page reports it located with its position. */
    public void locateStation(String code) {
        StationMarker station = stations.get(code);
        if (station != null) {
            stationHost.onStationLocated(code, station.x, station.y, station.stationName);
        }
    }

    /** Centres the view on a map point, animated, at the current scale. */
    public void panToPoint(int x, int y) {
        scrollRequestCount++;
        post(new RouteScrollRunnable(this, x, y, panSegmentDuration, scrollRequestCount));
    }

    /** Pans along points of the form {"coords":{"x":..,"y":..}} at the given scale. */
    public void panAlongPath(ArrayList points, float targetScale) {
        post(new PanAlongPathTask(this, points, targetScale));
    }

    public void scaleToAnimated(float targetScale, int x, int y) {
        scaleToAnimated(targetScale, x, y, getResources().getInteger(android.R.integer.config_mediumAnimTime));
    }

    /** Zooms to the scale with the map point centred, over the duration in milliseconds. */
    public void scaleToAnimated(float targetScale, int x, int y, int duration) {
        int scrollToX = (int) (x * targetScale - getWidth() / 2);
        int scrollToY = (int) (y * targetScale - getHeight() / 2);
        if (duration <= 0) {
            setScaleOfView(targetScale);
            scrollTo(scrollToX, scrollToY);
            return;
        }
        ObjectAnimator.ofFloat(this, "scaleOfView", scale, targetScale).setDuration(duration).start();
        ObjectAnimator.ofInt(this, "scrollX", getScrollX(), scrollToX).setDuration(duration).start();
        ObjectAnimator.ofInt(this, "scrollY", getScrollY(), scrollToY).setDuration(duration).start();
    }

    /** Sets the padding of the map's visible area, in pixels. */
    public void d(int left, int top, int right, int bottom) {
        insets.set(left, top, right, bottom);
    }

    public void addFromMarker(StationMarker marker, Bitmap icon) {
        fromMarker = placeMarker(marker, icon);
    }

    public void addToMarker(StationMarker marker, Bitmap icon) {
        toMarker = placeMarker(marker, icon);
    }

    public void addInterchangeMarker(StationMarker marker, Bitmap icon) {
        interchangeMarkers.add(placeMarker(marker, icon));
    }

    public void removeFromMarker() {
        fromMarker = null;
        invalidate();
    }

    public void removeToMarker() {
        toMarker = null;
        invalidate();
    }

    public void clearInterchangeMarkers() {
        interchangeMarkers.clear();
        invalidate();
    }

    private StationMarker placeMarker(StationMarker marker, Bitmap icon) {
        marker.icon = icon;
        float half = (icon != null ? icon.getWidth() : 24 * getResources().getDisplayMetrics().density) / 2f;
        marker.bounds = new RectF(marker.x * scale - half, marker.y * scale - half, marker.x * scale + half, marker.y * scale + half);
        invalidate();
        return marker;
    }

    /** Shows a route through the stations with these codes; an empty list clears it. */
    public void showRoute(List<String> codes) {
        route.clear();
        route.addAll(codes);
        invalidate();
        if (codes.isEmpty()) {
            post(new TaskRunnable(new MapClearTask(this), 14));
        } else {
            stationHost.onRouteShown();
        }
    }

    /** The shown route's stations with their map positions: [{"code":..,"coords":{"x":..,"y":..}}]. */
    public JSONArray getRouteInfo() {
        JSONArray info = new JSONArray();
        for (String code : route) {
            StationMarker station = stations.get(code);
            if (station != null) {
                try {
                    info.put(new JSONObject().put("code", code)
                            .put("coords", new JSONObject().put("x", station.x).put("y", station.y)));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return info;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The page's ground is white, as a browser shows an HTML page with no background of its own.
        canvas.drawColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        for (Object[] line : lines) {
            float[] xy = (float[]) line[1];
            paint.setColor(parseColour((String) line[0]));
            paint.setStrokeWidth(((Boolean) line[2] ? 3 : 8) * scale);
            paint.setPathEffect((Boolean) line[2] ? new DashPathEffect(new float[]{6 * scale, 4 * scale}, 0) : null);
            Path path = new Path();
            path.moveTo(xy[0] * scale, xy[1] * scale);
            for (int i = 2; i + 1 < xy.length; i += 2) {
                path.lineTo(xy[i] * scale, xy[i + 1] * scale);
            }
            canvas.drawPath(path, paint);
        }
        paint.setPathEffect(null);
        paint.setTextSize(11 * scale);
        for (StationMarker station : stations.values()) {
            boolean onRoute = route.contains(station.label);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(onRoute ? Color.YELLOW : Color.WHITE);
            canvas.drawCircle(station.x * scale, station.y * scale, 7 * scale, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * scale);
            paint.setColor(Color.BLACK);
            canvas.drawCircle(station.x * scale, station.y * scale, 7 * scale, paint);
            if (station.stationName != null) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawText(station.stationName, (station.x + 10) * scale, (station.y - 8) * scale, paint);
            }
        }
        for (StationMarker marker : new StationMarker[]{fromMarker, toMarker}) {
            if (marker != null && marker.icon != null) {
                canvas.drawBitmap(marker.icon, null, marker.bounds, null);
            }
        }
        for (StationMarker marker : interchangeMarkers) {
            if (marker.icon != null) {
                canvas.drawBitmap(marker.icon, null, marker.bounds, null);
            }
        }
    }

    private static int parseColour(String colour) {
        try {
            return Color.parseColor(colour);
        } catch (IllegalArgumentException e) {
            return Color.GRAY;
        }
    }
}
