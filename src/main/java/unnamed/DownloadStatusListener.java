/*
 * Turns download callbacks into statuses in the shared DownloadRegistry. A start marks the task's
 * key as downloading. A failure or completion marks it failed or ready and then removes the task
 * by its id. Each callback looks the task up first and does nothing once the registry no longer
 * has it, so a repeated failure or completion after removal is ignored.
 */
package unnamed;

public class DownloadStatusListener implements DownloadListener {

    @Override
    public void onDownloadStarted(int taskId) {

        DownloadTask task = DownloadRegistry.getInstance().getTask(taskId);
        if (task != null) {
            DownloadRegistry.getInstance().setStatus(task.getKey(), DownloadStatus.STATUS_DOWNLOADING);
        }
    }


    @Override
    public void onDownloadFailed(int taskId) {
        DownloadTask task = DownloadRegistry.getInstance().getTask(taskId);
        if (task != null) {
            DownloadRegistry.getInstance().setStatus(task.getKey(), DownloadStatus.STATUS_FAILED);
            DownloadRegistry.getInstance().removeTask(taskId);
        }
    }

    @Override
    public void onDownloadCompleted(int taskId) {
        DownloadTask task = DownloadRegistry.getInstance().getTask(taskId);
        if (task != null) {
            DownloadRegistry.getInstance().setStatus(task.getKey(), DownloadStatus.STATUS_READY);
            DownloadRegistry.getInstance().removeTask(taskId);
        }
    }
}
