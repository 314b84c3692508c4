/*
 * Declares four ad kinds: video and rewarded video, each also in an async form.
 */
package unnamed;

public enum AdType
{
    VIDEO_AD,
    VIDEO_AD_ASYNC,
    VIDEO_REWARDED_AD,
    VIDEO_REWARDED_AD_ASYNC
}
