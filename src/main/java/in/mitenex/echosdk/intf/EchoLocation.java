/*
 * Describes one place as a spot inside a group inside a zone, with optional coordinates, beacon
 * values and ssid. It also carries three-slot arrays of location type ids and dwell times, indexed
 * by the SPOT, GROUP and ZONE constants. It is built either from a JSON string through fromJson or
 * field by field, and checked with isValid. It is written out either as full JSON with long keys
 * or as a mini form with short keys that drops zero and empty values. equals and hashCode cover
 * the same ten fields, leaving sensors and locInFence out.
 */
package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;
import in.mitenex.echosdk.util.CommonMethodUtil;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents location info
 */
public class EchoLocation {
	
	/**
	 * Single-bit sensor flags: 1, 2, 4, 8 and 16, then 256 and 512 for the two BLE values because
	 * the geofence bit is shifted by four, leaving 32 to 128 unassigned here.
	 */
	public final static int SENSOR_TYPE_WI_FI_FP = 1;
	public final static int SENSOR_TYPE_WI_FI_PATTERN = (SENSOR_TYPE_WI_FI_FP << 1);
	public final static int SENSOR_TYPE_WI_FI_CONNECTION = (SENSOR_TYPE_WI_FI_PATTERN << 1);
	public final static int SENSOR_TYPE_WI_FI_PROXIMITY = (SENSOR_TYPE_WI_FI_CONNECTION << 1);
	public final static int SENSOR_TYPE_GEO_FENCE = (SENSOR_TYPE_WI_FI_PROXIMITY << 1);
	public final static int SENSOR_TYPE_BLE_BEACON = (SENSOR_TYPE_GEO_FENCE << 4);
	public final static int SENSOR_TYPE_BLE_FP = (SENSOR_TYPE_BLE_BEACON << 1);
	
	/**
	 * Detection types are plain codes, not bit flags: 5, 6 and 7 share bits, so they cannot be
	 * combined.
	 */
	public final static int DETECTION_TYPE_UNKNOWN = 0;
	public final static int DETECTION_TYPE_GPS_FENCE = 1;
	public final static int DETECTION_TYPE_BLE_BEACON = 2;
	public final static int DETECTION_TYPE_WIFI_CONN = 4;
	public final static int DETECTION_TYPE_WIFI_PAT = 5;
	public final static int DETECTION_TYPE_WIFI_FP = 6;
	public final static int DETECTION_TYPE_WIFI_PROX = 7;
	public final static int DETECTION_TYPE_GPS_PROX = 8;
	public final static int DETECTION_TYPE_USER_ACTIVITY = 20;
	
	public final static String TAG = "EchoLocation";
	/**
	 * Slot indices shared by updateDwellTime and updateLocationTypeId: SPOT is element 0, GROUP
	 * element 1 and ZONE element 2.
	 */
	public final static int SPOT = 0;
	public final static int GROUP = 1;
	public final static int ZONE = 2;
	
	/**
	 * Read by fromJson and written by toJSON, but not part of equals, hashCode, toMiniJSON or
	 * toString.
	 */
	public int sensors;
	
	/**
	 * Unique id for Spot/location
	 */
	public int spotId;
	
	/**
	 * Groups spotId together
	 */
	public int groupId;
	
	/**
	 * Groups groupId together
	 */
	public int zoneId;
	
	/**
	 * Latitude of location
	 */
	public double latitude;
	
	/**
	 * Longitude of location
	 */
	public double longitude;
	
	/**
	 * Unique id for beacon
	 */
	public int beaconId;
	
	/**
	 * Beacon type
	 */
	public int beaconType;
	
	public String ssid;
	
	public int[] locationTypeId;
	
	public int[] dwellTimes;
	
	/**
	 * Set only through setLocInFence; no serialiser, equals, hashCode or toString reads it.
	 */
	public int locInFence;

	public EchoLocation() {
		super();
	}

	/**
	 * Arrays are kept by reference, so later changes by the caller show through. Longitude comes
	 * before latitude in the parameter order.
	 */
	public EchoLocation(int zoneId, int groupId, int spotId,
			double longitude, double latitude, int beaconId, int beaconType, String ssid, int[] locationTypeId, int[] dwellTimes) {
		super();
		this.zoneId = zoneId;
		this.groupId = groupId;
		this.spotId = spotId;
		this.longitude = longitude;
		this.latitude = latitude;
		this.beaconId = beaconId;
		this.beaconType = beaconType;
		this.ssid = ssid;
		this.locationTypeId = locationTypeId;
		this.dwellTimes = dwellTimes;
	}
	
