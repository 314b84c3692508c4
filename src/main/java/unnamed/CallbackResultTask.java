/*
 * Wraps a FetchRequest as a ResourceTask: on delivery it hands the request's result to the
 * ResultCallback, and its size is that same result measured through ObjectPools.sizeOf.
 */
package unnamed;

public class CallbackResultTask extends ResourceTask<FetchRequest> {

    public final ResultCallback callback;

    public CallbackResultTask(FetchRequest request, ResultCallback callback) {
        super(request);
        this.callback = callback;
    }

    @Override
    public void deliverResult() {
        this.callback.onResult(this.request.getResult());
    }

    @Override
    public int getSize() {
        return ObjectPools.sizeOf(this.request.getResult());
    }
}
