package in.mitenex.echosdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Logger class that handles all logging in the SDK
 */
public class EchoLogger {

    /**
     * encryptLog has an empty body, so this changes only by direct assignment.
     */
    public static Boolean encrypt = true;
    /**
     * These values equal android.util.Log's priorities, so log passes level straight to
     * Log.println.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    /**
     * With ERROR as the default, v, d, i, w and t messages are dropped.
     */
    public static int mLogLevel = ERROR;

    // Public key used to encrypt the log file
    public static final String PUBLIC_KEY = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAh1s2KnmP/ru8teFyldM3e/AsbvqUCqM5yWiqq/giqfqIHxedvuJ018h84qvjIL4BmYRKDbit5z4w9FrFCvY+VKHm57DRMSjjvbR6rs4hzo3aBi3I8GPDcRD7vmy6lxswx/ZdpogRI2TdESH/KRfjtWnjm0rPBsWxabsMwdZOIWDcj1q0GdKU31naQ7yIWZAnNzTv1m79zzODxf0R5zIg2RAEzBusCv3yNN2zVY0Vv44fBcixmRsb5Ej27s0B4Apf1ByqtcaGz20gb5zsHgocELVuTu7wLlBO6mLbLXCgLQ4+LxWN9ErUS1CuVrvlgFaOSieh6YH2+iIfaLlligz4vd+HLzm0/qhCRT8Z53JlDFtY/XAZ6uJh1YB72Him3RU35gu7Pl7L/rnzfTtDqOHaVLWM14ZkoeL1aeTbHfNnlVxfRzG5rr/T4/bY3w64h3N6oJcZLcqOw0IluaBGDnWEefnnjnXsPAduPFO8In/4ZsN1Qp/c4KOLRUxR4j0XyOxngb1Vw10ytLHcLX8c1397c78GZ16xp+Dh4MUZJtXka+fB2T7CmRxvq9L6arqkDmVVjr6+rzN6RqeZQI2bYoHHJ9syLhESjlxHaIb4mJQQ5voQxgRd+j2mbdCLywTTmjc9qp7g235WMro+Ca1iH8OKbYBlq7W/bfFt6uSVOsPEfokCAwEAAQ==\n";

    public static final String TAG = "LR";
    public static boolean mDisableLogging = false;
    public static boolean mFileLogging = false;
    /**
     * enableConsoleLogging has an empty body, so console output needs this field set directly.
     */
    public static boolean mConsoleLogging = false;
    public static String mFileName = null;
    public final static SimpleDateFormat mDateFormatter = new SimpleDateFormat(
            "dd/MM/yyyy hh:mm:ss aa", Locale.getDefault());

    /**
     * Per-tag switch. Tags that are absent count as enabled.
     */
    public static final ConcurrentHashMap<String, Boolean> mModuleSetting
            = new ConcurrentHashMap<>();
    public static final SimpleDateFormat mListenerDateFormatter =
            new SimpleDateFormat("hh:mm:ss", Locale.getDefault());


    // App TAG
    public static String AppTag = "ESTL";

    //endregion Member


    /**
     * Sets application Tag filed in log, defaults to ESTL
     * Note: generally sdk-name
     *
     * @param appName Application Tag
     */
    public static void setApplicationTag(String appName) {
        if (appName != null) {
            AppTag = appName;
        }
    }


    /**
     * Does nothing; logs stay encrypted.
     * @param flag 1/0 true/false
     */
    public static void encryptLog(boolean flag) {
    }


    // region Variables for FileLogging
    public static FileOutputStream mLogfileHandle = null;
    public static FileOutputStream out;
    public static RSAPublicKey publicKey;

    /**
     * Enables log to be written to a file
     */
    public static void enableFileLogging() {
        mFileLogging = true;
    }

    /**
     * Disable the logging to a file.
     */
    public static void disableFileLogging() {
        mFileLogging = false;
    }

    /**
     * Does nothing; console logging stays disabled.
     */
    public static void enableConsoleLogging() {
    }

    /**
     * Disable logging to console
     */
    public static void disableConsoleLogging() {
        mConsoleLogging = false;
    }

