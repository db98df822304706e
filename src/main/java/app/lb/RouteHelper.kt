/*
 * Implements many provider, callback and checker interfaces, mostly with fixed answers, and keeps
 * a separate shared instance for each role in its companion object. The descriptor methods decide
 * whether two declarations are equivalent by recursing through their containing declarations and,
 * for callables, by testing overridability both ways. The route helpers walk chains of legs
 * backwards through previousLeg and write journey and walk phases into a JSONArray. Recent routes
 * live as a JSON array string in the "recents" preferences: getSavedRecents reads it, removeRecent
 * edits the array in memory, and saveRecents writes it back.
 */
package app.lb

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import com.google.android.gms.internal.play_billing.zzfz
import java.io.IOException
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.data.LocaleTransliterator
import poi.OfficialMapItem
import route.Route
import transit.routing.Leg
import transit.routing.Station
import buffer.Buffer
import stream.BufferedSource
import util.log.AppLog
import checks.Preconditions2
import descriptors.CallableDescriptor
import descriptors.CallableMemberDescriptor
import descriptors.CallableMemberKind
import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.MemberDescriptor
import descriptors.SourceElement
import descriptors.TypeParameterDescriptor
import descriptors.ValueNode
import descriptors.VisibilityReporter
import impl.ClassNode
import impl.Named
import impl.ValueNodeImpl
import mapping.JavaToKotlinMapper
import resolve.DescriptorEquivalence
import resolve.DescriptorUtils
import resolve.OverridingContext
import resolve.OverridingUtil
import names.FqName
import names.Name
import builtins.KotlinBuiltIns
import lookup.BuiltInsLookup
import checker.EqualityChecker
import checker.TypeRefiner
import types.KotlinType
import scopes.ClassMemberScope
import scopes.ScopeKind
import connection.Call
import http.Callback
import http.Response
import config.ConfigBuilder
import config.ConfigurationProvider
import jsonconfig.ConfigBuilderImpl
import encoding.Encodable
import proto.ClientMetrics
import proto.ClientMetricsEncoder
import proto.ClientMetricsImpl
import proto.Counter
import proto.CounterEncoder
import proto.CounterImpl
import proto.Gauge
import proto.GaugeEncoder
import proto.GaugeImpl
import proto.Histogram
import proto.HistogramEncoder
import proto.HistogramImpl
import proto.TimeWindow
import proto.TimeWindowEncoder
import proto.TimeWindowImpl
import proto.Timer
import proto.TimerEncoder
import proto.TimerImpl
import json.JsonReader
import parser.ColorParser
import graph.ChildProvider
import convert.ValueConverter
import extensions.DeclarationFilter
import extensions.MemberProvider
import extensions.SupertypeProvider
import reporting.HierarchyReporter
import registry.Registry
import pool.SizedPool

/**
 * The four class-scope lookups return empty lists, isVisibleClass accepts every class, and both
 * report methods throw IllegalStateException instead of returning.
 */
