/*
 * Recycles resources on the main thread without letting recycling nest: a dispatch arriving while
 * another resource is being recycled is posted as message 1 to the main handler, and
 * CallbackHandler recycles it on a later loop pass.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

public class MainThreadDispatcher {
	public boolean isDispatching;
	public final Handler mainHandler = new Handler(Looper.getMainLooper(), new CallbackHandler());

	public void dispatch(Resource<?> resource) {
		Util.assertMainThread();
		if(isDispatching) {
			mainHandler.obtainMessage(1, resource).sendToTarget();
		}
		else {
			isDispatching = true;
			resource.recycle();
			isDispatching = false;
		}
	}

	public static class CallbackHandler implements Handler.Callback {
		@Override
		public boolean handleMessage(Message message) {
			if(message.what == 1) {
				Resource resource = (Resource)message.obj;
				resource.recycle();
				return true;
			}
			return false;
		}
	}

}
