/*
 * Rolls the log file over on a timer by switching the given Toggleable on if it is off, logging
 * the attempt and catching any exception.
 */
package unnamed;

import android.content.Context;

public class FileRollOverTask implements Runnable
{
    public final Context context;
    public final Toggleable fileRollOver;


    public FileRollOverTask(Context context, Toggleable fileRollOver)
    {
        this.context = context;
        this.fileRollOver = fileRollOver;
    }

    @Override
    public void run()
    {
        try
        {
            LogHelper.logInfo(context, "Performing time based file roll over.");
            if (!fileRollOver.isChecked())
                fileRollOver.toggle();
        } catch (Exception e)
        {
            LogHelper.logError(context, "Failed to roll over file", e);
        }
    }
}
