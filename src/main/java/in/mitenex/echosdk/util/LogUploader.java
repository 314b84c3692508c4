/*
 * Uploads the log files in the app's external cache directory to a log server in the background,
 * one at a time, as multipart POST requests. sendLogs picks the .enc and .txt files, sets the
 * shared isUploading flag and starts LogUploadAsync. The task closes the logger's current file,
 * skips or deletes files by size, and uploads the rest through MultipartUtilityV2. Each file is
 * deleted on success, and the run stops at the first failure. Only a run that gets through every
 * file stores its time, which isUploadPending compares against Constants.LOG_PERIOD to decide when
 * the next run is due.
 */
package in.mitenex.echosdk.util;

import android.content.Context;
import android.os.AsyncTask;

import com.drarinix.retrofit.ServerUrl;
import in.mitenex.echosdk.CommonHelper;
import in.mitenex.echosdk.Constants;
import in.mitenex.echosdk.EchoLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class LogUploader {

    public static final String TAG = "LogUploader";

    public static final String LOG_SERVER_URL = ServerUrl.of("https://logs.example:8087/fieldservice/upload");
    public static final String ESTL_PREF_LOG_TS="ESTL_logTs";
    public static final int MAX_FILE_SIZE = 10 * 1024 * 1024; //10MB

    /**
     * Time of the last complete upload run, in epoch milliseconds; 0 means it has not yet been
     * read from preferences in this process.
     */
    public static long lastUploadTime = 0;
    /**
     * Shared by sendLogs and the task: set before the task starts, and cleared on every way the
     * task ends, so at most one run is started at a time through sendLogs.
     */
    public static boolean isUploading = false;

    /**
     * Loads the last upload time lazily, falling back to the first launch time (scaled by 1000 to
     * match currentTimeMillis). Example: with a stored time of 1,000,000 and a period of 3,600,000
     * ms, this turns true once the clock reaches 4,600,000.
     */
    public static boolean isUploadPending(CommonHelper helper) {
        if (lastUploadTime == 0) {
            lastUploadTime = helper.prefGetLongValue(ESTL_PREF_LOG_TS, 0);
            if (lastUploadTime == 0)
                lastUploadTime = helper.getFirstLaunchTime() * 1000L;
        }
        return System.currentTimeMillis() >= lastUploadTime + Constants.LOG_PERIOD;
    }

    /**
     * Writes both the in-memory copy and the preference, so isUploadPending does not need to
     * re-read the preference later.
     */
    public static void storeLogUploadTime(CommonHelper helper, long ts) {
        lastUploadTime = ts;
        helper.prefStoreLongValue(ESTL_PREF_LOG_TS, lastUploadTime);
    }

    public void sendLogs(Context context) {
        try {
            if (!Constants.UPLOAD_LOG) {
                return;
            }
            if (isUploading) {
                EchoLogger.v(TAG, "Log upload already in progress");
                return;
            }
            // Android returns null here when shared storage is unavailable; in that case nothing
            // is uploaded and no message is logged.
            File path = context.getExternalCacheDir();
            if (path != null) {
                File fList[] = path.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        if (filename == null)
                            return false;
                        // The extension check ignores case, so "LOG.TXT" is accepted as well as
                        // "log.txt".
                        return filename.toLowerCase().endsWith(".enc") || filename.toLowerCase().endsWith(".txt");
                    }
                });

                if (fList != null && fList.length > 0) {
                    // Set before the task is queued, so a second call arriving before the
                    // background work begins returns early.
                    isUploading = true;
                    // The thread-pool executor lets the upload run alongside other AsyncTasks
                    // instead of waiting in the default serial queue.
                    new LogUploadAsync(context, fList).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    EchoLogger.d(TAG, "sendLogs: No log files available");
                }
            }
        } catch (Exception e) {
            // Clears the flag if listing the files or starting the task threw, so later calls are
            // not blocked.
            isUploading = false;
            e.printStackTrace();
        }
    }

    /**
     * Runs on the pool thread with the file list captured by sendLogs; its Boolean result is true
     * only if the loop finished over every file.
     */
    public static class LogUploadAsync extends AsyncTask<String, Void, Boolean> {

        public final Context context;
        public final File[] files;

        public LogUploadAsync(Context context, File[] files) {
            this.context = context;
            this.files = files;
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                String curFilename = EchoLogger.getCurrentFileName();
                for (File file : files) {
                    if (file.getName() != null && curFilename != null) {
                        // The file the logger is writing to is closed before upload; a new log
                        // file is created again when the run ends.
                        if (file.getName().compareTo(curFilename) == 0) {
                            EchoLogger.closeFile();
                        }
                    }
                    // File.length() is 0 for empty or missing files, and those are deleted without
                    // being sent.
                    if (file.length() <= 0) {
                        file.delete();
                        continue;
                    }
                    // Files of 10 MB or more are kept on disk and skipped on every run, logging
                    // this each time.
                    if (file.length() >= MAX_FILE_SIZE) {
                        EchoLogger.e(TAG, "File size is too big - " + file.length() + " " + file.getName());
                        continue;
                    }
                    int result = uploadFile(LOG_SERVER_URL, file);
                    switch (result) {
                        case 200:
                            file.delete();
                            break;
                        // Any non-200 code (600 or 700 from uploadFile) stops the run. The
                        // remaining files stay on disk and the upload time is not stored, so
                        // isUploadPending stays true.
                        default:
                            EchoLogger.createLogFile(context);
                            isUploading = false;
                            return false;
                    }
                }
                // Reached only when every file was deleted, skipped or uploaded.
                storeLogUploadTime(CommonHelper.getInstance(context), System.currentTimeMillis());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                EchoLogger.e(TAG, e.getMessage());
                return false;
            } finally {
                // Runs on every exit path, including the early failure return, so a fresh log file
                // always exists after the run.
                EchoLogger.createLogFile(context);
                isUploading = false;
            }
        }

        /**
         * Returns 200 when finish() succeeds, 700 on a socket timeout and 600 on any other
         * exception, including the IOException finish() throws for a non-OK HTTP status.
         */
        public int uploadFile(String url, File file) {
            int respCode;
            MultipartUtilityV2 on = null;
            try {
                on = new MultipartUtilityV2(url);
                on.addFilePart("file", file);
                on.finish();
                respCode = 200;
            } catch (SocketTimeoutException e) {
                EchoLogger.e(TAG, "Timeout in connecting to server");
                respCode = 700;
            } catch (Exception e) {
                EchoLogger.exception(TAG, e);
                respCode = 600;
            } finally {
                // Closes the stream and disconnects on every path, even though finish() already
                // did both on success; an IOException from close is ignored.
                if (on != null) {
                    try {
                        on.request.close();
                    } catch (IOException ignored) {
                    }
                    on.httpConn.disconnect();
                }
            }
            return respCode;
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            EchoLogger.createLogFile(context);
            isUploading = false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            EchoLogger.createLogFile(context);
            isUploading = false;
        }

        /**
         * Inner helper for one multipart request: the constructor opens the connection and output
         * stream, parts are written with addFilePart or addFormField, and finish() must be called
         * last to end the body and read the response.
         */
        public class MultipartUtilityV2 {
            public HttpURLConnection httpConn;

            public final String boundary;
            public DataOutputStream request;
            public final String crlf;
            public final String twoHyphens;

            public MultipartUtilityV2(String requestURL)
                    throws IOException {

                // Each part starts with "--" + boundary + CRLF, and the body ends with "--" +
                // boundary + "--", as the multipart/form-data header declares.
                boundary = "*****";
                crlf = "\r\n";
                twoHyphens = "--";
                URL url = new URL(requestURL);
                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setUseCaches(false);
                httpConn.setDoOutput(true); // indicates POST method
                httpConn.setDoInput(true);
                httpConn.setRequestMethod("POST");
                httpConn.setRequestProperty("Connection", "Keep-Alive");
                httpConn.setRequestProperty("Cache-Control", "no-cache");
                httpConn.setRequestProperty(
                        "Content-Type", "multipart/form-data;boundary=" + this.boundary);
                // Getting the output stream opens the connection, so network errors, including
                // timeouts, surface from the constructor.
                request = new DataOutputStream(httpConn.getOutputStream());
            }

            private String readStream(InputStream is) {
                StringBuilder result = new StringBuilder();
                try {
                    // Lines are joined with no separator between them.
                    BufferedReader in = new BufferedReader(new InputStreamReader(is));
                    String inputLine;
                    while ((inputLine = in.readLine()) != null) {
                        result.append(inputLine);
                    }
                } catch (IOException e) {
                    EchoLogger.exception(TAG, e);
                }
                return result.toString();
            }

            /**
             * The part's filename is the file name prefixed with "sdk/", so "app.txt" is sent as
             * "sdk/app.txt". The contents are copied in 4096-byte chunks, and the input stream is
             * closed even if a write fails.
             */
            public void addFilePart(String fieldName, File uploadFile)
                    throws IOException {
                String fileName = uploadFile.getName();
                request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
                request.writeBytes("Content-Disposition: form-data; name=\""
                        + fieldName + "\";filename=\""
                        + "sdk/" + fileName + "\"" + this.crlf);
                request.writeBytes(this.crlf);

                FileInputStream fileInputStream = new FileInputStream(uploadFile);
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                try {
                    while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                        request.write(buffer, 0, bytesRead);
                    }
                } finally {
                    fileInputStream.close();
                }
            }

            /**
             * Writes a text/plain part whose value is followed by CRLF, then flushes.
             */
            public void addFormField(String name, String value) throws IOException {
                request.writeBytes(this.twoHyphens + this.boundary + this.crlf);
                request.writeBytes("Content-Disposition: form-data; name=\"" + name + "\"" + this.crlf);
                request.writeBytes("Content-Type: text/plain; charset=" + "UTF-8" + this.crlf);
                request.writeBytes(this.crlf);
                request.writeBytes(value + this.crlf);
                request.flush();
            }

            /**
             * Ends the body with CRLF and the closing boundary, then closes the output stream
             * before reading the status. On HTTP 200 it returns the body with a newline after each
             * line; any other status becomes an IOException.
             */
            public String finish() throws IOException {
                request.writeBytes(this.crlf);
                request.writeBytes(this.twoHyphens + this.boundary + this.twoHyphens + this.crlf);
                request.flush();
                request.close();
                int status = httpConn.getResponseCode();
                if (status == HttpURLConnection.HTTP_OK) {
                    InputStream responseStream = new
                            BufferedInputStream(httpConn.getInputStream());
                    BufferedReader responseStreamReader =
                            new BufferedReader(new InputStreamReader(responseStream));
                    String line = "";
                    StringBuilder stringBuilder = new StringBuilder();
                    while ((line = responseStreamReader.readLine()) != null) {
                        stringBuilder.append(line).append("\n");
                    }
                    responseStreamReader.close();
                    String response = stringBuilder.toString();
                    httpConn.disconnect();
                    return response;
                } else {
                    throw new IOException("Server returned non-OK status: " + status);
                }
            }
        }
    }
}
