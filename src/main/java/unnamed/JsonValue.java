package unnamed;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonValue {

	/**
	 * Checks whether this value is a JsonArray2.
	 */
	public boolean isJsonArray() {
		return this instanceof JsonArray2;
	}

	/**
	 * Checks whether this value is a JsonObject.
	 */
	public boolean isJsonObject() {
		return this instanceof JsonObject;
	}

	/**
	 * Checks whether this value is a JsonPrimitive.
	 */
	public boolean isJsonPrimitive() {
		return this instanceof JsonPrimitive;
	}

	/**
	 * Checks whether this value is a JsonNull.
	 */
	public boolean isJsonNull() {
		return this instanceof JsonNull;
	}

	/**
	 * Returns this value as a JsonObject. If it is not a JsonObject,
	 * an IllegalStateException is thrown.
	 */
	public JsonObject getAsJsonObject() {
		if (isJsonObject()) {
			return (JsonObject) this;
		} else {
			throw new IllegalStateException("Not a JSON Object: " + this);
		}
	}

	/**
	 * Returns this value as a JsonArray2. If it is not one,
	 * an IllegalStateException is thrown.
	 */
	public JsonArray2 getAsJsonArray() {
		if (isJsonArray()) {
			return (JsonArray2) this;
		} else {
			throw new IllegalStateException("This is not a JSON Array.");
		}
	}

	/**
	 * Returns this value as a JsonPrimitive. If it is not one,
	 * an IllegalStateException is thrown.
	 */
	public JsonPrimitive getAsJsonPrimitive() {
		if (isJsonPrimitive()) {
			return (JsonPrimitive) this;
		} else {
			throw new IllegalStateException("This is not a JSON Primitive.");
		}
	}

	/**
	 * Writes this value out as JSON text.
	 */
	@Override
	public String toString() {
		try {
			StringWriter stringWriter = new StringWriter();
			JsonWriter jsonWriter = new JsonWriter(stringWriter);
			jsonWriter.setLenient(true);
			Streams.write(this, jsonWriter);
			return stringWriter.toString();
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}
}