	/**
	 * Returns null for a null or empty string and for any parse or type error, discarding
	 * everything read so far. Absent keys leave their field at 0 or null, so JSON with only spotId
	 * gives zero group, zone and coordinates. locInFence is never read.
	 */
	public static EchoLocation fromJson(String geoSpotJson) {
		EchoLocation geoSpot = null;
		if (geoSpotJson != null && !geoSpotJson.isEmpty()) {
			try {
				JSONObject object = new JSONObject(geoSpotJson);
				geoSpot = new EchoLocation();
				if (object.has("spotId")) {
					geoSpot.spotId = object.getInt("spotId");
				}
				if (object.has("groupId")) {
					geoSpot.groupId = object.getInt("groupId");
				}
				if (object.has("zoneId")) {
					geoSpot.zoneId = object.getInt("zoneId");
				}
				if (object.has("beaconId")) {
					geoSpot.beaconId = object.getInt("beaconId");
				}
				if (object.has("beaconType")) {
					geoSpot.beaconType = object.getInt("beaconType");
				}
				if (object.has("ssid")) {
					geoSpot.ssid = object.getString("ssid");
				}
				
				if (object.has("longitude")) {
					geoSpot.longitude = object.getDouble("longitude");
				}
				
				if (object.has("latitude")) {
					geoSpot.latitude = object.getDouble("latitude");
				}
				
				if (object.has("locationTypeId")) {
					JSONArray array = object.getJSONArray("locationTypeId");
					geoSpot.locationTypeId = CommonMethodUtil.toIntArray(array, 3);
				}
				
				if (object.has("dwellTimes")) {
					JSONArray array = object.getJSONArray("dwellTimes");
					geoSpot.dwellTimes = CommonMethodUtil.toIntArray(array, 3);
				}
				
				if (object.has("sensors")) {
					geoSpot.sensors = object.getInt("sensors");
				}
			} catch (Exception e) {
				EchoLogger.exception(TAG, e);
				geoSpot = null;
			}
		}
		return geoSpot;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
	         return true;
	      if (obj == null)
	         return false;
	      if (getClass() != obj.getClass())
	         return false;
	      // Ids and beacon values compare exactly. Coordinates go through Double.compare, so NaN
	      // equals NaN but 0.0 and -0.0 differ, matching the Double.hashCode used below.
	      final EchoLocation other = (EchoLocation) obj;
	      if (this.zoneId != other.zoneId) {
	    	  return false;
	      }
	      
	      if (this.groupId != other.groupId) {
	    	  return false;
	      }
	      
	      if (this.spotId != other.spotId) {
	    	  return false;
	      }
	      
	      if (Double.compare(other.longitude, this.longitude) != 0) {
	    	  return false;
	      }
	      
	      if (Double.compare(other.latitude, this.latitude) != 0) {
	    	  return false;
	      }
	      
	      if (this.beaconId != other.beaconId) {
	    	  return false;
	      }
	      
	      if (this.beaconType != other.beaconType) {
	    	  return false;
	      }
	      
	      // A null ssid on either side makes distinct objects unequal, even when both are null;
	      // only the same reference passes, through the identity check above.
	      if (this.ssid == null || other.ssid == null || !this.ssid.equals(other.ssid)) {
	    	  return false;
	      }
	      
	      // Arrays.equals treats two null arrays as equal and otherwise compares element by
	      // element.
	      if (!Arrays.equals(this.locationTypeId, other.locationTypeId)) {
	    	  return false;
	      }
	      
	      if (!Arrays.equals(this.dwellTimes, other.dwellTimes)) {
	    	  return false;
	      }
	      
	      return true;
	}

	@Override
	public int hashCode() {
		// Folds the same fields as equals with the usual multiply-by-31 scheme, so equal objects
		// hash alike; int overflow simply wraps.
		int result = zoneId;
		result = 31 * result + groupId;
		result = 31 * result + spotId;
		result = 31 * result + Double.valueOf(longitude).hashCode();
		result = 31 * result + Double.valueOf(latitude).hashCode();
		result = 31 * result + beaconId;
		result = 31 * result + beaconType;
		result = 31 * result + (ssid == null ? 0 : ssid.hashCode());
		result = 31 * result + Arrays.hashCode(locationTypeId);
		result = 31 * result + Arrays.hashCode(dwellTimes);
		return result;
	}

	public int getBeaconId() {
		return beaconId;
	}

	public int getBeaconType() {
		return beaconType;
	}

	public int[] getDwellTimes() {
		return dwellTimes;
	}

	public int getGroupId() {
		return groupId;
	}

	public double getLatitude() {
		return latitude;
	}

	public int getLocInFence() {
		return locInFence;
	}

	public int[] getLocationTypeId() {
		return locationTypeId;
	}

	public double getLongitude() {
		return longitude;
	}

	public int getSensors() {
		return sensors;
	}

	public int getSpotId() {
		return spotId;
	}

	public String getSsid() {
		return ssid;
	}

	public int getZoneId() {
		return zoneId;
	}
	
