package transit.routing;

import org.json.JSONObject;

// A service (line) of the network. Its code is the network code less its last ':' segment, so
// "R:0" gives "R". The service JSON of the network file gives its names, mode and operator.
public final class Service {
	public final String code;
	public final String id;       // the code as written in the network file
	public final String name;     // the code; routing orders and prints platforms by it
	public String lineName;
	public JSONObject json;

	public Service(final String code) {
		super();
		this.code = code;
		this.id = code;
		this.name = code;
	}

	public Service(final JSONObject json) {
		super();
		final String s_id = json.optString("code");
		final int n_pos = s_id.lastIndexOf(":");
		this.id = s_id;
		this.code = n_pos == -1 ? s_id : s_id.substring(0, n_pos);
		this.name = this.code;
		this.json = json;
		this.lineName = this.lineName();
	}

	public final String getCode() {
		return this.code;
	}

	// services are split into line chains by this key
	public final String getServiceKey() {
		return this.code;
	}

	public final String lineName() {
		return this.json == null ? this.code : this.json.optString("name", this.code);
	}

	// the name read out by accessibility services
	public final String getSpokenName() {
		return this.json == null ? this.lineName() : this.json.optString("spoken_name", this.lineName());
	}

	// the icon of the service in the bundle's icon set
	public final String iconId() {
		return this.json == null ? this.code : this.json.optString("icon", this.code);
	}

	// line badges are ordered by this key
	public final String getSortKey() {
		return this.json == null ? this.code : this.json.optString("sort_key", this.code);
	}

	// A walking service: its code, its mode or its operator's code is WALK.
	public final boolean isWalk() {
		if ("WALK".equals(this.code)) {
			return true;
		}
		if (this.json == null) {
			return false;
		}
		final JSONObject operator = this.json.optJSONObject("operator");
		return "WALK".equals(this.json.optString("mode")) || operator != null && "WALK".equals(operator.optString("code"));
	}

	public final boolean isWalking() {
		return this.isWalk();
	}

	// A walking link is no line of the network: the parser draws no line chain for it, and the
	// router adds no change penalty for leaving it.
	public final boolean isActive() {
		return this.isWalk();
	}
}
