/*
 * Gates file uploads behind a rate limiter. selectFiles asks the limiter whether a call may
 * proceed at the current nanoTime and uploads only if allowed. It then reports success or failure
 * back to the limiter, which decides whether later calls may run. create wires a default limiter
 * from a backoff policy and a retry limit.
 */
package unnamed;

import java.io.File;
import java.util.List;

public class RateLimitedUploader implements FileSelector {

    public final FileUploader uploader;
    public final RateLimiter rateLimiter;

    public RateLimitedUploader(FileUploader uploader, RateLimiter rateLimiter) {
        this.uploader = uploader;
        this.rateLimiter = rateLimiter;
    }

    public static RateLimitedUploader create(FileUploader uploader) {
        BackoffPolicy backoffPolicy = new BackoffPolicy(new RetryInterval(1000L, 8), 0.1);
        RetryLimit retryLimit = new RetryLimit(5);
        SequencePosition retryStrategy = new SequencePosition(backoffPolicy, retryLimit);
        RateLimiter rateLimiter = new RateLimiter(retryStrategy);
        return new RateLimitedUploader(uploader, rateLimiter);
    }

    @Override
    public boolean selectFiles(List<File> files) {
        // The same timestamp serves both the check and the failure record, so a failure is stamped
        // at the start of the attempt, not after the upload returns.
        long currentTime = System.nanoTime();
        
        if (!rateLimiter.canProceed(currentTime)) {
            // A blocked call returns false without uploading, the same value a failed upload
            // gives, so callers can't tell the two apart.
            return false;
        }
        
        boolean success = uploader.upload(files);
        
        if (success) {
            rateLimiter.onSuccess();
        } else {
            rateLimiter.onFailure(currentTime);
        }
        
        return success;
    }
}
