/*
 * A holder that Gson fills with an offer's file list and id from the JSON keys Files and OfferId.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfferResponse {
 @SerializedName("Files") public List<ak0> files;
 public List<ak0> getFiles(){return this.files;}

 @SerializedName("OfferId") public long offerId;
 public long getOfferId(){return this.offerId;}

}
