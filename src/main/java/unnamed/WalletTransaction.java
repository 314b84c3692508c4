/*
 * Holds one wallet transaction mapped from JSON by Gson. Each field takes the tw_-prefixed key
 * named in its SerializedName annotation, and every value, amount included, stays a string. The
 * getters return the raw values without parsing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WalletTransaction {
    @SerializedName("tw_id")
    public String transactionId;
    @SerializedName("tw_amount")
    public String amount;
    @SerializedName("tw_paymode")
    public String payMode;
    @SerializedName("tw_type")
    public String type;
    @SerializedName("tw_status")
    public String status;
    @SerializedName("tw_payid")
    public String payId;

    public String getPayId() {
        return payId;
    }

    /**
     * Mapped from "tw_date" by its annotation, even though it is declared among the getters.
     */
    @SerializedName("tw_date")
    public String date;

    public String getDate() {
        return date;
    }

    public String getPayMode() {
        return payMode;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

}
