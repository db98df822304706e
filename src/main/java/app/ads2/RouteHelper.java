/*
 * Groups several small single-method interface implementations in one class, with kind choosing
 * the toString label, alongside static helpers. buildJourney turns a chain of routing legs linked
 * through previousLeg into a Journey whose JSON holds walks at each end and the legs between.
 * findMapsForActiveCity picks the map list for the city saved in preferences. The index checks
 * throw on arguments out of range.
 */
package app.ads2;

import android.content.Context;

import callbacks.ResultCallback;
import app.city.AppCityData;
import app.melvovio.pan.BundleDownloader;
import elements.Element;
import elements.ElementInfo;
import reactivefunctions.Action;
import functions.Mapper;
import model.ClusterRef;
import journey.Journey;
import poi.OfficialMapItem;
import util.log.AppLog;
import network.PortProvider;
import offline.ByteSink;
import offline.FieldWriter;
import offline.ScoreFunction;
import resources.ResourceCloser;
import transit.routing.Leg;
import types.TypedValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class RouteHelper implements ResultCallback, ResourceCloser, ElementInfo, ScoreFunction, FieldWriter, Action, Mapper, PortProvider, TypedValue {
    /**
     * Only kinds 14 and 15 change toString; the constructors here set 8, 9 or a value from the
     * caller.
     */
    public int kind;
    public static RouteHelper instance;
    public static RouteHelper identityInstance;

    public RouteHelper() {
        kind = 8;
    }
    public RouteHelper(config.ConfigSource source) {
        // Creating one from a config source gives kind 9 and ignores the source.
        this(9 );
    }

    public RouteHelper(int kind) {
        this.kind = kind;
    }
    /**
     * Valid indices run from 0 to size - 1, e.g. size 3 accepts 0 to 2 and rejects 3.
     */
    public static void checkElementIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException(androidx.datastore.preferences.protobuf.a_2.i("index: ", index, ", size: ", size));
    }
    /**
     * Unlike checkElementIndex, index == size is allowed, so size 3 accepts 0 to 3.
     */
    public static void checkPositionIndex(int index, int size) {
        if (index < 0 || index > size) throw new IndexOutOfBoundsException(androidx.datastore.preferences.protobuf.a_2.i("index: ", index, ", size: ", size));
    }
    /**
     * Bounds are checked first with IndexOutOfBoundsException; a reversed but in-bounds range such
     * as 4 to 2 with size 5 throws IllegalArgumentException instead.
     */
    public static void checkRange( int fromIndex, int toIndex, int size ) { if ( fromIndex < 0 || toIndex > size ) throw new IndexOutOfBoundsException(androidx.datastore.preferences.protobuf.a_2.p("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: " ).append(size).toString() ); if ( fromIndex > toIndex ) throw new IllegalArgumentException(androidx.datastore.preferences.protobuf.a_2.i("fromIndex: ", fromIndex, " > toIndex: ", toIndex )); }
    public RouteHelper(Object source) {
        // Any source object gives the default kind 8.
        this();
    }
    public static Journey buildJourney(ClusterRef fromCluster, ClusterRef toCluster, Leg firstLeg) {
        JSONObject jRet;

        jRet = new JSONObject();

        try {
            // With no leg the result is only {"failed": true}, with no journey object.
            if (firstLeg == null) {
                jRet.put("failed", true);

                AppLog.debug("n5", "offline result = " + jRet.toString());

                return new Journey(jRet);
            }

            AppLog.debug("n5", "first leg = " + firstLeg);
            AppLog.debug("n5", "final leg = " + firstLeg);

            Leg finalLeg = firstLeg;
            // Follows previousLeg back until it ends, so finalLeg is the last leg in the chain.
            while (finalLeg.previousLeg != null) {
                AppLog.debug("n5", "final leg change to = " + finalLeg.previousLeg);
                finalLeg = finalLeg.previousLeg;
            }
            AppLog.debug("n5", "final leg now = " + finalLeg);

            // E.g. costs of 50 at firstLeg and 20 at finalLeg give 30 before walks are added.
            int duration = firstLeg.cost - finalLeg.cost;

            AppLog.debug("n5", "cost = " + duration);

            JSONObject journey = new JSONObject();
            jRet.put("journey", journey);

            JSONArray legList = new JSONArray();

            // Walk from start point.
            OfficialMapItem from_poi = fromCluster.poi;
            if ( from_poi != null ) {
                app.lb.RouteHelper.appendWalkJson(legList, from_poi, firstLeg, true);
                // Walk times are added as absolute values, so a negative stored walk time still
                // lengthens the trip.
                duration += Math.abs(from_poi.getWalkDuration());
            }

            Leg service = firstLeg;

            // Append each service run until the final leg is reached.
            do {
                AppLog.debug("n5", "firstLeg  = " + service);

                final Leg lastLeg = app.lb.RouteHelper.getLastLegForService(service);

                AppLog.debug("n5", "lastLeg  = " + lastLeg);

                app.lb.RouteHelper.appendLegJson(legList, service, lastLeg);

                service = lastLeg;
            } while (service != finalLeg);
            // Walk to end point.
            OfficialMapItem to_poi = toCluster.poi;
            if ( to_poi != null ) {
                app.lb.RouteHelper.appendWalkJson(legList, to_poi, finalLeg, false);
                duration += Math.abs(to_poi.getWalkDuration());
            }

            // Duration is treated as minutes: 30 minutes is also stored as 1800000 ms under
            // "duration".
            journey.put("duration_mins", duration);
            journey.put("duration", duration * 60 * 1000);
            journey.put("duration_travelling", duration);
            journey.put("leg_list", legList);
            jRet.put("fromcluster", fromCluster.clusterName);
            jRet.put("tocluster", toCluster.clusterName);
            if (from_poi != null) jRet.put("from_poi_id", from_poi.getId());
            if (to_poi != null) jRet.put("to_poi_id", to_poi.getId());
            jRet.put("online", false);

        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLog.debug("n5", "offline result = " + jRet);

        return new Journey(jRet);
    }

    public static RouteHelper getInstance() {
        if (instance == null) {
            // Created on first use with kind 1 and reused after that.
            instance = new RouteHelper(1);
        }
        return instance;
    }
    public static JSONArray findMapsForActiveCity( Context context, String input ) {
        Object json;
        JSONObject jo;

        String jsonString = input;

        // Empty input returns null; null input throws NullPointerException here.
        if ( jsonString.length() > 0 ) {
            json = null;

            try {
                // A parse error leaves json null, so the method returns null.
                json = new JSONTokener(jsonString ).nextValue();
            }
            catch (JSONException e2) {
            }

            // A top-level object is used as is, without checking the active city.
            if ( json instanceof JSONObject ) {
                jo = (JSONObject) json;
            }
            else {
                jo = null;

                if ( json instanceof JSONArray) {
                    JSONArray cityArray = (JSONArray) json;

                    if (cityArray.length() > 0) {
                        for (int i = 0; i < cityArray.length(); i++) {
                            JSONObject candidate = cityArray.optJSONObject(i);

                            if (candidate != null) {
                                AppCityData.getInstance();
                                BundleDownloader.getInstance();
                                // A missing active_city preference means no array entry can match,
                                // so the result is null.
                                String activeCity = context.getSharedPreferences("ota_prefs", Context.MODE_PRIVATE).getString( "active_city", null);

                                // The first entry whose "city" matches wins; later duplicates are
                                // ignored.
                                if (activeCity != null && activeCity.equals(candidate.optString("city"))) {
                                    jo = candidate;
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            // Null is also returned when the chosen object has no "maps" key.
            if (jo != null && jo.has("maps")) {
                return jo.optJSONArray("maps");
            }
        }

        return null;
    }
    @Override
    public final Object apply(Object value) {
        // Returns its argument unchanged.
        return value;
    }
    @Override
    public final Object closeQuietly( storage.DataSession session ) { session.close(); return null; }
    @Override
    public final int computeSimilarity( String first, String second ) { return ( int ) Math.round( checks.Preconditions2.similarity( first, second ) * 100.0 ); }
    @Override
    public final int getPort() {
        // Always 443, whatever the state.
        return 443;
    }
    @Override
    public final descriptors.TypeDescriptor getType() {
        // Callers must not reach this; every call throws.
        throw new IllegalStateException( "This method should not be called" );
    }
    @Override
    public final int writeBytes( ByteSink sink, int length, Object value, int offset ) {
        // The value must be a byte array; the return is the next offset, e.g. offset 4 with length
        // 10 gives 14.
        sink.write((byte[] ) value, offset, length ); return offset + length;
    }
    @Override
    public final boolean isEnabled( Object element ) { return ( ( Element ) element ).isEnabled(); }
    @Override
    public final int getSize( Object element ) { return ( ( Element ) element ).getSize(); }

    @Override
    public final void run() { }
    @Override
    public final String toString() {
        switch ( kind ) {
            case 14: return "EmptyAction";
            case 15: return "IdentityFunction";
            // Other kinds fall back to Object's default string.
            default: return super.toString();
        }
    }
}
