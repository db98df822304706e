/*
 * Turns a network JSON document into a MapIndex holding services, stations and directed links,
 * then works out each station's in and out links and groups each service's station-to-station
 * segments into chains. A first pass over the links collects the distinct line codes and counts
 * forward plus reverse links, so the arrays can be sized before any object is built. Services are
 * then deduplicated by code prefix and stations are created in JSON order. A second link pass
 * builds Link objects, adding a reversed copy when a reverse code is present. The three public
 * maps are filled along the way and are what later steps use to turn codes and names into array
 * indexes.
 */
package transit.routing;

import app.lb.RouteHelper;
import app.icons.LineIconProvider;
import util.log.AppLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NetworkParser {
	/**
	 * Service code (the text before the last colon) to its index in MapIndex.services; only the
	 * first occurrence of a code is stored.
	 */
	public final HashMap serviceIndex = new HashMap();
	/**
	 * Same service code to the JSON object of its first occurrence, later attached to the Service.
	 */
	public final HashMap serviceObjects = new HashMap();
	/**
	 * Station name, not id, to its index in MapIndex.stations; link "to", "from" and "passes_thru"
	 * values are looked up by name, and a repeated name keeps the later index.
	 */
	public final HashMap clusterIndex = new HashMap();

	/**
	 * Accepts the data either under a top-level "network" object or under
	 * msptl_response.server_response; a missing wrapper or array throws JSONException.
	 */
	public final MapIndex parseNetwork(final String p_network_json_str) throws JSONException {
		final JSONObject o_json_obj = new JSONObject(p_network_json_str);
		JSONObject o_nw_json_obj = o_json_obj.optJSONObject("network");
		if (o_nw_json_obj == null) {
			o_nw_json_obj = o_json_obj.getJSONObject("msptl_response").getJSONObject("server_response");
		}
		final JSONArray services = o_nw_json_obj.getJSONArray("services");
		final JSONArray clusters = o_nw_json_obj.getJSONArray("clusters");
		final JSONArray links = o_nw_json_obj.getJSONArray("links");
		JSONObject o_tmp_obj = null;
		String s_item_code = null;
		final HashSet set_of_link_codes = new HashSet();
		String[] array_of_unique_line_codes = null;
		int n_number_of_links = 0;
		int n_number_of_used_links = 0;

		int n_fwd_links = 0;
		int n_rev_links = 0;
		// The getLong("mins") call makes a link without a numeric cost throw before it is counted,
		// which matches the second pass, where such links are also dropped. A code such as "S1:L4"
		// contributes the line code "L4".
		for (n_number_of_links = 0; n_number_of_links < links.length(); ++n_number_of_links) {
			o_tmp_obj = links.getJSONObject(n_number_of_links);
			try {
				o_tmp_obj.getLong("mins");
				if (o_tmp_obj.has("code")) {
					++n_fwd_links;
					s_item_code = (String) o_tmp_obj.get("code");
					s_item_code = s_item_code.substring(s_item_code.lastIndexOf(":") + 1);
					set_of_link_codes.add(s_item_code);
				}
				if (o_tmp_obj.has("reverse-code")) {
					++n_rev_links;
					s_item_code = (String) o_tmp_obj.get("reverse-code");
					s_item_code = s_item_code.substring(s_item_code.lastIndexOf(":") + 1);
					set_of_link_codes.add(s_item_code);
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		// Sizes MapIndex.links. A link that fails in the second pass leaves its slots unused, and
		// since links are stored contiguously, the unused slots are null at the end of the array.
		n_number_of_used_links = n_fwd_links + n_rev_links;
		// Line indexes follow HashSet iteration order, so they are arbitrary but stay consistent
		// within one parse.
		array_of_unique_line_codes = (String[]) set_of_link_codes.toArray(new String[] {});
		final HashMap h_link_codes_to_idx_of_all_links = new HashMap();
		for (int n_i = 0; n_i < array_of_unique_line_codes.length; ++n_i) {
			h_link_codes_to_idx_of_all_links.put(array_of_unique_line_codes[n_i], n_i);
		}

		// Prepare service object indexes
		final HashSet service_unique_codes = new HashSet();
		// Codes sharing a prefix, e.g. "S1:a" and "S1:b", collapse to "S1"; the set's size sizes
		// the services array.
		for (int n_i = 0; n_i < services.length(); ++n_i) {
			o_tmp_obj = (JSONObject) services.get(n_i);
			String s_code = (String) o_tmp_obj.get("code");
			final int n_pos = s_code.lastIndexOf(":");
			if (n_pos != -1) {
				s_code = s_code.substring(0, n_pos);
			}
			service_unique_codes.add(s_code);
		}

		JSONObject o_metadata_object = o_nw_json_obj.optJSONObject("metadata");
		if (o_metadata_object == null) {
			o_metadata_object = new JSONObject();
		}
		// An absent metadata block is passed on as an empty object.
		final LineIconProvider icon_theme = new LineIconProvider(o_metadata_object.toString());
		final MapIndex o_map_index = new MapIndex(icon_theme, service_unique_codes.size(), clusters.length(), n_number_of_used_links, array_of_unique_line_codes);

		final HashSet visited_service_unique_codes = new HashSet();
		for (int n_i = 0; n_i < services.length(); ++n_i) {
			o_tmp_obj = services.getJSONObject(n_i);
			String s_code = o_tmp_obj.getString("code");
			final int n_pos = s_code.lastIndexOf(":");
			if (n_pos != -1) {
				s_code = s_code.substring(0, n_pos);
			}
			if (!visited_service_unique_codes.contains(s_code)) {
				// The index is the number of distinct codes seen so far, so services fill slots
				// 0..n-1 densely in JSON order.
				final int n_cur_idx = visited_service_unique_codes.size();
				o_map_index.services[n_cur_idx] = new Service(s_code);
				serviceIndex.put(s_code, n_cur_idx);
				serviceObjects.put(s_code, o_tmp_obj);
				visited_service_unique_codes.add(s_code);
			}
		}
		for (final Object element : serviceIndex.keySet()) {
			final String key = (String) element;
			o_tmp_obj = (JSONObject) serviceObjects.get(key);
			final Integer idx_of_service = (Integer) serviceIndex.get(key);
			o_map_index.services[idx_of_service.intValue()].json = o_tmp_obj;
		}

		// clusters (nodes)
		for (int n_i = 0; n_i < clusters.length(); ++n_i) {
			o_tmp_obj = (JSONObject) clusters.get(n_i);
			final String s_name = o_tmp_obj.getString("name");
			final String s_id = o_tmp_obj.getString("id");
			final double d_lat = o_tmp_obj.getDouble("geo_lat");
			final double d_long = o_tmp_obj.getDouble("geo_long");
			// Both flags default to false when the key is absent.
			final boolean b_dir_changes_ignored = o_tmp_obj.has("ignore_dirn_change") && o_tmp_obj.getBoolean("ignore_dirn_change");
			final boolean b_in_active = o_tmp_obj.has("in_active") && o_tmp_obj.getBoolean("in_active");

			final Station cluster = new Station(o_map_index, s_name, s_id, d_lat, d_long, b_dir_changes_ignored, b_in_active);

			if (o_tmp_obj.has("map_label")) {
				cluster.label = o_tmp_obj.optString("map_label");
			}
			o_map_index.stations[n_i] = cluster;
			clusterIndex.put(s_name, n_i);
		}

		int n_complete_links = 0;
		// Any exception for a link, such as an unknown station name unboxing a null Integer or an
		// unknown service code, logs it and skips it; if the failure comes before the forward Link
		// is stored, its reverse link is skipped as well.
		for (int n_idx = 0; n_idx < links.length(); ++n_idx) {
			o_tmp_obj = (JSONObject) links.get(n_idx);
			try {
				final long l_link_cost = o_tmp_obj.getLong("mins");
				final int o_to_cluster_idx = (Integer) clusterIndex.get(o_tmp_obj.getString("to"));
				final int o_from_cluster_idx = (Integer) clusterIndex.get(o_tmp_obj.getString("from"));
				s_item_code = (String) o_tmp_obj.get("code");
				final String s_line_code = s_item_code.substring(s_item_code.lastIndexOf(":") + 1);
				// A code without a colon gives lastIndexOf -1, so this substring throws and the
				// link is skipped.
				String s_service_code = s_item_code.substring(0, s_item_code.lastIndexOf(":"));
				final int n_service_id = (Integer) serviceIndex.get(s_service_code);
				final int o_line_idx = (Integer) h_link_codes_to_idx_of_all_links.get(s_line_code);
				JSONArray a_passes_thru_list = null;
				int[] n_passes_thru_clusters = new int[0];
				if (o_tmp_obj.has("passes_thru")) {
					AppLog.debug("e", "link has passthru");
					a_passes_thru_list = o_tmp_obj.optJSONArray("passes_thru");
					if (a_passes_thru_list != null) {
						n_passes_thru_clusters = new int[a_passes_thru_list.length()];
						AppLog.debug("e", "link passthru length [" + a_passes_thru_list.length() + "]");
						for (int i = 0; i < a_passes_thru_list.length(); ++i) {
							// Pass-through names are resolved in order from the "from" station
							// towards the "to" station.
							n_passes_thru_clusters[i] = ((Integer) clusterIndex.get(a_passes_thru_list.optString(i))).intValue();
						}
					}
				}
				// The cost in minutes is narrowed from long to int.
				final int n_cost = (int) l_link_cost;
				o_map_index.links[n_complete_links] = new Link(o_map_index, n_service_id, o_to_cluster_idx, o_from_cluster_idx, n_cost, o_line_idx, n_passes_thru_clusters);
				++n_complete_links;
				// let's set up a reverse link
				if (o_tmp_obj.has("reverse-code")) {
					// The reverse link swaps from and to. It reuses the cost and walks the
					// pass-through stations in reverse order.
					String s_rev_item_code = (String) o_tmp_obj.get("reverse-code");
					final String s_rev_line_code = s_rev_item_code.substring(s_rev_item_code.lastIndexOf(":") + 1);
					s_rev_item_code = s_rev_item_code.substring(0, s_rev_item_code.lastIndexOf(":"));
					final int n_rev_service_id = (Integer) serviceIndex.get(s_rev_item_code);
					final int o_rev_line_idx = (Integer) h_link_codes_to_idx_of_all_links.get(s_rev_line_code);
					// Reverses the pass-through order, e.g. [3, 7, 9] becomes [9, 7, 3], so the
					// reverse link walks from its own from-station.
					final int[] n_rev_passes_thru_clusters = new int[n_passes_thru_clusters.length];
					for (int i = 0; i < n_passes_thru_clusters.length; ++i) {
						n_rev_passes_thru_clusters[i] = n_passes_thru_clusters[n_passes_thru_clusters.length - 1 - i];
					}
					o_map_index.links[n_complete_links] = new Link(o_map_index, n_rev_service_id, o_from_cluster_idx, o_to_cluster_idx, n_cost, o_rev_line_idx, n_rev_passes_thru_clusters);
					++n_complete_links;
				}
			} catch (final Exception e) {
				AppLog.errorWithException("e", "Problem with link " + o_tmp_obj, e);
			}
		}

		final Link[] list_of_links = o_map_index.links;
		// Builds the adjacency by scanning every link for every station, so the work grows with
		// stations times links; the stored values are indexes into MapIndex.links.
		for (int n_stop_idx = 0; n_stop_idx < o_map_index.stations.length; n_stop_idx++) {
			final ArrayList out_link_indexes = new ArrayList();
			final ArrayList in_link_indexes = new ArrayList();
			final Station cls = o_map_index.stations[n_stop_idx];
			for (int n_link = 0; n_link < list_of_links.length; n_link++) {
				final Link link = list_of_links[n_link];
				if (link != null) {
					if (link.fromCluster == n_stop_idx) {
						out_link_indexes.add(Integer.valueOf(n_link));
					}
					if (link.toCluster == n_stop_idx) {
						in_link_indexes.add(Integer.valueOf(n_link));
					}
				}
			}
			// Stations without links get empty arrays rather than null, so the router's loop over
			// inLinks simply runs zero times; the condition is also logged as an error.
			if (in_link_indexes.size() > 0) {
				cls.inLinks = new int[in_link_indexes.size()];
				for (int n_i = 0; n_i < in_link_indexes.size(); n_i++) {
					cls.inLinks[n_i] = (Integer) in_link_indexes.get(n_i);
				}
			}
			else {
				cls.inLinks = new int[0];
				final int n_log_level = MapIndex.logLevel;
				AppLog.error("d", "cluster [" + cls.id + "][" + cls.name + "] has no in links");
			}
			if (out_link_indexes.size() > 0) {
				cls.outLinks = new int[out_link_indexes.size()];
				for (int n_i = 0; n_i < out_link_indexes.size(); n_i++) {
					cls.outLinks[n_i] = (Integer) out_link_indexes.get(n_i);
				}
			}
			else {
				cls.outLinks = new int[0];
				final int n_log_level = MapIndex.logLevel;
				AppLog.error("d", "cluster [" + cls.id + "][" + cls.name + "] has no out links");
			}
		}

		final int n_show_detailed_routing_network_logs_number = RouteHelper.NONE;

		AppLog.debug("n5", "[LL] start service links compute");
		// create unique set of service-station connections (from / to)
		final HashSet set_of_service_station_connections = new HashSet();
		final HashSet set_of_links = new HashSet();
		AppLog.debug("n5", "[LL] build unique link hashset");
		// Breaks each link into hops through its pass-through stations, e.g. from 2 via [5] to 8
		// gives 2→5 and 5→8. The later code reads each set_of_links entry as
		// "serviceKey,start,end" and compares entries against the keys in
		// set_of_service_station_connections.
		for (int n_i = 0; n_i < list_of_links.length; n_i++) {
			final Link o_link = list_of_links[n_i];
			// links that failed to parse leave empty slots
			if (o_link == null) {
				continue;
			}
			final Service o_link_service_obj = o_map_index.services[o_link.service];
			// Links whose service reports isActive() as true are left out of the chains.
			if (o_link_service_obj.isActive()) {
				continue;
			}
			if (o_link.passThru.length > 0) {
				int n_from_station = o_link.fromCluster;
				for (int i = 0; i < o_link.passThru.length; i++) {
					final int n_to_station = o_link.passThru[i];
					RouteHelper.addRangeEntry(set_of_service_station_connections, set_of_links, n_from_station, n_to_station, o_link_service_obj.getServiceKey());
					n_from_station = n_to_station;
				}
				RouteHelper.addRangeEntry(set_of_service_station_connections, set_of_links, n_from_station, o_link.toCluster, o_link_service_obj.getServiceKey());
			}
			else {
				RouteHelper.addRangeEntry(set_of_service_station_connections, set_of_links, o_link.fromCluster, o_link.toCluster, o_link_service_obj.getServiceKey());
			}
		}
		AppLog.debug("n5", "[LL] build unique link hashset complete");
		AppLog.debug("n5", "[LL] links[" + set_of_links.size() + "]");
		AppLog.debug("n5", "[LL] services[" + set_of_service_station_connections.size() + "]");
		AppLog.debug("n5", "[LL] split links by service");

		final ArrayList linked_chains = new ArrayList();

		// work through each service
		for (final Object obj : set_of_service_station_connections) {
			final String current_service_key = (String) obj;
			AppLog.debug("n5", "[LL] check service [" + current_service_key + "]");
			final ArrayList linked_service_chains_list = new ArrayList();
			// build link list for service
			final ArrayList linked_links_on_service_list = new ArrayList();
			for (final Object element : set_of_links) {
				final String current_link_item = (String) element;
				// The entry's first comma-separated field is its service key.
				if (current_service_key.equals(current_link_item.split(",")[0])) {
					linked_links_on_service_list.add(current_link_item);
				}
			}
			// iterate
			AppLog.debug("n5", "[LL] links on service [" + linked_links_on_service_list.size() + "]");
			for (int j = 0; j < linked_links_on_service_list.size(); j++) {
				final String current_link_item = (String) linked_links_on_service_list.get(j);
				final int new_link_item_start = Integer.parseInt(current_link_item.split(",")[1]);
				final int new_link_item_end = Integer.parseInt(current_link_item.split(",")[2]);

				boolean b_appended = false;
				// Only the chain's tail is matched, so a segment that would fit before a chain's
				// head still opens a new chain here.
				for (int n_ll = 0; n_ll < linked_service_chains_list.size(); n_ll++) {
					final LinkedList ll_service_chain = (LinkedList) linked_service_chains_list.get(n_ll);
					final String s_ll_first = (String) ll_service_chain.peekFirst();
					final String s_ll_last = (String) ll_service_chain.peekLast();
					if (s_ll_first == null || s_ll_last == null) {
						continue;
					}
					final int ll_last_start = Integer.parseInt(s_ll_last.split(",")[1]);
					final int ll_last_end = Integer.parseInt(s_ll_last.split(",")[2]);
					final int ll_first_start = Integer.parseInt(s_ll_first.split(",")[1]);
					final int ll_first_end = Integer.parseInt(s_ll_first.split(",")[2]);
					// if the last link in the chain ends where the new link item starts
					// and does not start where the new link item ends
					if (ll_last_end == new_link_item_start && ll_last_start != new_link_item_end) {
						// link list item matches
						ll_service_chain.addLast(current_link_item);
						b_appended = true;
						break;
					}
				}
				if (!b_appended) { // create new chain
					final LinkedList new_link_list = new LinkedList();
					new_link_list.add(current_link_item);
					linked_service_chains_list.add(new_link_list);
				}
			}
			// Chains from all services are pooled before consolidation.
			linked_chains.addAll(linked_service_chains_list);
		}
		// iterate through links and try to join ends
		AppLog.debug("n5", "[LL] split links by service complete");
		AppLog.debug("n5", "[LL] number of linked lists c[" + linked_chains.size() + "]");
		// Runs consolidateLinkedLists repeatedly until a round leaves the number of chains
		// unchanged, and keeps the result of that final round.
		ArrayList cur_round_set = linked_chains;
		ArrayList next_round_set = RouteHelper.consolidateLinkedLists(cur_round_set);
		while (cur_round_set.size() != next_round_set.size()) {
			AppLog.debug("n5", "[LL] Consolidate round start sizes o[" + cur_round_set.size() + "]c[" + next_round_set.size() + "]");
			final ArrayList following_round_set = RouteHelper.consolidateLinkedLists(next_round_set);
			AppLog.debug("n5", "[LL] Consolidate round end sizes o[" + next_round_set.size() + "]c[" + following_round_set.size() + "]");
			cur_round_set = next_round_set;
			next_round_set = following_round_set;
		}
		o_map_index.linkedChains = next_round_set;
		AppLog.debug("n5", "[LL] finish service links compute c[" + o_map_index.linkedChains.size() + "]s[" + o_map_index.services.length + "]");
		return o_map_index;
	}

}
