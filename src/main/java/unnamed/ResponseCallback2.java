/*
 * Receives a success flag together with a response of the ResponseMessage subtype the implementer
 * picks.
 */
package unnamed;

import com.ayetstudios.publishersdk.messages.ResponseMessage;

public interface ResponseCallback2<T extends ResponseMessage> {

   void onResult(boolean success, T response);
}
