/*
 * Plain holder that Gson fills from the JSON keys named in the annotations; a missing key leaves
 * viewTimeout at 0 and the other fields null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferConfig
{
    @SerializedName("ViewTimeout")
    public long viewTimeout;
    @SerializedName("Content")
    public String content;
    @SerializedName("OfferIds")
    public List<String> offerIds;


    public String getContent()
    {
        return content;
    }

    public List<String> getOfferIds()
    {
        return offerIds;
    }

    public long getViewTimeout()
    {
        return viewTimeout;
    }
}
