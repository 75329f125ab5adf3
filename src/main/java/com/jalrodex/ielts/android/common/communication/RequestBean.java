/*
 * Sends the app's HTTP POST requests through the shared client held in
 * ApplicationData.globalContext and turns each response into a call on a CallBackInterface. Every
 * method builds a URL or parameter set and posts it. On success it decodes the body to a string
 * and hands it to the matching RequestDataPrase parser, while a network failure goes straight to
 * onFailure. The callback gets code 1 with the parsed value, or code 0 with a Chinese failure
 * message, so callers branch on the first argument before casting the second.
 */
package com.jalrodex.ielts.android.common.communication;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.jalrodex.ielts.android.common.application.ApplicationData;
import com.jalrodex.ielts.android.model.ExperDetailInfo;
import com.jalrodex.ielts.android.model.ExperPartInfo;
import com.jalrodex.ielts.android.model.ExperVideoInfo;

import java.util.List;

import org.apache.http.Header;

/** 功能描述		: 实现网络请求
 */
public class RequestBean {

	/**
	 * 登录请求
	 */
	public static void requestPostLogin(String BaseUrl, String account, String password,final CallBackInterface cb) {
		// Login sends the credentials as form parameters rather than in the URL, unlike the other
		// requests here.
		RequestParams params=new RequestParams();
		params.put("account", account);
		params.put("password", password);
		Log.d("mine5", "postUrl="+BaseUrl+"account="+account);
		ApplicationData.globalContext.httpClient.post(BaseUrl, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				cb.callBack(0, "登录失败");//加载网络数据失败

			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// The body is decoded with the platform default charset.
				String response=new String(responseBody);
				String result=RequestDataPrase.JsonParseLogin(response);

				// A null result means the body was not JSON or had no "mess" key. The four known
				// server answers all report code 1 with the raw string, including a missing
				// account or a wrong password, so the caller must read the string to tell success
				// from refusal. Any other value reports code 0.
				if (result!=null) {//加载网络数据成功

					if (result.equals("LOGIN_SUCCESS")) {//"登录成功"
						cb.callBack(1,result);
					}else if (result.equals("LOGIN_ACCOUNT_NOT_EXIST")) {//"用户不存在"
						cb.callBack(1,result);
					}else if (result.equals("LOGIN_PASSWORD_NOT_CORRECT")) {//"密码不正确"
						cb.callBack(1,result);
					}else if (result.equals("SYSTEM_EXCEPTION")) {//"系统异常"
						cb.callBack(1,result);
					}else {
						cb.callBack(0, "登录失败");
					}
				}else {
					cb.callBack(0, "登录失败");
				}

			}
		});
	}
	/**
	 * 加载最新上课日期
	 */
	public static void requestPostNewDate(String BaseUrl , final CallBackInterface cb){

		Log.d("mine5", "postUrl="+BaseUrl);
		ApplicationData.globalContext.httpClient.post(BaseUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				cb.callBack(0,"加载最新日期失败");//加载网络数据失败
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String response=new String(responseBody);
				String result = null;
				if(response != null){
					 result=RequestDataPrase.JsonParseNewDate(response);
				}
				// Null here covers bad JSON, a missing key, or a status other than "SUCCESS"; the
				// date string is passed on unchanged.
				if(result != null){
					cb. callBack(1,result);
				}else{
					cb.callBack(0,"加载最新日期失败");//加载网络数据失败
				}
			}
		});
	}
	/**
    * 加载课程表
    */
    public static void requestPostClass(String BaseUrl , final CallBackInterface cb){
       

        Log.d("mine5", "postUrl="+BaseUrl);
        ApplicationData.globalContext.httpClient.post(BaseUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cb.callBack(0,"加载数据失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response=new String(responseBody);
                ExperPartInfo result = null;
                if(response!=null){
                    result=RequestDataPrase.JsonParseClassContent(response);
                }
                // On success the payload is an ExperPartInfo holding the first two groups of
                // classes.
                if(result!=null){
                    cb. callBack(1,result);
                }else{
                    cb.callBack(0,"加载数据失败");//加载网络数据失败
                }
            }
        });
    }
	
	/**
	 * 加载视频
	 */
	public static void requestPostMaterial(String BaseUrl, int questionId,final CallBackInterface cb) {
        // The id is appended to BaseUrl with no separator, so BaseUrl must already end where the
        // id belongs.
        String postUrl=BaseUrl+questionId;
        Log.d("mine5", "questionId="+questionId);
        Log.d("mine5", "postUrl="+postUrl);
        ApplicationData.globalContext.httpClient.post(postUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cb.callBack(0,"加载数据失败");//加载网络数据失败
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response=new String(responseBody);
                ExperVideoInfo result = null;
                if(response!=null){
                  result=RequestDataPrase.jsonExperVideo(response);
                }
                
                if (result!=null) {//加载网络数据成功
                    cb.callBack(1,result);              
                }else{
                    cb.callBack(0,"加载数据失败");//加载网络数据失败
                }
            }
        });
    }
	
	/**
	 * 提交双方录音Url
	 */
	public static void requestPostAudioUrl(String BaseUrl, int questionId,String video,long seconds,final CallBackInterface cb) {
        // BaseUrl must end with "?" or "&", since the query starts directly with questionId. The
        // values are inserted as given, so they must already be URL-safe.
        String postUrl=BaseUrl+"questionId="+questionId+"&videoUrl="+video+"&seconds="+seconds;
      
        ApplicationData.globalContext.httpClient.post(postUrl, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                cb.callBack(0,"上传失败");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response=new String(responseBody);
                int result = 0;
                if(response !=null){
                    result=RequestDataPrase.jsonCommitupyunAudio(response);
                }
             
                // The parser returns only 1 or 0, so one of these two branches always fires; any
                // unparsable body counts as 0.
                if (result==1) {//上传成功
                    cb.callBack(1,"上传成功");                
                }else if(result==0) {//上传失败
                    cb.callBack(0,"上传失败");   
                }
            }
        });
    }
	
	
	/**
	 * 获取每组详情数据
	 */
	public static void requestPostDetailClass(
	        String BaseUrl
	       , String userName
	       , String mainCateId
	       , String subCateId
	       , String noticeDate
	       , String type
	       , String quesFlag
	       , final CallBackInterface cb) {
	 
	    String postUrl= null;
	    // The parameters start with "&", so BaseUrl must already carry a query string. A null
	    // subCateId drops that parameter entirely, while other null arguments are written as the
	    // text "null".
	    if(subCateId != null){
	        postUrl=BaseUrl+"&mainCateId="+mainCateId+"&subCateId="+subCateId+"&date="+noticeDate+"&type="+type+"&quesFlag="+quesFlag;
	    }else{
	        postUrl=BaseUrl+"&mainCateId="+mainCateId+"&date="+noticeDate+"&type="+type+"&quesFlag="+quesFlag;
	    }

	    ApplicationData.globalContext.httpClient.post(postUrl, new AsyncHttpResponseHandler() {	
	    @Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					cb.callBack(0,"加载数据失败");//加载网络数据失败
				}

	    	 @Override
	          public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			 String response=new String(responseBody);
			 List<ExperDetailInfo> result = null;
			 if(response !=null ){
			     result=RequestDataPrase.JsonParseClassDetail(response);
			 }
			 // An empty list is reported as code 0 with a "no data in this group" message, the
			 // same path as a parse failure or an "ERROR" status.
			 if (result!=null && result.size()!=0) {//加载网络数据成功
			     cb.callBack(1,result);              
			 }else{
			     cb.callBack(0,"此组暂无数据");//加载网络数据失败
			 }
	        }
	    });
	}
	

	
}
