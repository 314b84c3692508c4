/*
 * Holds a single location fix made of latitude, longitude, accuracy, altitude and age, and
 * converts it to and from JSON under the keys "lat", "lon", "acc", "alt" and "age". The String
 * overload of fromJson parses the text and hands it to the JSONObject overload. A missing key
 * leaves that field at 0, and a failure is logged and yields null.
 */
package in.mitenex.echosdk.intf;

import in.mitenex.echosdk.EchoLogger;

import org.json.JSONObject;

public class GeoLocation {
	public double lat;

	public double lon;

	public int acc;

	public int alt;

	public int age;

	public GeoLocation() {
		super();

	}

	public GeoLocation(double lat, double lon, int acc, int alt, int age) {
		super();
		this.lat = lat;
		this.lon = lon;
		this.acc = acc;
		this.alt = alt;
		this.age = age;
	}

	/**
	 * Null or malformed text makes the JSONObject constructor throw, which is logged and returns
	 * null.
	 */
	public static GeoLocation fromJson(String str) {
		try {
			JSONObject jobj = new JSONObject(str);
			return fromJson(jobj);
		} catch (Exception e) {
			EchoLogger.exception("GeoLocation", e);
			return null;
		}
	}

	public static GeoLocation fromJson(JSONObject jobj) {
		try {
			// A null object returns null without any logging.
			if (jobj != null) {
				GeoLocation rl = new GeoLocation();

				// Each key is optional, so a fix lacking "alt" keeps an alt of 0.
				if (jobj.has("lat")) {
					rl.setLat(jobj.getDouble("lat"));
				}

				if (jobj.has("lon")) {
					rl.setLon(jobj.getDouble("lon"));
				}

				if (jobj.has("alt")) {
					rl.setAlt(jobj.getInt("alt"));
				}

				if (jobj.has("acc")) {
					rl.setAcc(jobj.getInt("acc"));
				}

				if (jobj.has("age")) {
					rl.setAge(jobj.getInt("age"));
				}
				return rl;
			}
		} catch (Exception e) {
			EchoLogger.exception("GeoLocation", e);
		}
		return null;
	}

	public int getAcc() {
		return acc;
	}

	public int getAge() {
		return age;
	}

	public int getAlt() {
		return alt;
	}

	public double getLat() {
		return lat;
	}

	public double getLon() {
		return lon;
	}

	public void setAcc(int acc) {
		this.acc = acc;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAlt(int alt) {
		this.alt = alt;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	/**
	 * All five fields are always written, zeros included, so fromJson on this output fills every
	 * field.
	 */
	public JSONObject toJsonObj() {
		try {
			JSONObject jobj = new JSONObject();

			jobj.put("lat", lat);
			jobj.put("lon", lon);
			jobj.put("alt", alt);
			jobj.put("acc", acc);
			jobj.put("age", age);
			return jobj;
		} catch (Exception e) {
			EchoLogger.exception("GeoLocation", e);
			return null;
		}
	}

	@Override
	public String toString() {
		return "GeoLocation{" +
				"lat=" + lat +
				", lon=" + lon +
				", acc=" + acc +
				", alt=" + alt +
				", age=" + age +
				'}';
	}
}