class RouteHelper() : TimeSource, ConfigurationProvider, ChildProvider, VisibilityReporter, ColorParser, EqualityChecker,
    ValueConverter, SupertypeProvider, MemberProvider, DeclarationFilter, Callback, Encodable, HierarchyReporter {

    /**
     * The array and animator are ignored; this only delegates to the no-argument constructor.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this()

    /**
     * Compares the owners of a and b rather than a and b themselves: when neither owner is a
     * callable member they go through areEquivalent with distinguishExpects forced to true,
     * otherwise the decision is handed to equivalentCallables.
     */
    fun areEquivalentCallables(
        a: DeclarationDescriptor,
        b: DeclarationDescriptor,
        equivalentCallables: (DeclarationDescriptor?, DeclarationDescriptor?) -> Boolean,
        allowCopiesFromTheSameDeclaration: Boolean
    ): Boolean {
        val containingA: DeclarationDescriptor? = a.getContainingDeclaration()
        val containingB: DeclarationDescriptor? = b.getContainingDeclaration()
        return if (containingA !is CallableMemberDescriptor && containingB !is CallableMemberDescriptor) {
            areEquivalent(containingA, containingB, allowCopiesFromTheSameDeclaration, true)
        } else {
            equivalentCallables(containingA, containingB)
        }
    }

    /**
     * Dispatches on the kind of both sides: classes match by type constructor, type parameters go
     * through areEquivalentFunctions, callables pass name, expect, owner and overridability
     * checks, value nodes compare stored values, and anything else uses equals. Mixed kinds, such
     * as a class against a callable, fall through to the final a == b.
     */
    fun areEquivalent(
        a: DeclarationDescriptor?, b: DeclarationDescriptor?, allowCopiesFromTheSameDeclaration: Boolean, distinguishExpects: Boolean
    ): Boolean {
        if (a is ClassDescriptor && b is ClassDescriptor) {
            return a.getTypeConstructor() == b.getTypeConstructor()
        } else if (a is TypeParameterDescriptor && b is TypeParameterDescriptor) {
            // DEFAULT_EQUIVALENCE becomes the owner comparison used when a type parameter's owner
            // is a callable member.
            return areEquivalentFunctions(a, b, allowCopiesFromTheSameDeclaration, DescriptorEquivalence.DEFAULT_EQUIVALENCE)
        } else if (a is CallableDescriptor && b is CallableDescriptor) {
            val typeRefiner = TypeRefiner.DEFAULT
            // Identical callables skip every check below and return true at once.
            if (a != b) {
                // Rejects on different names, on expect versus non-expect when distinguishExpects
                // is set, on either side being local, or on a shared owner. Two same-named members
                // of one class pass only when allowCopiesFromTheSameDeclaration is true and
                // getOriginalSource gives the same source for both. Both sides must implement
                // Named, or the casts throw ClassCastException.
                if ((a as Named).getName() != (b as Named).getName()
                    || distinguishExpects && a is MemberDescriptor && b is MemberDescriptor && a.isExpect() != b.isExpect()
                    || a.getContainingDeclaration() == b.getContainingDeclaration() &&
                    (!allowCopiesFromTheSameDeclaration || getOriginalSource(a) != getOriginalSource(b))
                    || DescriptorUtils.isLocal(a)
                    || DescriptorUtils.isLocal(b)
                ) {
                    return false
                }
                val aContainingDeclaration: DeclarationDescriptor? = a.getContainingDeclaration()
                val bContainingDeclaration: DeclarationDescriptor? = b.getContainingDeclaration()
                // owners that are callable members are never taken as equivalent here
                if (aContainingDeclaration is CallableMemberDescriptor || bContainingDeclaration is CallableMemberDescriptor ||
                    !areEquivalent(aContainingDeclaration, bContainingDeclaration, allowCopiesFromTheSameDeclaration, true)
                ) {
                    return false
                }
                val overridingContext = OverridingContext(a, b, allowCopiesFromTheSameDeclaration)
                val overridingUtil = OverridingUtil(overridingContext, typeRefiner)
                // Both directions are tested, so an override relation that holds only one way
                // rejects the pair.
                if (overridingUtil.isOverridableBy(a, b, null, true).getResult() != 1
                    || overridingUtil.isOverridableBy(b, a, null, true).getResult() != 1
                ) {
                    return false
                }
            }
            return true
        } else return if (a is ValueNode && b is ValueNode) {
            (a as ValueNodeImpl).value == (b as ValueNodeImpl).value
        } else a == b
    }

    /**
     * Two type parameters are equivalent when they are the same object, or when they belong to
     * different owners that areEquivalentCallables accepts and sit at the same index.
     */
    fun areEquivalentFunctions(
        a: TypeParameterDescriptor,
        b: TypeParameterDescriptor,
        allowCopiesFromTheSameDeclaration: Boolean,
        equivalentCallables: (DeclarationDescriptor?, DeclarationDescriptor?) -> Boolean
    ): Boolean {
        if (a == b) return true

        // Same owner but not the same object means two distinct parameters of one declaration,
        // which are never equivalent.
        if (a.getContainingDeclaration() == b.getContainingDeclaration()) return false
        // For non-callable owners this re-enters areEquivalent, so the check climbs the owner
        // chain until it reaches a class or a callable member.
        if (!areEquivalentCallables(a, b, equivalentCallables, allowCopiesFromTheSameDeclaration)) return false
        // Index decides last: the first type parameter, index 0, of one function matches only
        // index 0 of an equivalent function.
        return a.getIndex() == b.getIndex()
    }

    /**
     * Wall-clock milliseconds scaled to nanoseconds, so resolution stays one millisecond: 1500 ms
     * gives 1,500,000,000.
     */
    val nanoTime: Long get() { return TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis()) }

    /**
     * No supertypes are reported for any scope; getFunctionsOf, getFunctionsByName and
     * getConstructorsOf answer the same way.
     */
    override fun getSupertypesOf(classDescriptor: ClassMemberScope): Collection<*> {
        return emptyList<Any>()
    }

    /**
     * Expects a zzfz and returns its zzc(); any other argument throws ClassCastException.
     */
    override fun apply(value: Any): Any {
        return (value as zzfz).zzc()
    }

    /**
     * Children of a callable member are the descriptors overridden by its original, so walking
     * this graph climbs the override hierarchy; a non-callable element throws ClassCastException.
     */
    override fun getChildrenOf(element: Any): Iterable<*> {
        return (element as CallableMemberDescriptor).getOriginal().getOverriddenDescriptors()
    }

    /**
     * Only closes the response; its body is never read, and a failing close is printed rather than
     * rethrown.
     */
    override fun onResponse(call: Call, response: Response) {
        AppLog.debug("c", "request response")
        try {
            response.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each encoder instance is registered for both the interface and its Impl class, so values of
     * either static type serialize the same way. The builder must be a ConfigBuilderImpl, or the
     * cast throws.
     */
    override fun configure(builder: ConfigBuilder) {
        val clientMetricsEncoder = ClientMetricsEncoder.INSTANCE
        val jsonBuilder = builder as ConfigBuilderImpl
        jsonBuilder.registerEncoder(ClientMetrics::class.java, clientMetricsEncoder)
        jsonBuilder.registerEncoder(ClientMetricsImpl::class.java, clientMetricsEncoder)
        val timeWindowEncoder = TimeWindowEncoder.INSTANCE
        jsonBuilder.registerEncoder(TimeWindow::class.java, timeWindowEncoder)
        jsonBuilder.registerEncoder(TimeWindowImpl::class.java, timeWindowEncoder)
        val counterEncoder = CounterEncoder.INSTANCE
        jsonBuilder.registerEncoder(Counter::class.java, counterEncoder)
        jsonBuilder.registerEncoder(CounterImpl::class.java, counterEncoder)
        val histogramEncoder = HistogramEncoder.INSTANCE
        jsonBuilder.registerEncoder(Histogram::class.java, histogramEncoder)
        jsonBuilder.registerEncoder(HistogramImpl::class.java, histogramEncoder)
        val gaugeEncoder = GaugeEncoder.INSTANCE
        jsonBuilder.registerEncoder(Gauge::class.java, gaugeEncoder)
        jsonBuilder.registerEncoder(GaugeImpl::class.java, gaugeEncoder)
        val timerEncoder = TimerEncoder.INSTANCE
        jsonBuilder.registerEncoder(Timer::class.java, timerEncoder)
        jsonBuilder.registerEncoder(TimerImpl::class.java, timerEncoder)
    }

    /**
     * Never returns normally; the descriptor's string form goes into the exception message.
     */
    override fun reportVisibilityError(descriptor: CallableMemberDescriptor) {
        throw IllegalStateException("Cannot infer visibility for " + descriptor)
    }

    /**
     * Every class counts as visible, whatever the scope kind.
     */
    override fun isVisibleClass(classDescriptor: ClassMemberScope, kind: ScopeKind): Boolean {
        return true
    }

    override fun getFunctionsOf(classDescriptor: ClassMemberScope): Collection<*> {
        return emptyList<Any>()
    }

    override fun getFunctionsByName(name: Name, classDescriptor: ClassMemberScope): Collection<*> {
        return emptyList<Any>()
    }

    /**
     * The failure is only logged; the exception itself is dropped.
     */
    override fun onFailure(call: Call, e: IOException) {
        AppLog.debug("c", "request failure")
    }

    override fun getConstructorsOf(classDescriptor: ClassMemberScope): Collection<*> {
        return emptyList<Any>()
    }

    /**
     * Each role constant is its own RouteHelper, and none of them is the object getInstance hands
     * out.
     */
    companion object {

        const val NONE = 0

        /**
         * Filled lazily by getInstance; being a public var, callers can also replace or clear it.
         */
        @JvmField
        var instance: RouteHelper? = null

        @JvmField
        val collectionSource = RouteHelper()

        @JvmField
        val CONFIGURATOR = RouteHelper()

        @JvmField
        val CHILD_PROVIDER = RouteHelper()

        @JvmField
        val VISIBILITY_REPORTER = RouteHelper()

        @JvmField
        val COLOR_PARSER = RouteHelper()

        @JvmField
        val REGISTRY = Registry()

        @JvmField
        val EQUALITY_CHECKER = RouteHelper()

        @JvmField
        val VALUE_CONVERTER = RouteHelper()

        @JvmField
        val SUPERTYPE_PROVIDER = RouteHelper()

        @JvmField
        val POOL = SizedPool(15)

        @JvmField
        val MEMBER_PROVIDER = RouteHelper()

        @JvmField
        val DECLARATION_FILTER = RouteHelper()

        @JvmField
        val CALLBACK = RouteHelper()

        @JvmField
        val ENCODABLE = RouteHelper()

        @JvmField
        val HIERARCHY_REPORTER = RouteHelper()

        @JvmField
        val TIME_SOURCE = RouteHelper()

        /**
         * Bounds for createBufferedSource: requests are raised to at least 4096 bytes and capped
         * at 1 MiB.
         */
        private const val BUFFER_SEGMENT_SIZE = 4096
        private const val BUFFER_MAX_SIZE = 1024 * 1024

        /**
         * Builds the instance on the first call and returns that same object afterwards, unless
         * instance has been reassigned.
         */
        @JvmStatic
        fun getInstance(): RouteHelper {
            if (instance == null)
                instance = RouteHelper()

            return instance!!
        }

        /**
         * Follows the previous legs while they stay on the first leg's service and direction.
         */
        @JvmStatic
        fun getLastLegForService(firstLeg: Leg): Leg {

            AppLog.debug("n5", "getLastLegForService start leg = $firstLeg")
            var currLeg: Leg = firstLeg
            // Walks backwards from firstLeg. A previous leg is absorbed when it has the very same
            // service object as firstLeg and either the current leg's direction or a cluster
            // platform. The first leg that fails is returned itself, while a chain that matches to
            // its start returns the earliest leg.
            while (currLeg.previousLeg != null) {
                AppLog.debug("n5", "getLastLegForService try leg = $currLeg")
                val prevLeg: Leg = currLeg.previousLeg!!
                val prevPlatform = prevLeg.platform
                // Example: for A <- B <- C with C as firstLeg, B on C's service and direction
                // moves currLeg to B; if A is on another service, A is returned, not B.
                if (prevPlatform.service === firstLeg.platform.service) {
                    if (prevPlatform.direction == currLeg.platform.direction || prevPlatform.cluster.isCluster) {
                        currLeg = prevLeg
                        continue
                    }
                }
                AppLog.debug("n5", "getLastLegForService return = $prevLeg")
                // This string only feeds the log and does not affect the result.
                val reason = "reason = service [" + (prevPlatform.service !== firstLeg.platform.service) + "] " +
                        "direction[" + (prevPlatform.direction != firstLeg.platform.direction && !prevPlatform.cluster.isCluster) + "]"
                AppLog.debug("n5", reason)
                return prevLeg
            }
            AppLog.debug("n5", "getLastLegForService return = $currLeg")
            return currLeg
        }

        /**
         * Reads two stored shapes: a bare string becomes a Route of type "cluster", and an object
         * supplies its "id" and "type", with optString turning missing keys into empty strings.
         * Unparseable stored JSON throws inside getSavedRecents and leaves the list empty.
         */
        @JvmStatic
        fun getRecentStationIds(context: Context): ArrayList<Route> {
            AppLog.debug("n5", "getRecentStationIds")
            val recentIds = ArrayList<Route>()
            try {
                val jsonArray = getSavedRecents(context)
                for (i in 0 until jsonArray.length()) {
                    // JSON null entries come back as JSONObject.NULL, which is neither String nor
                    // JSONObject, so the type checks below skip them.
                    val idObj = jsonArray.opt(i) ?: continue
                    if (idObj is String) {
                        recentIds.add(Route(idObj, "cluster"))
                    } else if (idObj is JSONObject) {
                        val id = idObj.optString("id")
                        val type = idObj.optString("type")
                        recentIds.add(Route(id, type))
                    }
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            return recentIds
        }

        @JvmStatic
        fun getSavedRecents(context: Context): JSONArray {
            val prefs = context.getSharedPreferences("recents", Context.MODE_PRIVATE)
            val default = JSONArray().toString()
            val json = prefs.getString("list_json_v1", default)!!
            val jsonArray = JSONArray(json)
            AppLog.debug("n5", "getSaved [$jsonArray]")
            return jsonArray
        }

        @JvmStatic
        fun parseLastField(s: String): Int {
            val tokens = s.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val last = Integer.valueOf(tokens[2])
            return last
        }

        @JvmStatic
        fun isMappedClass(mutable: ClassDescriptor): Boolean {
            // True when the class's unsafe fully qualified name is a key of mutableToReadOnly.
            val fqNameUnsafe = DescriptorUtils.getFqNameUnsafe(mutable)
            return JavaToKotlinMapper.mutableToReadOnly.containsKey(fqNameUnsafe)
        }

        @JvmStatic
        fun getBuiltInClass(helper: RouteHelper, fqName: FqName, builtIns: KotlinBuiltIns): ClassDescriptor? {
            val classId = JavaToKotlinMapper.mapJavaToKotlin(fqName)
            return if (classId != null) builtIns.getClassByFqName(classId.asSingleFqName()) else null
        }

        @JvmStatic
        fun removeRecent(jsonArray: JSONArray, key: String) {

            var keyIndex = -1
            for (i in 0 until jsonArray.length()) {

                val idObj = jsonArray.opt(i) ?: continue
                if (idObj is String) {
                    if (key == jsonArray.optString(i)) {
                        keyIndex = i
                        break
                    }
                } else if (idObj is JSONObject) {
                    val id = idObj.optString("id")
                    if (key == id) {
                        keyIndex = i
                        break
                    }
                }

            }
            if (keyIndex != -1)
                jsonArray.remove(keyIndex)

        }

        @JvmStatic
        fun saveRecents(context: Context, jsonArray: JSONArray) {
            val mPrefs = context.getSharedPreferences("recents", Context.MODE_PRIVATE)
            val editor = mPrefs.edit()
            val json = jsonArray.toString()
            editor.putString("list_json_v1", json)
            AppLog.debug("n5", "saving [$jsonArray]")
            editor.commit() //synchronous
        }

        /**
         * Follows fake overrides back to the declaration they come from and returns its source.
         */
        @JvmStatic
        fun getOriginalSource(descriptor: CallableDescriptor): SourceElement? {
            var current: CallableDescriptor = descriptor
            // A callable that is not a member, or a member that is not a fake override, stops the
            // walk and gives its own source.
            while (current is CallableMemberDescriptor) {
                if (current.getKind() != CallableMemberKind.FAKE_OVERRIDE) {
                    break
                }
                val overriddenDescriptors: Collection<*> = current.getOverriddenDescriptors()
                // Only the first overridden descriptor is followed; a fake override with none
                // gives null instead of a source.
                current = overriddenDescriptors.firstOrNull() as CallableMemberDescriptor? ?: return null
            }
            return current.getSource()
        }

        @JvmStatic
        fun addRangeEntry(
            recentsIdsHashSet: HashSet<String>,
            hashSet: HashSet<String>,
            mxStart: Int,
            mxEnd: Int,
            mxBase: String
        ) {
            // Example: base "R1" with start 3 and end 7 adds "R1,3,7" to hashSet and "R1" to
            // recentsIdsHashSet, the form parseMiddleField and parseLastField read back.
            hashSet.add("MXBASE,MXSTART,MXEND".replace("MXBASE", mxBase).replace("MXSTART", "" + mxStart).replace("MXEND", "" + mxEnd))
            recentsIdsHashSet.add(mxBase)
        }

        @JvmStatic
        fun createBufferedSource(requestedBytesToRead: Int): BufferedSource {
            // Clamps the request into 4096..1048576 bytes: 100 becomes 4096, 10000 stays 10000,
            // and 2,000,000 becomes 1048576.
            val readBytes = Math.max(BUFFER_SEGMENT_SIZE, requestedBytesToRead)
            val bytesToRead = Math.min(BUFFER_MAX_SIZE, readBytes)
            return BufferedSource(Buffer(), bytesToRead)
        }

        @JvmStatic
        fun putStopJson(stopArray: JSONArray, station: Station) {

            val jsonStationStart = JSONObject()

            jsonStationStart.put("name", station.name)
            jsonStationStart.put("visiblename", station.visibleName())
            jsonStationStart.put("code", station.code)
            jsonStationStart.put("in_active", station.isInActive)

            stopArray.put(jsonStationStart)
        }

        @JvmStatic
        fun putStopObject(jsonStop: JSONObject, tagName: String, station: Station) {

            val jsonStationStart = JSONObject()

            jsonStationStart.put("name", station.name)
            jsonStationStart.put("visiblename", station.visibleName())
            jsonStationStart.put("code", station.code)
            jsonStationStart.put("geo_lat", station.latitude)
            jsonStationStart.put("geo_long", station.longitude)
            jsonStop.put(tagName, jsonStationStart)
        }

        /**
         * Appends the phase running from firstLeg back to secondLastLeg, with its intermediate and pass-through stops.
         * @param phaseArray
         * @param firstLeg
         * @param secondLastLeg
         */
        @JvmStatic
        fun appendLegJson(phaseArray: JSONArray, firstLeg: Leg?, secondLastLeg: Leg?) {

            // Legs passed between firstLeg and secondLastLeg, in walk order starting next to
            // firstLeg.
            val intermediateList = ArrayList<Leg>()

            if (firstLeg == null) {
                AppLog.debug("n5", "appendLeg firstLeg[null], skip")
                return
            }

            val currLeg: Leg = firstLeg
            var prevLeg: Leg? = currLeg


            // Walks previousLeg links from firstLeg, comparing by identity; if the chain ends
            // before secondLastLeg, nothing is appended.
            while (true) {
                prevLeg = prevLeg!!.previousLeg
                if (prevLeg == null)
                    break

                if (prevLeg === secondLastLeg) {

                    // prevLeg becomes the leg whose previousLeg is secondLastLeg, which is
                    // firstLeg itself when secondLastLeg sits directly before it; its cost and
                    // link length feed the duration.
                    prevLeg = if (intermediateList.size > 0) {
                        intermediateList[intermediateList.size - 1]
                    } else {
                        currLeg
                    }

                    val lastTotalCost = prevLeg!!.cost

                    val firstTotalCost = firstLeg.cost

                    val firstLinkLength = prevLeg!!.link.length

                    val service = firstLeg.platform.service

                    val startStation = firstLeg.platform.cluster
                    // Cannot be null here, since it just matched a non-null prevLeg.
                    val endStation = secondLastLeg!!.platform.cluster


                    // Example: firstLeg cost 30, the leg before secondLastLeg cost 12 with link
                    // length 4 gives 30 - 12 + 4 = 22 minutes, written as 1,320,000 ms.
                    val duration = firstTotalCost - lastTotalCost + firstLinkLength

                    val jsonObjectPhase = JSONObject()

                    jsonObjectPhase.put("service_code", service.code)

                    val jsonService = service.json
                    if (jsonService != null) {
                        jsonObjectPhase.put("service", jsonService)
                    }

                    putStopObject(jsonObjectPhase, "start", startStation)
                    putStopObject(jsonObjectPhase, "end", endStation)
                    jsonObjectPhase.put("duration_mins", duration)
                    jsonObjectPhase.put("duration", (duration * 60 * 1000)) //in ms
                    // intermediate_stops holds only intermediate legs' stations;
                    // intermediate_stops_plus adds pass-through stations, firstLeg's first, then
                    // each intermediate station followed by its own pass-throughs.
                    val intermediateStopsArray = JSONArray()

                    val intermediateStopsPlusArray = JSONArray()

                    val passThru = firstLeg.passThru
                    if (passThru != null) {
                        AppLog.debug("n5", "firstLeg[" + passThru + "] has passthru, append")

                        for (station in passThru) {

                            AppLog.debug("n5", "firstLeg add [" + station.code + "]  passthru")
                            putStopJson(intermediateStopsPlusArray, station)
                        }
                    }


                    if (intermediateList.size > 0) {
                        for (intermediateLeg in intermediateList) {
                            putStopJson(intermediateStopsArray, intermediateLeg.platform.cluster)
                            putStopJson(intermediateStopsPlusArray, intermediateLeg.platform.cluster)


                            val interPassThru = intermediateLeg.passThru
                            if (interPassThru != null) {
                                AppLog.debug("n5", "inter[" + interPassThru + "] has passthru, append")

                                for (station in interPassThru) {
                                    AppLog.debug("n5", "inter add [" + station.code + "]  passthru")
                                    putStopJson(intermediateStopsPlusArray, station)
                                }
                            }
                        }
                    }

                    // Empty arrays are left out rather than written as [].
                    if (intermediateStopsArray.length() > 0) {
                        jsonObjectPhase.put("intermediate_stops", intermediateStopsArray)
                    }

                    if (intermediateStopsPlusArray.length() > 0) {
                        jsonObjectPhase.put("intermediate_stops_plus", intermediateStopsPlusArray)
                    }

                    AppLog.debug("n5", "service[${ service.code }] cost[$duration] firstLeg[$firstTotalCost] secondLastLeg[${prevLeg!!.cost }] link[$firstLinkLength]")
                    phaseArray.put(jsonObjectPhase)
                    // One phase per call: the loop ends once secondLastLeg is reached.
                    break

                } else {
                    // Every leg passed before secondLastLeg becomes an intermediate stop.
                    intermediateList.add(prevLeg)
                }

            }

        }

        @JvmStatic
        fun putPlaceJson(route: JSONObject, tag: String, mapItem: OfficialMapItem) {

            val jsonPlaceStart = JSONObject()

            jsonPlaceStart.put("name", mapItem.name())
            // visiblename is the transliterated name when the shared transliterator is enabled,
            // otherwise the plain name.
            if (LocaleTransliterator.getInstance().isEnabled) {
                jsonPlaceStart.put("visiblename", LocaleTransliterator.getInstance().transliterate(mapItem.name()))
            } else {
                jsonPlaceStart.put("visiblename", mapItem.name())
            }
            jsonPlaceStart.put("geo_lat", mapItem.latitude())
            jsonPlaceStart.put("geo_long", mapItem.longitude())
            route.put(tag, jsonPlaceStart)
        }

        @JvmStatic
        fun appendWalkJson(phaseArray: JSONArray, walkPlace: OfficialMapItem, walkBorderingLeg: Leg, prependWalk: Boolean) {

            val durationMins = Math.abs(walkPlace.durationMinutes())

            val jsonObjectPhase = JSONObject()

            jsonObjectPhase.put("service_code", "WALK")


            jsonObjectPhase.put("service", Preconditions2.walkService())

            if (prependWalk) {
                putPlaceJson(jsonObjectPhase, "start", walkPlace)
                putStopObject(jsonObjectPhase, "end", walkBorderingLeg.platform.cluster)
            } else {
                putStopObject(jsonObjectPhase, "start", walkBorderingLeg.platform.cluster)
                putPlaceJson(jsonObjectPhase, "end", walkPlace)
            }
            jsonObjectPhase.put("duration_mins", durationMins)
            jsonObjectPhase.put("duration", (durationMins * 60 * 1000)) //in ms

            val coordinates = walkPlace.coordinates()
            val geometryJson = JSONObject()
            // Coordinates are stored unchanged under geometry.coords.
            geometryJson.put("coords", coordinates)
            jsonObjectPhase.put("geometry", geometryJson)

            phaseArray.put(jsonObjectPhase)

        }

        /**
         * Merges lists of "base,start,end" entries whose ranges follow on from each other.
         */
        @JvmStatic
        fun consolidateLinkedLists(allLists: ArrayList<LinkedList<String>>): ArrayList<LinkedList<String>> {
            val consolidatedLists = ArrayList<LinkedList<String>>()
            // Each input list merges into the first consolidated list it fits or is added as a new
            // one. Merging changes the lists in place, inputs included, since unmatched inputs are
            // stored as the same objects. One pass only, so two consolidated lists that later
            // become adjacent are not joined.
            for (currentList in allLists) {
                var foundMatch = false
                for (consolidatedList in consolidatedLists) {

                    if (!foundMatch) {
                        val currentHeadStr = currentList.peekFirst()
                        val consolidatedTailStr = consolidatedList.peekLast()

                        val currentTailStr = currentList.peekLast()
                        val consolidatedHeadStr = consolidatedList.peekFirst()

                        // only lists with the same base are merged
                        if (currentHeadStr!!.split(",".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0] == consolidatedHeadStr!!.split(",".toRegex()).dropLastWhile({ it.isEmpty() }).toTypedArray()[0]) {

                            val currentHeadRangeStart = parseMiddleField(currentHeadStr)
                            val currentHeadRangeEnd = parseLastField(currentHeadStr)
                            val consolidatedTailRangeStart = parseMiddleField(consolidatedTailStr!!)
                            val consolidatedTailRangeEnd = parseLastField(consolidatedTailStr)
                            val currentTailRangeStart = parseMiddleField(currentTailStr!!)
                            val currentTailRangeEnd = parseLastField(currentTailStr)
                            val consolidatedHeadRangeStart = parseMiddleField(consolidatedHeadStr)
                            val consolidatedHeadRangeEnd = parseLastField(consolidatedHeadStr)


                            // Appends when the consolidated tail ends where the current head
                            // starts, e.g. tail "B,2,5" then head "B,5,9"; the second test rejects
                            // a head that only reverses the tail, such as "B,5,2".
                            if (consolidatedTailRangeEnd == currentHeadRangeStart &&
                                consolidatedTailRangeStart != currentHeadRangeEnd) {
                                // currentList continues consolidatedList
                                for (currentSub in currentList) {
                                    consolidatedList.addLast(currentSub)
                                }
                            } else {
                                // The prepend case mirrors this: current tail "B,1,2" before
                                // consolidated head "B,2,5" joins, while "B,5,2" before "B,2,5" is
                                // skipped.
                                if (consolidatedHeadRangeStart != currentTailRangeEnd ||
                                    consolidatedHeadRangeEnd == currentTailRangeStart) {
                                    continue
                                }
                                // currentList precedes consolidatedList
                                for (consolidatedSub in consolidatedList) {
                                    currentList.addLast(consolidatedSub)
                                }

                                // Refilled in place so the object in consolidatedLists keeps its
                                // slot while now starting with currentList's entries.
                                consolidatedList.clear()
                                consolidatedList.addAll(currentList)
                            }
                            foundMatch = true
                        }
                    }
                }

                if (!foundMatch) {
                    consolidatedLists.add(currentList)
                }
            }

            AppLog.debug("n5", "[LL] consolidated [" + allLists.size + "] to [" + consolidatedLists.size + "]")
            return consolidatedLists
        }

        @JvmStatic
        fun getMutableClassMapping(readOnly: ClassDescriptor): ClassDescriptor {
            // Only read-only collection classes found in readOnlyToMutable pass; any other class
            // throws IllegalArgumentException. The result comes from the built-ins belonging to
            // the given class.
            val fqNameUnsafe = DescriptorUtils.getFqNameUnsafe(readOnly)
            val fqName = JavaToKotlinMapper.readOnlyToMutable.get(fqNameUnsafe) as FqName?
                ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
            return BuiltInsLookup.getBuiltIns(readOnly).getClassByFqName(fqName)
        }

        @JvmStatic
        fun parseMiddleField(s: String): Int {
            // Second comma-separated field, e.g. "B,3,7" gives 3; fails like parseLastField on
            // short or non-numeric input.
            val middle = Integer.valueOf(s.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1])
            return middle
        }

    }

    /**
     * Reads three or four numbers, optionally wrapped in an array, and returns a packed ARGB int.
     * When all three colour channels are at most 1 they are scaled to 0..255, and alpha too if at
     * most 1. Example: (0.5, 0.25, 1.0) gives 127, 63, 255 with alpha 255, since toInt truncates
     * 127.5 and 63.75.
     */
    override fun parseColor(reader: JsonReader, scale: Float): Any {
        val isArray = reader.peek() == 1
        if (isArray) {
            reader.beginArray()
        }
        var r = reader.nextDouble() // Red
        var g = reader.nextDouble() // Green
        var b = reader.nextDouble() // Blue
        // Without a fourth number alpha starts at 1.0, which the unit-range scaling below turns
        // into 255.
        var a = if (reader.peek() == 7) reader.nextDouble() else 1.0

        if (isArray) {
            reader.endArray()
        }
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255
            g *= 255
            b *= 255
            if (a <= 1) {
                a *= 255
            }
        }

        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Plain equals on the two types, with no subtyping or refinement.
     */
    override fun areEqual(a: KotlinType, b: KotlinType): Boolean {
        return (a == b)
    }

    /**
     * Never returns; the message names the class and lists the unresolved classes.
     */
    override fun reportIncompleteHierarchy(descriptor: ClassNode, list: ArrayList<*>) {
        throw IllegalStateException(
            "Incomplete hierarchy for class " + descriptor.getName() + ", unresolved classes " + list
        )
    }

}
