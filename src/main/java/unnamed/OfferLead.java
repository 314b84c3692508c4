/*
 * Gson-mapped record of one lead, with each field bound to a snake_case JSON key; missing keys
 * stay null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class OfferLead
{
    @SerializedName("offer_title")
    public String offerTitle;
    @SerializedName("name")
    public String name;
    @SerializedName("email")
    public String email;
    @SerializedName("subject")
    public String subject;
    @SerializedName("completed_at")
    public String completedAt;
    @SerializedName("message")
    public String message;
    @SerializedName("click_id")
    public String clickId;
    @SerializedName("offer_id")
    public String offerId;

    /**
     * Null fields appear as the text "null", because Java string concatenation is used.
     */
    @Override
    public String toString()
    {
        return "Name: " + name + " email: " + email + " subject: " + subject + " completed at: " + completedAt + " offer name: " + offerTitle + " message: " + message + " click_id: " + clickId + " offer_id: " + offerId;
    }
}