	/**
	 * Needs both arrays to hold at least three slots, plus non-zero group and spot ids. zoneId,
	 * coordinates and beacon fields are not checked, so zone 0 still passes.
	 */
	public boolean isValid() {
		boolean result = false;
		if (this.locationTypeId != null && this.locationTypeId.length >= 3 &&
				this.dwellTimes != null && this.dwellTimes.length >= 3 && 
				this.groupId != 0 && this.spotId != 0) {
			result = true;
		}
		return result;
	}

	public void setBeaconId(int beaconId) {
		this.beaconId = beaconId;
	}

	public void setBeaconType(int beaconType) {
		this.beaconType = beaconType;
	}

	public void setDwellTimes(int[] dwellTimes) {
		this.dwellTimes = dwellTimes;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLocInFence(int locInFence) {
		this.locInFence = locInFence;
	}

	public void setLocationTypeId(int[] locationTypeId) {
		this.locationTypeId = locationTypeId;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setSensors(int sensors) {
		this.sensors = sensors;
	}

	public void setSpotId(int spotId) {
		this.spotId = spotId;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	/**
	 * A JSONException keeps the keys put so far, and the object is still returned rather than
	 * null. A null ssid is dropped because put with null removes the key.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("zoneId", zoneId);
			json.put("groupId", groupId);
			json.put("spotId", spotId);
			json.put("latitude", latitude);
			json.put("longitude", longitude);
			json.put("beaconId", beaconId);
			json.put("beaconType", beaconType);
			json.put("ssid", ssid);
			JSONArray array = CommonMethodUtil.toJsonArray(locationTypeId);
			json.put("locationTypeId", array);
			array = CommonMethodUtil.toJsonArray(dwellTimes);
			json.put("dwellTimes", array);
			json.put("sensors", sensors);
		} catch (JSONException e) {
			EchoLogger.exception(TAG, e);
		}
		return json;
	}
	
	/**
	 * Short-key form: the three ids and both arrays are always written. Zero coordinates, zero
	 * beacon values and a null or empty ssid are left out, so a spot at latitude 0.0 has no lat
	 * key. sensors is not included.
	 */
	public JSONObject toMiniJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("zn", zoneId);
			json.put("gr", groupId);
			json.put("sp", spotId);
			if (latitude != 0) {
				json.put("lat", latitude);
			}
			if (longitude != 0) {
				json.put("lon", longitude);
			}
			if (beaconId != 0) {
				json.put("bcn", beaconId);
			}
			if (beaconType != 0) {
				json.put("bcnT", beaconType);
			}
			if (ssid != null && !ssid.isEmpty()) {
				json.put("ss", ssid);
			}
			JSONArray array = CommonMethodUtil.toJsonArray(locationTypeId);
			json.put("lt", array);
			array = CommonMethodUtil.toJsonArray(dwellTimes);
			json.put("dt", array);
		} catch (JSONException e) {
			EchoLogger.exception(TAG, e);
		}
		return json;
	}

	/**
	 * Leaves out sensors and locInFence.
	 */
	@Override
	public String toString() {
		return "EchoLocation [spotId=" + spotId
				+ ", groupId=" + groupId + ", zoneId=" + zoneId + ", latitude="
				+ latitude + ", longitude=" + longitude + ", beaconId="
				+ beaconId + ", beaconType=" + beaconType + ", ssid=" + ssid + ", locationTypeId=" + Arrays.toString(locationTypeId) + ", dwellTimes="
				+ Arrays.toString(dwellTimes) + "]";
	}

	/**
	 * Creates a zero-filled three-slot array when none exists, then writes one slot. An index
	 * other than SPOT, GROUP or ZONE changes nothing beyond that allocation. On a null array,
	 * updateDwellTime(GROUP, 120) leaves [0, 120, 0].
	 */
	public void updateDwellTime(int index, int dwellTime) {
		if (dwellTimes == null || dwellTimes.length == 0) {
			dwellTimes = new int[3];
			Arrays.fill(dwellTimes, 0);
		}
		
		if (index == ZONE) {
			dwellTimes[2] = dwellTime;
		}
		
		if (index == GROUP) {
			dwellTimes[1] = dwellTime;
		}
		
		if (index == SPOT) {
			dwellTimes[0] = dwellTime;
		}
	}

	/**
	 * Same slot rules as updateDwellTime, applied to locationTypeId.
	 */
	public void updateLocationTypeId(int index, int locationTypeVal) {
		if (locationTypeId == null || locationTypeId.length == 0) {
			locationTypeId = new int[3];
			Arrays.fill(locationTypeId, 0);
		}
		
		if (index == ZONE) {
			locationTypeId[2] = locationTypeVal;
		}
		
		if (index == GROUP) {
			locationTypeId[1] = locationTypeVal;
		}
		
		if (index == SPOT) {
			locationTypeId[0] = locationTypeVal;
		}
	}

}
