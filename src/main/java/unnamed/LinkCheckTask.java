/*
 * Posts the task's data and identifier to the Offers/sdk_linkchecker_result endpoint on a
 * background thread. The reply is parsed into a SimpleResponseMessage kept in response.
 * doInBackground returns true when posting and parsing finish without an exception, and false
 * otherwise. onPostExecute then hands that flag to handleResult on the main thread, which checks
 * the reply's status.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import com.ayetstudios.publishersdk.messages.SimpleResponseMessage;

public class LinkCheckTask extends AsyncTask<String, Integer, Boolean> {

    public Activity activity;
    public String data, identifier = "";
    public SimpleResponseMessage response;

    public LinkCheckTask(Activity activity, String data,String identifier) {
        this.activity = activity;
        this.data = data;
        this.identifier =identifier;
    }

    @Override
    public void onCancelled() {
    }

    @Override
    public Boolean doInBackground(String... params) {

            return checkLink(params);

    }

    public Boolean checkLink(String... params) {

        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        ResponseParser parser;
        try {

            String sendParams = "";

            sendParams += ApiClient.param("data", data);
            sendParams += ApiClient.param("identifier", identifier);
            String responseBody = ApiClient.post(activity, "Offers/sdk_linkchecker_result", sendParams);
            parser = new ResponseParser();

            response = parser.parse(responseBody, SimpleResponseMessage.class);


                return true;



        } catch (Exception e) {
            // Any exception from posting or parsing becomes false, and response keeps its earlier
            // value, which is null on a new task.
            return false;
        }

    }

    @Override
    public void onPostExecute(Boolean result) {
        handleResult(result);
    }

    public void handleResult(Boolean value) {

        // Coming from onPostExecute, value is never null, because checkLink returns only a literal
        // true or false.
        if(value && response!=null){
            if(response.getStatus().equals("success")){

            }
        }

    }
}
