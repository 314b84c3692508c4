/*
 * Filters upload-service broadcasts down to one upload and relays them to a single UploadCallback.
 * The overridden receiver hooks unpack UploadInfo and ServerResponse and call the String-id
 * overloads. Those forward only when the broadcast's id equals the stored uploadId and a listener
 * is set. setUploadId must run before the upload reports, because a null uploadId never matches.
 * Cancellation is reported through onError with a plain Exception.
 */
package com.drarinix.NewUi.UploadService;

import android.content.Context;

import net.gotev.uploadservice.ServerResponse;
import net.gotev.uploadservice.UploadInfo;
import net.gotev.uploadservice.UploadServiceBroadcastReceiver;

public class SingleUploadBroadcastReceiver extends UploadServiceBroadcastReceiver
{
	/**
	 * Receives events for the one upload this receiver tracks; each method runs only after the id
	 * check passes.
	 */
	public interface UploadCallback
	{
		public void onPercent(int percent) ;
		public void onSuccess();

		public void onError(Exception e);

		public void onProgress(long l, long l1);
		public void onResponse(int code, byte[] response);
	}

	public UploadCallback listener;
	public String uploadId ;
	/**
	 * set to null if you no longer wish to be notified of updates.
	 */
	public void setListener(UploadCallback listener) {
		this.listener = listener;
	}

	public void onSuccess(String uploadId)
	{
		if(uploadId.equals(this.uploadId))
		{
			if(listener!=null)
				listener.onSuccess();
		}
	}

	public void onProgress(String uploadId, int progress)
	{
		if(uploadId.equals(this.uploadId))
		{
			if(listener!=null)
				listener.onPercent(progress);
		}
	}

	public void onCompleted(String uploadId, int code, byte[] response) {
		if(uploadId.equals(this.uploadId))
		{
			if(listener!=null)
				listener.onResponse(code,response);
		}
	}

	public void onProgress(String uploadId, long uploadedBytes, long totalBytes)
	{
		if(uploadId.equals(this.uploadId))
		{
			if(listener!=null)
				listener.onProgress(uploadedBytes,totalBytes);
		}
	}

	public void onError(String uploadId, Exception exception)
	{
		if(uploadId.equals(this.uploadId))
		{
			if(listener!=null)
				listener.onError(exception);
		}
	}

	@Override
	public void onProgress(Context context, UploadInfo uploadInfo)
	{
		// Every progress broadcast produces two callbacks, the percent first and then the uploaded
		// and total bytes.
		onProgress(uploadInfo.getUploadId(), uploadInfo.getProgressPercent());
		onProgress(uploadInfo.getUploadId(), uploadInfo.getUploadedBytes(), uploadInfo.getTotalBytes());
	}

	@Override
	public void onError(Context context, UploadInfo uploadInfo, ServerResponse serverResponse, Exception exception)
	{
		onError(uploadInfo.getUploadId(), exception);
	}

	@Override
	public void onCompleted(Context context, UploadInfo uploadInfo, ServerResponse serverResponse)
	{
		// A completed upload reports through onResponse with the raw HTTP code and body, so the
		// callback decides whether that code counts as success.
		onCompleted(uploadInfo.getUploadId(), serverResponse.getHttpCode(), serverResponse.getBody());
	}

	@Override
	public void onCancelled(Context context, UploadInfo uploadInfo)
	{
		onError(uploadInfo.getUploadId(), new Exception("Upload cancelled"));
	}

	public void setUploadId(String uploadId)
	{
		this.uploadId = uploadId;
	}
}
