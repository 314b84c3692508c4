/*
 * Builds signed query URLs for two remote feed endpoints (type 0 a product search, type 1 voucher
 * codes), sends each request at once through a FeedRequestSender, and later turns the returned
 * FeedResponse into parsed items. buildRequest stores currentTimestamp for both types, and also
 * startDate, endDate and categoryId for type 1. The type 1 response handler reads those fields
 * back, so a response is filtered with whatever values the most recent build left. The signature
 * is the MD5 of the secret plus a fresh UTC timestamp, and that same timestamp is sent as SigData.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class AffiliateController extends BaseResponseController {

	public FeedListener listener;
	public int categoryId;
	public Activity activity;
	public String startDate, endDate;
	public String currentTimestamp;

	public AffiliateController(Activity context, FeedListener listener) {
		this.activity = context;
		this.listener = listener;
	}

	@Override
	public Activity getActivity() {
		return this.activity;
	}

	/**
	 * Appends a fresh UTC timestamp to data and returns its MD5. Through getTimestamp this also
	 * stores that timestamp in currentTimestamp, so SigData must be read only after this call to
	 * match the hash.
	 */
	public final String hashSignature(String data) {
		String all = data.concat(getTimestamp());
		String md5 = Md5Util.md5(all);
		return md5;
	}

	/**
	 * Casts object to FeedQuery without a check, so any other argument type throws
	 * ClassCastException. The request is dispatched before it is returned, so callers receive a
	 * request already in flight.
	 */
	public FeedRequest buildRequest(Object object, int requestType) {
		FeedRequest rtn = new FeedRequest();
		rtn.setFlags((byte) 0);
		rtn.setController(this);
		rtn.setType(requestType);
		FeedQuery request = (FeedQuery) object;
		String url = "";
		switch (requestType) {
		case 0:
			// product feeds
			try {
				url = "https://api.omgpm.com/network/OMGNetworkApi.svc/v1.2/ProductFeeds/GetProducts";
				url += "?AgencyID=" + request.getAgencyId() + "&AID=" + Constants.getAid()
						+ "&MID=" + request.getMid() + "&Keyword="
						+ Uri.encode(request.getKeyword(), "@#*+-_.,:!?()/~'");

				// A zero price is sent as an empty parameter rather than "0", so 0 means no bound
				// on that side.
				if (request.getMinPrice() == 0) {
					url += "&MinPrice=";
				} else {
					url += "&MinPrice=" + request.getMinPrice();
				}
				if (request.getMaxPrice() == 0) {
					url += "&MaxPrice=";
				} else {
					url += "&MaxPrice=" + request.getMaxPrice();
				}
				// Java evaluates the concatenation left to right, so hashSignature runs and sets
				// currentTimestamp before Uri.encode(currentTimestamp) reads it. Placing SigData
				// ahead of Sig would send the previous timestamp, or null on the first call.
				url += "&Currency=" + request.getCurrency() + "&DiscountedOnly="
						+ request.isDiscountedOnly() + "&ProductSKU=" + request.getProductSku() + "&Key="
						+ Constants.getKey() + "&NumberOfRecords="
						+ request.getNumberOfRecords() + "&Sig="
						+ URLEncoder.encode(hashSignature(Constants.getSecret()).trim(), "UTF-8")
						+ "&SigData="
						+ Uri.encode(currentTimestamp,
								"@#&=*+-_.,:!?()/~'%");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// affiliate feed
			try {
				// Stored for handleProductsResponse, which keeps only vouchers whose mid equals
				// this value; 0 keeps them all.
				categoryId = request.getMid();
				// A missing start date defaults to three months back plus a day, and a missing end
				// date to today. Both are stored so the parser later gets the same range the
				// server was asked for.
				if (!StringHelper.isEmpty(request.getStartDate()))
					startDate = request.getStartDate();
				else
					startDate = getStartDate();
				if (!StringHelper.isEmpty(request.getEndDate()))
					endDate = request.getEndDate();
				else
					endDate = getFormattedDate();
				url = "https://api.omgpm.com/network/OMGNetworkApi.svc/v1.2/Affiliate/GetVoucherCodes";
				url += "?AgencyID=" + request.getAgencyId() + "&AID=" + Constants.getAid()
						+ "&Status=" + request.getStatus() + "&StartDate=" + startDate
						+ "&EndDate=" + endDate + "&Key=" + Constants.getKey()
						+ "&Sig="
						+ URLEncoder.encode(hashSignature(Constants.getSecret()).trim(), "UTF-8")
						+ "&SigData="
						+ Uri.encode(currentTimestamp,
								"@#&=*+-_.,:!?()/~'%") + "&CategoryName="
						+ request.getCategoryName();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;

		}
		rtn.setUrl(url);
		// Leave out the query, which carries the key and signature
		String loggedUrl = url.indexOf('?') >= 0 ? url.substring(0, url.indexOf('?')) : url;
		Log.i("LibController", "url generated " + loggedUrl);
		Log.e("My Url", loggedUrl);
		rtn.setMethod(0);
		FeedRequestSender requestHolder = new FeedRequestSender();
		requestHolder.execute(rtn);
		return rtn;
	}

	@Override
	public void handleResponse(FeedResponse response) {
		// Type 0 (products) goes to handleVouchersResponse, which parses products, and type 1 goes
		// to handleProductsResponse, which parses vouchers. Any other type leaves the response
		// untouched, including its success flag.
		int responseType = response.getType();
		switch (responseType) {
		case 0:
			// products response
			handleVouchersResponse(response);
			break;
		case 1:
			// Affiliate response
			handleProductsResponse(response);
			break;
		default:
			break;
		}

	}

	@Override
	public FeedListener getListener() {
		return listener;
	}

	/**
	 * Today in the device's default time zone, zero-padded as dd/MM/yyyy.
	 */
	public final String getFormattedDate() {

		Calendar cal = Calendar.getInstance();

		String theTime = DateUtils2.formatCalendar(cal, "dd/MM/yyyy");

		return theTime;

	}

	/**
	 * Unlike the date helpers, this formats in UTC with milliseconds, and it overwrites
	 * currentTimestamp on every call.
	 */
	public final String getTimestamp()

	{

		Calendar cal = Calendar.getInstance();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		TimeZone tmZone = TimeZone.getTimeZone("UTC");
		sdf.setTimeZone(tmZone);
		currentTimestamp = sdf.format(cal.getTime());
		return currentTimestamp;

	}

	/**
	 * Parses vouchers with the startDate and endDate stored by the last type 1 build, filters them
	 * by categoryId, then sets both the items and a set of their ids on the response.
	 */
	public final void handleProductsResponse(FeedResponse response) {

		boolean hasItems = false;
		Log.i("LibController", new String(response.getData()));
		
		List<VoucherViewModel> items = FeedJsonParser.parseVouchers(response,
				startDate, endDate);

		if (items != null && items.size() > 0) {
			// success becomes true as soon as parsing yields anything, even if the category filter
			// then leaves the list empty.
			hasItems = true;
			List<VoucherViewModel> temp_items_not_null = new ArrayList<VoucherViewModel>();
			int sizeitem = items.size();
			if (this.categoryId != 0) { // to show all items if categoryId = 0
				for (int i = 0; i < sizeitem; i++) {
					if (this.categoryId == items.get(i).getMid())
					temp_items_not_null.add(items.get(i));
				}
				items = temp_items_not_null;
			}

			response.setItems(items);
			int size = items.size();
			// A HashSet, so duplicate voucher ids collapse to one entry.
			Set<Integer> ids = new HashSet<Integer>();
			
			for (int i = 0; i < size; i++) {
				ids.add(items.get(i).getId());
			}
			
			response.setIds(ids);	

			
		}
		response.setSuccess(hasItems);

	}

	/**
	 * Calendar months are 0-based, hence the +1. Day and month are not zero-padded, so month 2
	 * prints as "2", unlike the dd/MM/yyyy end date.
	 */
	public final String getStartDate() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.MONTH, -3);

		cal.add(Calendar.DATE, 1);

		int monthDate = cal.get(Calendar.MONTH) + 1;
		int date = cal.get(Calendar.DATE);

		int year = cal.get(Calendar.YEAR);
		return date + "/" + monthDate + "/" + year;
	}

	/**
	 * Parses products. success is true only for a non-null, non-empty list; otherwise items is not
	 * set.
	 */
	public final void handleVouchersResponse(FeedResponse response) {

		boolean hasItems = false;
		Log.i("LibController", new String(response.getData()));
		
		List<ItemModel> items = FeedJsonParser.parseProducts(response);

		if (items != null && items.size() > 0) {
			hasItems = true;
			response.setItems(items);
		}
		response.setSuccess(hasItems);
	}
}
