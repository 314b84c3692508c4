package unnamed;

/**
 * A callback whose success and error handlers take Integer ids and do nothing; subclasses override
 * the ones they need.
 */
public class IntegerCallback {

	public void onSuccess(Integer id) {

	}
	
	public void onError(Integer errorID) {
	}

}
