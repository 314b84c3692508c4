/*
 * Turns a network response body into model lists. The bytes from getData() are decoded with the
 * platform default charset and parsed as one JSON object. Each element of the array under a fixed
 * result key is then mapped to an ItemModel or a VoucherViewModel. Both methods are static and
 * keep no state. Any exception is caught and logged, and it ends the loop, so the caller gets the
 * items built before the failure rather than an exception. A missing or null result key gives an
 * empty list.
 */
package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedJsonParser {

	//For Products
	public static List<ItemModel> parseProducts(NetworkResultHolder networkResultHolder)  {
		List<ItemModel> toReturnData = new ArrayList<ItemModel>();
		try {
			JSONObject jResponseResultObj = new JSONObject(new
					String(networkResultHolder.getData()));
			// isNull is true for an absent key as well as an explicit JSON null, so both cases
			// skip parsing and return the empty list.
			if(!jResponseResultObj.isNull("GetProductsFeedsResult"))
			{
				JSONArray jResponseResultsArray =
						jResponseResultObj.getJSONArray("GetProductsFeedsResult");
				final int count=jResponseResultsArray.length();

				for (int i = 0; i < count; i++) {
					JSONObject jObject =
							jResponseResultsArray.getJSONObject(i);

					ItemModel modelObject=new ItemModel();

					// Only the text before the first ';' is kept, so "a.jpg;b.jpg" stores "a.jpg".
					// A value made only of ';' splits to an empty array, and the index then
					// throws, which ends the loop.
					if(!jObject.isNull("ProductLargeImageURL"))
					{
						modelObject.setLabel(
								jObject.getString("ProductLargeImageURL").split(";")[0]);
					}
					else
					{
						modelObject.setLabel("");
					}

					if(!jObject.isNull("ProductMediumImageURL"))
					{
						modelObject.setDescription(
								jObject.getString("ProductMediumImageURL")
										.split(";")[0]);
					}
					else
					{
						modelObject.setDescription("");
					}
					if(!jObject.isNull("ProductSmallImageURL"))
					{
						modelObject.setUrl(
								jObject.getString("ProductSmallImageURL").split(";")[0]);
					}
					else
					{
						modelObject.setUrl("");
					}
					// From here the fields use getString and getDouble, which throw JSONException
					// on a missing key. That abandons the remaining array elements, and only the
					// earlier products are returned.
					modelObject.setImageUrl(jObject.getString("ProductURL"));
					modelObject.setCategory(jObject.getString("ProductName") );

					//Product Price
					modelObject.setRating(jObject.getDouble("ProductPrice"));

					//Was Price
					modelObject.setDistance(jObject.getDouble("WasPrice"));

					//Discounted Price
					modelObject.setWeight(jObject.getDouble("DiscountedPrice"));

					//Merchant Logo URL
					modelObject.setStartTime(jObject.getString("MerchantLogoURL"));

					//Product URL
					modelObject.setEndTime(jObject.getString("ProductURL"));

					//Merchants Domain
					modelObject.setLocation(jObject.getString("MerchantDomain"));

					//Product Price Currency
					modelObject.setOwner(jObject.getString("ProductPriceCurrency"));

					//Brand
					String brand = jObject.isNull("Brand") ? "NA" :
							jObject.getString("Brand");
					modelObject.setType(brand);
					toReturnData.add(modelObject);
				}
			}
		} catch (Exception e) {
			// Catching Exception also covers a null data array and malformed JSON. Nothing is
			// rethrown, so to the caller a failure and an empty feed look alike.
			e.printStackTrace();
			Log.e("json exception" , e.toString());
		}

		return toReturnData;
	}

	//For Vouchers
	public static List<VoucherViewModel> parseVouchers(NetworkResultHolder networkResultHolder, String language, String siteName) {
		List<VoucherViewModel> listItems = new ArrayList<VoucherViewModel>();
		try {
			JSONObject jResponseResultObj = new JSONObject(new String(networkResultHolder.getData()));
			if(!jResponseResultObj.isNull("GetVoucherCodesForAffiliateResult"))
			{
				JSONArray jResponseResultsArray = jResponseResultObj.getJSONArray("GetVoucherCodesForAffiliateResult");
				final int count=jResponseResultsArray.length();

				for (int i = 0; i < count; i++) {
					JSONObject jsonObj = jResponseResultsArray.getJSONObject(i);
					VoucherViewModel modelObject = new VoucherViewModel();

					// optString gives "" for a missing key, so absent voucher fields never stop
					// the loop. Only bad JSON or a non-object element does.
					modelObject.setActivationDate(jsonObj.optString("ActivationDate"));
					modelObject.setAddedOn(jsonObj.optString("Addedon"));
					modelObject.setCategoryName(jsonObj.optString("CategoryName"));

					modelObject.setCode(jsonObj.optString("Code"));
					modelObject.setDescription(jsonObj.optString("Description"));
					modelObject.setDiscount(jsonObj.optString("Discount"));
					modelObject.setExpiryDate(jsonObj.optString("ExpiryDate"));
					modelObject.setMerchant(jsonObj.optString("Merchant"));
					modelObject.setProduct(jsonObj.optString("Product"));
					modelObject.setStatus(jsonObj.optString("Status"));
					modelObject.setTitle(jsonObj.optString("Title"));
					modelObject.setTrackingUrl(jsonObj.optString("TrackingURL"));
					modelObject.setType(jsonObj.optString("Type"));
					modelObject.setVoucherCodeId(jsonObj.optString("VoucherCodeId"));
					modelObject.setMerchantLogoUrl(jsonObj.optString("MerchantLogoURL"));
					// optInt yields 0 when MID or PID is missing or not numeric.
					modelObject.setMid(jsonObj.optInt("MID"));
					modelObject.setPid(jsonObj.optInt("PID"));

					listItems.add(modelObject);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("json exception" , e.toString());
		}
		return listItems;
	}
}
