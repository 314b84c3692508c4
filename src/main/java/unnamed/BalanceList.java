/*
 * Converts a balance response into a Gson-serialized list, wrapping each response item in a
 * MetricsPrinter in iteration order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class BalanceList {
    @SerializedName("balances")
    public List<MetricsPrinter> balances;

    public BalanceList(BalanceResponse2 response) {
        new ArrayList<>(response.extras);
        new ArrayList<>(response.items);
        this.balances = new ArrayList<>();
        for (BalanceEntry innerBalance : response.getItems()) {
            MetricsPrinter balance = new MetricsPrinter(innerBalance);
            this.balances.add(balance);
        }
    }

    public List<MetricsPrinter> getBalances() {
        // Returns a copy, so callers adding or removing entries leave this object's list
        // unchanged.
        return new ArrayList<>(balances);
    }
}
