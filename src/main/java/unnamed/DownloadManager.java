/*
 * Feeds download requests to a single DownloadThread, which is started in the constructor and
 * takes from the same LinkedBlockingQueue. enqueue rejects a null request with
 * IllegalArgumentException and any request after release with IllegalStateException. release acts
 * only once: it drops requests still queued and then quits the thread.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

public class DownloadManager {
	public final LinkedBlockingQueue<DownloadRequest> requestQueue;
	public final DownloadThread downloadThread;
	public boolean released;

	public DownloadManager() {
		requestQueue = new LinkedBlockingQueue<DownloadRequest>();
		released = false;
		downloadThread = new DownloadThread(requestQueue);
		downloadThread.start();
	}

	public void release() {
		if (released)
			return;
		released = true;
		requestQueue.clear();
		downloadThread.quit();
	}

	public void enqueue(DownloadRequest downloadRequest) {
		if (downloadRequest == null)
			throw new IllegalArgumentException(
					"downloadRequest cannot be null");
		if (released)
			throw new IllegalStateException(
					"DownloadManager was already released");
		requestQueue.add(downloadRequest);
	}
}
