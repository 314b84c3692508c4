/*
 * Parcelable snapshot of one upload's state: its id, status and error, the byte counts, and the
 * server's response code and body. Setters return the same instance so calls can be chained.
 * toBroadcastIntent wraps the object as the "broadcastData" extra of an intent whose action comes
 * from UploadService. The parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so both must change together.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import net.gotev.uploadservice.UploadService;

public class UploadInfo implements android.os.Parcelable {
    public enum UploadStatus {
        IN_PROGRESS, ERROR, COMPLETED, CANCELLED
    }
    public UploadStatus status;
    public Exception error;
    public int responseCode;
    /**
     * Starts as an empty array, so a freshly built object parcels a zero-length body.
     */
    public byte[] responseBody = new byte[0];

    public String uploadId;

    public long uploadedBytes;
    public long totalBytes;

    /**
     * Gets the upload id of this upload.
     * @return upload id string
     */
    public String getUploadId() {
        return uploadId;
    }

    /**
     * Gets the progress percent, from 0 to 100
     * @return progress percent
     */
    public int getProgress() {
        // A zero total returns 0 instead of dividing by zero, which would throw
        // ArithmeticException in long division.
        if (this.totalBytes == 0) {
            return 0;
        }
        // Multiplying before dividing keeps precision: 250 of 1000 bytes gives 250*100/1000 = 25.
        // Integer division truncates, so 999 of 1000 bytes gives 99, not 100.
        return ((int) (this.uploadedBytes * 100 / this.totalBytes));
    }

    public long getUploadedBytes() {
        return uploadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public UploadStatus getStatus() {
        return status;
    }

    public UploadInfo setStatus(final UploadStatus status) {
        this.status = status;
        return this;
    }

    public UploadInfo setError(final Exception error) {
        this.error = error;
        return this;
    }

    public UploadInfo setUploadId(final String uploadId) {
        this.uploadId = uploadId;
        return this;
    }

    public UploadInfo setUploadedBytes(final long uploadedBytes) {
        this.uploadedBytes = uploadedBytes;
        return this;
    }

    public UploadInfo setTotalBytes(final long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public UploadInfo setResponseCode(final int responseCode) {
        this.responseCode = responseCode;
        return this;
    }

    public UploadInfo setResponseBody(final byte[] responseBody) {
        this.responseBody = responseBody;
        return this;
    }

    public UploadInfo() {}

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UploadInfo> CREATOR = new Parcelable.Creator<UploadInfo>() {
        @Override
        public UploadInfo createFromParcel(Parcel source) {
            return new UploadInfo(source);
        }

        @Override
        public UploadInfo[] newArray(int size) {
            return new UploadInfo[size];
        }
    };

    public UploadInfo(Parcel source) {
        this.uploadId = source.readString();
        // The status travels as its ordinal, so reordering the enum constants changes how parcels
        // decode.
        this.status = UploadStatus.values()[source.readInt()];
        // The error is written with writeSerializable, so the reader gets a deserialized copy, not
        // the same instance.
        this.error = (Exception) source.readSerializable();
        this.uploadedBytes = source.readLong();
        this.totalBytes = source.readLong();
        this.responseCode = source.readInt();
        // The length is written just before the bytes, so the array can be sized before
        // readByteArray fills it; readByteArray requires the two sizes to match.
        this.responseBody = new byte[source.readInt()];
        source.readByteArray(this.responseBody);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uploadId);
        dest.writeInt(this.status.ordinal());
        dest.writeSerializable(this.error);
        dest.writeLong(this.uploadedBytes);
        dest.writeLong(this.totalBytes);
        dest.writeInt(this.responseCode);
        dest.writeInt(this.responseBody.length);
        dest.writeByteArray(this.responseBody);
    }

    /**
     * Gets an intent to be used to broadcast this UploadInfo object
     * @return broadcast intent
     */
    public Intent toBroadcastIntent() {
        Intent intent = new Intent(UploadService.b());
        intent.putExtra("broadcastData", this);
        return intent;
    }

    /**
     * Gets the stored error, if any.
     * @return stored exception or null
     */
    public Exception getError() {
        return error;
    }
}
