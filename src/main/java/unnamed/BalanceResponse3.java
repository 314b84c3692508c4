/*
 * Gson fills result and balance from the same-named JSON keys, and the two getters return them as
 * strings.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class BalanceResponse3 {

    @SerializedName("result")
    public String result;

    public String getBalance() {
        return balance;
    }

    @SerializedName("balance")
    public String balance;

    public String getResult() {
        return result;
    }
}
