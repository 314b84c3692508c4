/*
 * Builds a multipart upload request on top of UploadRequest. Its fluent setters call the
 * superclass and return this, so calls can be chained. Files go into the shared params as
 * RequestPart entries. validate adds a one-file minimum to the superclass checks, initializeIntent
 * adds the UTF-8 flag to the Intent, and getTaskClass names MultipartUploadTask as the class that
 * runs the upload.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;

public class MultipartUploadBuilder extends UploadRequest {

    /**
     * Sent as the "multipartUtf8Charset" Intent extra; it stays false unless this public field is
     * set.
     */
    public boolean utf8Charset = false;

    public MultipartUploadBuilder(final Context context, final String serverUrl, final String wcuploadServiceExtensionClass) {
        super(context, serverUrl, wcuploadServiceExtensionClass);
    }

    @Override
    public MultipartUploadBuilder setChunkSize(final int chunkSize) {
        super.setChunkSize(chunkSize);
        return this;
    }

    @Override
    public MultipartUploadBuilder addHeader(String headerName, String headerValue) {
        super.addHeader(headerName, headerValue);
        return this;
    }

    public MultipartUploadBuilder addFileWithMetadata(String paramName, String filePath, String customFileName, String mimeType) throws FileNotFoundException {
        // The RequestPart constructor may throw FileNotFoundException, which then propagates out
        // of this builder.
        this.params.addFile(new RequestPart(paramName, filePath, customFileName, mimeType));
        return this;
    }

    @Override
    public void initializeIntent(Intent intent) {
        super.initializeIntent(intent);
        intent.putExtra("multipartUtf8Charset", this.utf8Charset);
    }

    @Override
    public MultipartUploadBuilder addParameter(String paramName, String value) {
        super.addParameter(paramName, value);
        return this;
    }

    @Override
    public Class getTaskClass() {
        return MultipartUploadTask.class;
    }

    public MultipartUploadBuilder addFile(final String paramName, final String filePath) throws FileNotFoundException {
        // Passes null for both the custom file name and the MIME type.
        this.addFileWithMetadata(paramName, filePath, null, null);
        return this;
    }

    @Override
    public void validate() throws MalformedURLException {
        // The superclass checks run first, so a malformed URL is reported before a missing file.
        super.validate();

        if (this.params.getFiles().isEmpty()) {
            throw new IllegalArgumentException("You have to add at least one file to upload");
        }
    }


}
