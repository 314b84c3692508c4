/*
 * Holds the Gson-mapped list of Balance entries read from the JSON key "Balances"; the getter
 * returns that list as it is.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BalanceResponse {

    @SerializedName("Balances")
    public List<Balance> balances = null;

    /**
     *
     * @return
     * The balances
     */
    public List<Balance> getBalances() {
        return balances;
    }
}