    /**
     * Writes to output log file
     *
     * @param buffer byte array to be written
     */
    public static void writeToFile(byte[] buffer) {
        // Write failures are printed and swallowed, never rethrown.
        try {
            if ((mLogfileHandle) != null) {
                mLogfileHandle.write(buffer);
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }


    /**
     * Adds blank lines to file
     */
    public static void addBlankLine() {
        if (mFileLogging && (mLogfileHandle != null)) {
            try {
                if (encrypt) {
                    encryptText("\n");
                } else
                    writeToFile("\n".getBytes());
            } catch (Exception x) {
                x.printStackTrace();
            }
        }
    }


    /**
     * Closes log file
     */
    public static void closeFile() {
        if (mLogfileHandle == null) {
            return;
        }
        try {
            mLogfileHandle.flush();
            mLogfileHandle.close();
        } catch (Exception x) {
            x.printStackTrace();
        } finally {
            // Nulling the handle lets the next createLogFileOnDevice open a new file.
            mLogfileHandle = null;
        }
    }


    /**
     * Send message to listener
     *
     * @param message thr message to be send
     * @return void
     */
    public static void listenerMessage(String message) {
    }


    /**
     * Creates a log file on device with the default name
     * @param context Activity context
     * @return true if successfully created the file
     */
    public static boolean createLogFile(Context context) {
        try {
            return createLogFileOnDevice(context, null);
        } catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Creates a log file on device with custom name
     * @param context  Activity context
     * @param filename alternate name of log file
     * @return true if successfully created the file
     */
    @SuppressLint("HardwareIds")
    public static boolean createLogFileOnDevice(Context context, String filename) {
        if (mDisableLogging || !mFileLogging) {
            return false;
        }
        // Once a file is open, a null or same name (case-insensitive) returns true, and a
        // different name returns false.
        if (mLogfileHandle != null) {
            // already create
            if ((filename != null) && (!filename.equalsIgnoreCase(mFileName))) {
                w(TAG, "Same application trying to open " + "different log files");
                return false;
            }
            return true;
        }

        if (filename == null) {
            String packageName = context.getApplicationContext().getPackageName();
            // Keeps the text after the last dot, e.g. "com.example.app" gives "app". With no dot,
            // idx is -1 and the whole name is kept.
            int idx = packageName.lastIndexOf('.');
            String applicationName  = packageName.substring(idx + 1, packageName.length());
            SimpleDateFormat sdf = new SimpleDateFormat("dd_MM_yyyy_HH_mm_ss", Locale.getDefault());
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // The extension reflects encrypt at creation time.
            String encryptEx = (!encrypt) ? ".txt" : ".enc";
            filename = applicationName + "_" + androidId + "_" + sdf.format(new Date()) + encryptEx;
        }

        // mFileName is set even when no file gets opened below.
        mFileName = filename;

        if (context == null) {
            return false;
        }
        try {
            File file = context.getExternalCacheDir();
            // The external cache dir may be null or unwritable. The handle then stays null, so
            // no header is written and the method returns false.
            if ((file != null) && file.canWrite()) {
                file = new File(file, mFileName);
                // Append mode: reopening an existing name adds to that file.
                mLogfileHandle = new FileOutputStream(file, true/* append mode ON */);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // The key is loaded before the header lines because they go through encryptText when
        // encrypt is true.
        publicKey = (RSAPublicKey) loadPublicKey();
        if (mLogfileHandle != null && mFileName != null && !mFileName.isEmpty()) {
            // Date
            Date d = new Date(1573542887387L);
            String msg;
            synchronized (mDateFormatter) {
                msg = " Build date   - " + mDateFormatter.format(d);
            }
            logInFile("HEADER", msg);
            // Library Version
            msg = " Sdk Version  - " + String.valueOf(2.26F);
            logInFile("HEADER", msg);
            // Application Version
            String appVersion = "";
            try {
                appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                msg = " App Version  - " + appVersion;
                logInFile("HEADER", msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // OS Version
            msg = " Os Version   - " + Build.VERSION.RELEASE;
            logInFile("HEADER", msg);
            // Model
            msg = " Model        - " + Build.MANUFACTURER + " - " + Build.MODEL;
            logInFile("HEADER", msg);
            // Type
            msg = " Version name - 2.2.6" +
                    " - Number - 4" +
                    " - Type - " + "release";
            logInFile("HEADER", msg);
            return true;
        } else {
            Log.e(TAG, "Can't open log file " + mFileName);
        }
        return false;
    }


    public static Key loadPublicKey() {
        try {
            byte[] arr = getKeyBytes();
            X509EncodedKeySpec specificSpecificKeySpec = new X509EncodedKeySpec(arr);
            KeyFactory keyFactoryInstance = KeyFactory.getInstance("RSA");
            if (keyFactoryInstance != null) {
                return keyFactoryInstance.generatePublic(specificSpecificKeySpec);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException specificSpecificException) {
            System.out.println("loading public key failed.");
            specificSpecificException.printStackTrace();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        return null;
    }

    public static byte[] getKeyBytes() {
        return Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
    }

    /**
     * Ceiling split, e.g. "abcdefg" with size 3 gives "abc", "def", "g". An empty string gives an
     * empty array, and size 0 throws ArithmeticException.
     */
    public static String[] splitByNumber(String str, int size) {
        int splitCount = str.length() / size;
        if (str.length() % size != 0) {
            splitCount++;
        }
        String array[] = new String[splitCount];
        for (int index = 0; index < splitCount; ++index) {
            int startIndex = index * size;
            int endIndex = Math.min(size * (index + 1), str.length());
            array[index] = str.substring(startIndex, endIndex);
        }
        return array;
    }

    public static void encryptText(String text) {
        if (text == null) {
            return;
        }
        // OAEP with SHA-1 accepts at most the key's byte length minus 42 bytes per block. Text is
        // cut into 465-character pieces.
        String[] blocks = splitByNumber(text, 465);
        for (String block : blocks) {
            try {
                byte[] arr;
                // 465 characters can exceed 465 bytes when they are multibyte. Pieces of 470 bytes
                // or more are cut again into 155-character parts, which stay under 470 bytes.
                if (block.getBytes().length < 470) {
                    arr = encrypt(block.getBytes());
                    if (arr != null)
                        writeToFile(arr);
                } else {
                    for (String part : splitByNumber(block, 155)) {
                        arr = encrypt(part.getBytes());
                        if (arr != null)
                            writeToFile(arr);
                    }
                }
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | IllegalBlockSizeException |
                    BadPaddingException nsaException) {
                nsaException.printStackTrace();
            }
        }
    }

    public static byte[] encrypt(byte[] text) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        // With no loaded key this returns null and encryptText writes nothing.
        if (publicKey != null) {
            // Each RSA block encrypts to exactly the key's byte length, so the file is a run of
            // fixed-size blocks that a reader must split by key size.
            Cipher encryptCipherInstance = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding");
            encryptCipherInstance.init(Cipher.ENCRYPT_MODE, publicKey);
            return encryptCipherInstance.doFinal(text);
        }
        return null;
    }

    public static void logInFile(String tag, String text) {
        // Writes directly, skipping the level, module and sink checks in log. The header lines
        // rely on this.
        if (mDisableLogging || mLogfileHandle == null) {
            return;
        }

        try {
            // Line shape is "dd/MM/yyyy hh:mm:ss aa:pid:tid :tag: text". hh is 12-hour, so the
            // AM/PM marker is needed.
            String stamp;
            synchronized (mDateFormatter) {
                stamp = mDateFormatter.format(new Date());
            }
            String data = stamp + ":" + android.os.Process.myPid() + ":" + android.os.Process.myTid() +
                    " :" + tag + ": " + text + "\n";
            if (encrypt)
                encryptText(data);
            else
                writeToFile(data.getBytes());
        } catch (Exception x) {
            x.printStackTrace();
        }
    }


    //endregion


    /**
     * writes message of Exception type to log file and logcat
     *
     * @param tag the tag for message
     * @param t   The Throwable object for parsing the message
     * @return void
     */
    public static void exception(String tag, Throwable t) {
        // The stack trace is logged at ERROR, so it passes the default level.
        String message = Log.getStackTraceString(t);
        e(tag, message);
    }


    /**
     * Logs the message to logcat with label error
     *
     * @param tag the tag associated iwth message
     * @param msg the string to be logged
     * @return void
     */
    public static void e(String tag, String msg) {
        log(ERROR, tag, msg);
    }


    /**
     * Logs the message to logcat with label Warn
     *
     * @param tag the tag associated iwth message
     * @param msg the string to be logged
     */
    public static void w(String tag, String msg) {
        log(WARN, tag, msg);
    }


    /**
     * Logs the message to logcat with label Info
     *
     * @param tag the tag associated iwth message
     * @param msg the string to be logged
     */
    public static void i(String tag, String msg) {
        log(INFO, tag, msg);
    }


    /**
     * Logs the message to logcat with label Debug
     *
     * @param tag the tag associated iwth message
     * @param msg the string to be logged
     */
    public static void d(String tag, String msg) {
        log(DEBUG, tag, msg);
    }


    /**
     * Logs the message to logcat with label Verbose
     *
     * @param tag the tag associated iwth message
     * @param msg the string to be logged
     */
    public static void v(String tag, String msg) {
        log(VERBOSE, tag, msg);
    }


    /**
     * Logs message with Trace details
     *
     * @param tag tag associated with the log
     * @param msg messageo be logged
     */
    public static void t(String tag, String msg) {
        String message = "TRACE: " + msg;
        // Logged at WARN, so it is dropped under the default ERROR level.
        log(WARN, tag, message);
    }


    /**
     * Sets log level
     *
     * @param level the log level
     */
    public static void setLogLevel(int level) {
        // Accepts only 2 through 6; anything else throws.
        if (VERBOSE <= level && level <= ERROR) {
            mLogLevel = level;
        } else {
            throw new IllegalArgumentException("Log level must be one of VERBOSE, DEBUG, INFO, WARN, or ERROR");
        }
    }


//endregion Log methods


    /**
     * Final method that logs the messages to console as well as file
     *
     * @param level   log level
     * @param tag     tag associated with message
     * @param message message to be logged
     */
    public static void log(int level, String tag, String message) {

        // A message passes when level >= mLogLevel and at least one sink is on. For example, v (2)
        // is dropped under WARN (5).
        if (mDisableLogging || (mLogLevel > level) || (!mConsoleLogging && !mFileLogging)) {
            return;
        }

        Boolean moduleSetting = true;
        if ((mModuleSetting != null) && (mModuleSetting.containsKey(tag))) {
            moduleSetting = mModuleSetting.get(tag);
        }

        // An explicit false mutes the tag at every level.
        if ((moduleSetting != null) && (!moduleSetting)) {
            return;
        }

        // A null message is logged as the text "null".
        final String lMessage = (message == null) ? "null" : message;
        if (mConsoleLogging) {
            Log.println(level, AppTag + ": " + tag, lMessage);
        }
        if (mFileLogging) {
            logInFile(tag, lMessage);
        }

        listenerMessage(lMessage);
    }


    /**
     * Sets log configuration for a particular TAG
     *
     * @param logTag  tag associated with message
     * @param enabled true sets loggin true of false
     */
    public static void setModuleSettings(String logTag, Boolean enabled) {

        if ((mModuleSetting == null) || (logTag == null) || (logTag.isEmpty())) {
            return;
        }

        // ConcurrentHashMap rejects null values, so a null enabled throws NullPointerException
        // here.
        mModuleSetting.put(logTag, enabled);
        Log.v(TAG, "Setting logging for module " + logTag + " to " + enabled + ". Now set is "
                + mModuleSetting.entrySet().toString());

    }


    /**
     * Returns the name of log file that the application is writing to
     * @return name of log file created
     */
    public static String getCurrentFileName() {
        return mFileName;
    }


    /**
     * Listener for new log messages
     */
    public static EchoSdk.EchoLogListener mLogListener = null;


    /**
     * Set listener to handle new log messages
     *
     * @param listener callback for new messages
     */
    public static void setListener(EchoSdk.EchoLogListener listener) {
    }


    /**
     * Removes the listener for messages
     */
    public static void removeListener() {
    }
}
//endregion: --------------    Class methods         ----------------
