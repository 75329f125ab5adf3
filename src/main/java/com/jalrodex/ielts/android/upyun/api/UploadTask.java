/*
 * Uploads a recording file in the background through the storage service's form API and reports
 * the outcome. doInBackground builds a signed policy, posts the file with a blocking client and
 * keeps the returned file URL when the response code is 200. It returns 1 when a URL was kept and
 * 0 otherwise. onPostExecute then stores the URL through ToolsUpdateAudio on success, and calls
 * the callback with the view id and the result in both cases.
 */
package com.jalrodex.ielts.android.upyun.api;

import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.jalrodex.ielts.android.common.communication.CallBackInterfaceZdy;
import com.jalrodex.ielts.android.common.util.ToolsUpdateAudio;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;

/**
 * 又拍云表单上传：把录音文件上传到又拍云存储，成功后保存文件的URL
 */
public class UploadTask extends AsyncTask<Void, Void, Integer> {
	private static final String API_URL = "http://v0.api.upyun.com/";// 又拍云表单API
	private static final String BUCKET = "YOUR_UPYUN_BUCKET";// 空间名
	private static final String FORM_SECRET = "YOUR_UPYUN_FORM_SECRET";// 表单API密钥
	private static final String BUCKET_DOMAIN = "http://" + BUCKET + ".b0.upaiyun.com";// 空间的访问域名
	private static final long EXPIRATION = 600;// 上传授权有效期（秒）
	private String filePath;
	private String code;
	private String uuid;
	private int viewId;
	private CallBackInterfaceZdy cbif;
	private String url;

	public UploadTask(String filePath, String code, String uuid, int viewId, CallBackInterfaceZdy cbif) {
		this.filePath = filePath;
		this.code = code;
		this.uuid = uuid;
		this.viewId = viewId;
		this.cbif = cbif;
	}

	@Override
	protected Integer doInBackground(Void... voids) {
		try {
			JSONObject policyJson = new JSONObject();
			policyJson.put("bucket", BUCKET);
			// The saved name is /code/uuid_millis.mp3, so repeated uploads for the same uuid get
			// different keys.
			policyJson.put("save-key", "/" + code + "/" + uuid + "_" + System.currentTimeMillis() + ".mp3");
			// Expiry is an absolute time in seconds: the current time plus 600.
			policyJson.put("expiration", System.currentTimeMillis() / 1000 + EXPIRATION);
			String policy = Base64.encodeToString(policyJson.toString().getBytes("UTF-8"), Base64.NO_WRAP);
			RequestParams params = new RequestParams();
			params.put("policy", policy);
			// The signature is the hex MD5 of the encoded policy joined to the secret with '&'.
			params.put("signature", md5(policy + "&" + FORM_SECRET));
			params.put("file", new File(filePath));
			// SyncHttpClient blocks here, so the handler has already run and set url before the
			// return below reads it.
			new SyncHttpClient().post(API_URL + BUCKET, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					try {
						JSONObject result = new JSONObject(new String(responseBody, "UTF-8"));
						if (result.getInt("code") == 200) {
							url = BUCKET_DOMAIN + result.getString("url");
						}
					} catch (Exception e) {
						Log.e("UploadTask", "上传结果解析失败", e);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					Log.e("UploadTask", "上传失败 " + statusCode, error);
				}
			});
		} catch (Exception e) {
			Log.e("UploadTask", "上传失败", e);
		}
		return url != null ? 1 : 0;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if (result == 1) {
			ToolsUpdateAudio.setupyunUrl(url);
		}
		cbif.callBack(viewId, result);
	}

	/**
	 * Returns lowercase hex with two digits per byte, so a byte 0x0a becomes "0a" and the result
	 * is 32 characters long.
	 */
	private static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
