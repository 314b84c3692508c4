/*
 * An exception type whose constructors only pass an optional CrossPromoAd on to BaseException.
 */
package unnamed;

public class TrackedRequest extends BaseException {
	
	public TrackedRequest() {
		super();
	}
	public TrackedRequest(CrossPromoAd offerInfo) {
		super(offerInfo);
	}

}
