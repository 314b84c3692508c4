/*
 * Holds the pieces of one HTTP request (url, method, tag, raw body, body object, headers, query
 * parameters and parts) and carries them across Android component or process boundaries as a
 * Parcelable. Callers fill it through the setters, several of which return this so calls can be
 * chained, and through the add methods, which append to the lists. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because a Parcel stores values by
 * position and not by name.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ApiRequest implements Parcelable {
    public String url;
    public String tag;
    /**
     * Only a default for new instances; the Parcel constructor overwrites it with whatever was
     * written, which may be null.
     */
    public String method = "POST";
    public String rawBody;
    public int retryCount = 0;
    public boolean followRedirects = true;
    public boolean cached = false;

    public RequestBody body;

    /**
     * The three lists start empty, so readList in the Parcel constructor appends into them and a
     * rebuilt request holds exactly the written entries.
     */
    public ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>();
    public ArrayList<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    public ArrayList<RequestPart> parts = new ArrayList<RequestPart>();

    public ApiRequest() {
    }

    /**
     * Reads in the same order writeToParcel writes: four strings, the retry count, two flag bytes,
     * the body, then the three lists. Reordering either side shifts every later value.
     */
    public ApiRequest(Parcel parcel) {
        url = parcel.readString();
        tag = parcel.readString();
        method = parcel.readString();
        rawBody = parcel.readString();
        retryCount = parcel.readInt();
        // Each flag travels as one byte, and only the value 1 reads as true; any other byte reads
        // as false.
        cached = parcel.readByte() == 1;
        followRedirects = (parcel.readByte() == 1);
        body = parcel.readParcelable(RequestBody.class.getClassLoader());
        parcel.readList(headers, NameValuePair.class.getClassLoader());
        parcel.readList(queryParams, NameValuePair.class.getClassLoader());
        parcel.readList(parts, RequestPart.class.getClassLoader());
    }

    public static final Creator<ApiRequest> CREATOR = new Creator<ApiRequest>() {
        @Override
        public ApiRequest createFromParcel(Parcel in) {
            return new ApiRequest(in);
        }

        @Override
        public ApiRequest[] newArray(int size) {
            return new ApiRequest[size];
        }
    };

    public String getRawBody() {
        return rawBody;
    }

    public ApiRequest setRetryCount(int _retryCount) {
        // Negative counts are clamped, so setRetryCount(-3) stores 0 while setRetryCount(2) stores
        // 2.
        retryCount = _retryCount < 0 ? 0 : _retryCount;
        return this;
    }

    public ApiRequest setUrl(String _url) {
        url = _url;
        return this;
    }

    public void addHeader(String key, String value) {
        headers.add(new NameValuePair(key, value));
    }

    public void addPart(RequestPart part) {
        parts.add(part);
    }

    /**
     * Returns the live list rather than a copy, so caller changes show up in the request and in
     * the next parcel write; getHeaders and getQueryParams below behave the same way.
     */
    public List<RequestPart> getParts() {
        return parts;
    }

    public ApiRequest setTag(String _tag) {
        tag = _tag;
        return this;
    }

    public void addQueryParam(String key, String value) {
        queryParams.add(new NameValuePair(key, value));
    }

    public String getUrl() {
        return url;
    }

    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMethod() {
        return method;
    }

    public RequestBody getBody() {
        return body;
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public List<NameValuePair> getQueryParams() {
        return queryParams;
    }

    public String getTag() {
        return tag;
    }

    public boolean isCached() {
        return cached;
    }

    public boolean hasRawBody() {
        // Both null and "" count as no raw body, so either one makes this return false.
        return rawBody != null && !"".equals(rawBody);
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(tag);
        dest.writeString(method);
        dest.writeString(rawBody);
        dest.writeInt(retryCount);
        dest.writeByte((byte) (cached ? 1 : 0));
        dest.writeByte((byte) (followRedirects ? 1 : 0));

        // writeParcelable also records the body's class name, which readParcelable uses with the
        // RequestBody class loader to rebuild it.
        dest.writeParcelable(this.body, 0);
        dest.writeList(this.headers);
        dest.writeList(this.queryParams);
        dest.writeList(this.parts);
    }
}
