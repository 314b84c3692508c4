/*
 * Holds one context report: an id, how long it has been active, when it was detected, the last
 * known location and a hierarchy value. It serialises to a JSON string through the private toJson,
 * which toJsonString wraps. Fields are public and also exposed through getters and setters, so
 * callers may fill it either way before serialising.
 */
package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents context (what user is doing)
 */
public class ContextUpdateRequest {
	/**
	 * EchoAware context id
	 */
	public Integer contextId;
	
	/**
	 * Duration for which context is active
	 */
	public Integer contextDuration;
	
	/**
	 * Timestamp when context was detected
	 */
	public Long timestamp;
	
	/**
	 * Last known location of device
	 */
	public LocationInfo location;
	
	public Integer contextHierarchy;
	

	public ContextUpdateRequest() {
		super();
	}
	
	/**
	 * Stores the given references directly; any argument may be null.
	 */
	public ContextUpdateRequest(Integer contextId, Integer contextDuration,
			Long timestamp, LocationInfo location, Integer contextHierarchy) {
		super();
		this.contextId = contextId;
		this.contextDuration = contextDuration;
		this.timestamp = timestamp;
		this.location = location;
		this.contextHierarchy = contextHierarchy;
	}
	
	private JSONObject toJson()
	{
		// Null fields are left out, because org.json's put with a null value removes the key
		// instead of writing JSON null. Location is guarded separately because its own toJson is
		// called on it.
		JSONObject ctxUpdJson = null;
		try
		{
			ctxUpdJson = new JSONObject();
			ctxUpdJson.put("contextId", contextId);
			ctxUpdJson.put("contextDuration", contextDuration);
			ctxUpdJson.put("timestamp", timestamp);
			if (location != null)
			{
				JSONObject locationJson = location.toJson();
				ctxUpdJson.put("location", locationJson);
			}
			ctxUpdJson.put("contextHierarchy", contextHierarchy);
		}
		catch(JSONException e)
		{
			EchoLogger.exception("ContextUpdateRequest", e);
			// A failed put discards the partial object, so callers see null rather than an
			// incomplete request.
			ctxUpdJson = null;
		}
		return ctxUpdJson;
	}
	
	public Integer getContextDuration() {
		return contextDuration;
	}

	public Integer getContextHierarchy() {
		return contextHierarchy;
	}

	public Integer getContextId() {
		return contextId;
	}

	public LocationInfo getLocation() {
		return location;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public void setContextDuration(Integer contextDuration) {
		this.contextDuration = contextDuration;
	}

	public void setContextHierarchy(Integer contextHierarchy) {
		this.contextHierarchy = contextHierarchy;
	}

	public void setContextId(Integer contextId) {
		this.contextId = contextId;
	}

	public void setLocation(LocationInfo location) {
		this.location = location;
	}

	public void setTimestamp(Long timestamp) {
		this.timestamp = timestamp;
	}
	
	public String toJsonString()
	{
		// Returns null when toJson failed, so callers must check before using the string.
		String result = null;
		JSONObject jsObject = this.toJson();
		if (jsObject != null)
		{
			result = jsObject.toString();
		}
		return result;
	}

	@Override
	public String toString() {
		return "ContextUpdateRequest [contextId=" + contextId
				+ ", contextDuration=" + contextDuration + ", timestamp="
				+ timestamp + ", location=" + location + ", contextHierarchy="
				+ contextHierarchy + "]";
	}
}
