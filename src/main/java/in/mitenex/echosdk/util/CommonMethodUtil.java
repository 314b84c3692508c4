package in.mitenex.echosdk.util;

import in.mitenex.echosdk.EchoLogger;

import java.util.HashMap;

import org.json.JSONArray;

/**
 * Bit tests and the conversions between the server's JSON arrays and the SDK's arrays: parameter
 * lists travel as [["key","value"], ...].
 */
public class CommonMethodUtil {

    public static final String TAG = "CMU";

    /**
     * True when every bit of mask is set in value, e.g. checkBit(5, 4) is true.
     */
    public static boolean checkBit(int value, int mask) {
        return (value & mask) == mask;
    }

    /**
     * Rows of exactly two non-empty strings become entries; other rows are skipped.
     */
    public static HashMap<String, String> getHashMapFromStringArr(String[][] array) {
        HashMap<String, String> map = new HashMap<>();
        if (array == null) {
            return map;
        }
        for (String[] row : array) {
            if (row != null && row.length == 2 && row[0] != null && !row[0].isEmpty() && row[1] != null && !row[1].isEmpty()) {
                map.put(row[0], row[1]);
            }
        }
        return map;
    }

    /**
     * An array of size entries; missing or non-numeric entries stay 0.
     */
    public static int[] toIntArray(JSONArray array, int size) {
        int[] values = new int[size];
        for (int i = 0; array != null && i < size && i < array.length(); i++) {
            values[i] = array.optInt(i);
        }
        return values;
    }

    public static JSONArray toJsonArray(int[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (int value : values) {
                array.put(value);
            }
        }
        return array;
    }

    /**
     * Null for a null array or one that holds anything but arrays of strings.
     */
    public static String[][] toStringArr(JSONArray array) {
        if (array == null) {
            return null;
        }
        try {
            String[][] rows = new String[array.length()][];
            for (int i = 0; i < array.length(); i++) {
                JSONArray row = array.getJSONArray(i);
                rows[i] = new String[row.length()];
                for (int j = 0; j < row.length(); j++) {
                    rows[i][j] = row.getString(j);
                }
            }
            return rows;
        } catch (Exception e) {
            EchoLogger.exception(TAG, e);
            return null;
        }
    }

    public static JSONArray toJsonStringArr(String[][] rows) {
        if (rows == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String[] row : rows) {
            JSONArray jsonRow = new JSONArray();
            if (row != null) {
                for (String value : row) {
                    jsonRow.put(value);
                }
            }
            array.put(jsonRow);
        }
        return array;
    }
}
