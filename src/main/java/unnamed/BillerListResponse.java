/*
 * Gson model that maps the "result" key to a status string and the "data" array to a list of
 * WalletTransaction entries.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillerListResponse {

    @SerializedName("result") public String status;
    @SerializedName("data") public ArrayList<WalletTransaction> billers;

    public String getStatus() {
        return status;
    }

    public ArrayList<WalletTransaction> getBillers() {
        return billers;
    }
}
