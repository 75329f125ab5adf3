/*
 * Parses the JSON bodies returned by the server into strings, numbers and model objects for
 * RequestBean. Each method builds a JSONObject from the text and, except for login, first checks
 * the "status" field; only the expected value yields data. Parse errors and missing keys are
 * caught and printed. The method then returns null, or 0 for the upload check, so callers treat
 * those values as failure.
 */
package com.jalrodex.ielts.android.common.communication;

import com.jalrodex.ielts.android.model.ExperClassInfo;
import com.jalrodex.ielts.android.model.ExperDetailInfo;
import com.jalrodex.ielts.android.model.ExperPartInfo;
import com.jalrodex.ielts.android.model.ExperVideoInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能描述 ：加载服务器获取数据解析
 */
public class RequestDataPrase {

	/**
	 * 功能描述 ：登录请求
	 * 输入参数 ：返回部分数据
	 * 返回类型 ：登录状态
	 */
	public static String JsonParseLogin(String JsonContent) {
		JSONObject job;
		String status = null;
		try {
			job = new JSONObject(JsonContent);
			// getString throws when the text is not a JSON object or "mess" is absent, so the
			// catch leaves status null.
			status = job.getString("mess");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * 功能描述 ：加载最新上课日期
	 * 输入参数 ：返回部分数据
	 * 返回类型 ：date
	 */
	public static String JsonParseNewDate(String JsonContent){
		JSONObject job;
		String status = null;
		String date = null;
		try {
			job = new JSONObject(JsonContent);
			status = job.getString("status");
			// The comparison is case-sensitive; any other status leaves date null.
			if(status.equals("SUCCESS")){
				date = job.getString("data");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return date;
	}
	
	/**
     * 功能描述 ：加载课程表
     * 输入参数 ：返回部分数据
     * 返回类型 ：part1,part2
     */
    public static ExperPartInfo JsonParseClassContent(String JsonContent) {
        JSONObject job;
        ExperPartInfo partInfo = new ExperPartInfo();
        String status ;
        List<ExperClassInfo> part1 = new ArrayList<ExperClassInfo>();
        List<ExperClassInfo> part2 = new ArrayList<ExperClassInfo>();
      
        try {
            job = new JSONObject(JsonContent);
            status = job.getString("status");
            if(status.equals("SUCCESS")){
                JSONArray json = job.getJSONArray("data");
                
                // data is an array of arrays, one per group, and a group's index decides which
                // list its items go to.
                for (int i=0;i<json.length();i++){
                    JSONArray MoreJson = json.getJSONArray(i);
                    
                    for(int j=0;j<MoreJson.length();j++){
                        JSONObject child =MoreJson.getJSONObject(j);
                        ExperClassInfo experInfo = new ExperClassInfo();
                           
                        // getInt throws on a missing or non-numeric field, and the outer catch
                        // then turns the whole result into null rather than skipping the item.
                        int id = child.getInt("id");                     
                        experInfo.setId(id+"");

                        String text = child.getString("name");              
                        experInfo.setName(text);
                        
                        int type = child.getInt("type");                
                        experInfo.setType(type+"");
                       
                        
                        // Only groups 0 and 1 are kept; any later group is read but dropped. For
                        // example data [[{"id":3,"name":"A","type":1}],[]] gives part1 one item
                        // with id "3" and type "1", and an empty part2.
                        if(i==0){
                            part1.add(experInfo);
                        }
                        else if(i==1){
                            part2.add(experInfo);
                        }
                    }  
                }
                partInfo.setPart1(part1);
                partInfo.setPart2(part2);
                return partInfo;
            }
        
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
	
	/**
	 * 功能描述 ：加载详情界面
	 * 输入参数 ：返回部分数据
	 * 返回类型 ：详情列表
	 */
	public static List<ExperDetailInfo> JsonParseClassDetail(String JsonContent) {
		JSONObject job;
		String status = null;
		List<ExperDetailInfo> detailList = new ArrayList<ExperDetailInfo>();	
		try {
			job = new JSONObject(JsonContent);
			status = job.getString("status");
			if(status.equals("SUCCESS")){
				JSONArray json = job.getJSONArray("data");

				// An empty data array skips the loop and returns an empty list, which RequestBean
				// reports as no data.
				for (int j=0;j<json.length();j++){ 
					ExperDetailInfo experInfo = new ExperDetailInfo();

					JSONObject child = json.getJSONObject(j);

					String  addTime = child.getString("addTime");
					if(addTime != null){
						experInfo.setAddTime(addTime);
					}

					int count = child.getInt("count");
					experInfo.setCount(count);

					int isAnswer = child.getInt("isAnswer");
					experInfo.setIsAnswer(isAnswer);

					int isCollection = child.getInt("isCollection");
					experInfo.setIsCollection(isCollection);
					// collectionId is read only for collected items, so it may be absent from the
					// others; for them its setter is not called.
					if(isCollection == 1){
						int collectionId = child.getInt("collectionId");
						experInfo.setCollectionId(collectionId);
					}

					int isNew = child.getInt("isNew");
					experInfo.setIsNew(isNew);

					String quesTitle = child.getString("quesTitle");
					if(quesTitle != null){
						experInfo.setQuesTitle(quesTitle);
					}

					int questionId = child.getInt("questionId");
					experInfo.setQuestionId(questionId);

					String topic = child.getString("topic");
					if(topic != null){
						experInfo.setTopic(topic);
					}

					String audioUrl = child.getString("audioUrl");
					if(audioUrl != null){
						experInfo.setAudioUrl(audioUrl);
					}

					detailList.add(experInfo);
				}
				return detailList;
			}else if(status.equals("ERROR")){
				return null;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		} 	

		return null;	
	}
	
    /**
     * 功能描述 ：提交双方录音的URL
     * 输入参数 ：返回部分数据
     * 返回类型 ：1 成功，0 失败
     */
	 public static int jsonCommitupyunAudio(String JsonContent) {
	        JSONObject job;
	        String status = null;
	        int results = 0;
	        try {
	            job = new JSONObject(JsonContent);
	            status = job.getString("status");
	            // Unlike the other parsers, this one expects a lowercase "success". Anything else,
	            // including a parse error, leaves results at 0.
	            if(status.equals("success")){
	                results = 1;
	            }else if(status.equals("fail")){
	                results=0;
	            }
	        
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return results;
	    }
	
	/**
     * 功能描述 ：加载视频
     * 输入参数 ：返回部分数据
     * 返回类型 ：视频详情
     */
    public static ExperVideoInfo jsonExperVideo(String JsonContent) {
        JSONObject jsonObject;
        ExperVideoInfo experVideoInfo = new ExperVideoInfo();
        String status ;
        
        ArrayList<String> expressionList;
        expressionList=new ArrayList<String>();
        ArrayList<String> wordsList;
        wordsList=new ArrayList<String>();
  
        try {
            jsonObject = new JSONObject(JsonContent);
             status = jsonObject.getString("status");
            if(status.equals("SUCCESS")){
            //表达式
                JSONArray jarray =jsonObject.getJSONArray("expressions");
                // Expressions are kept in server order as plain strings.
                for (int j=0;j<jarray.length();j++){
                    String content  = jarray.getString(j);
                    expressionList.add(content);
                }
                experVideoInfo.setExpressionList(expressionList);
                //角色说话
                JSONArray json = jsonObject.getJSONArray("solution");
                
                for (int i=0;i<json.length();i++){

                    JSONObject solution = json.getJSONObject(0);

                    //原文解析的音频url，文件名部分重新编码
                    String resultAudioUrl = solution.getString("audioUrl");
                    // The file name is the text between the last "/" and the last ".". If the URL
                    // has no "." after its last "/", the substring call throws and the whole parse
                    // returns null.
                    String start = resultAudioUrl.substring(resultAudioUrl.lastIndexOf("/") + 1, resultAudioUrl.lastIndexOf("."));
                    // URLEncoder produces form encoding, turning spaces into "+", which is
                    // replaced with "%20" for use in a path. For example ".../dir/my file.wav"
                    // becomes ".../dir/my%20file.mp3", since the extension is always rewritten to
                    // mp3.
                    String end = URLEncoder.encode(start, "utf-8").replaceAll("\\+","%20");
                    resultAudioUrl = resultAudioUrl.substring(0, resultAudioUrl.lastIndexOf("/") + 1)+end+"."+"mp3";
                    experVideoInfo.setAudioUrl(resultAudioUrl);
                    String id = solution.getString("id");
                    experVideoInfo.setAnswerId(id);
                    Boolean isNew = solution.getBoolean("new");
                    //改编后的一例
                    String paraphraseEn = solution.getString("paraphraseEn");
                    experVideoInfo.setParaphraseEn(paraphraseEn);

                }
                //视频Url
                String videoUrl = jsonObject.getString("videoUrl");
                experVideoInfo.setVideoUrl(videoUrl);
                
                //单词
                JSONArray wordArray = jsonObject.getJSONArray("words");                
                for (int j=0;j<wordArray.length();j++){
                    String word  = wordArray.getString(j);
                    wordsList.add(word);
                }
                experVideoInfo.setWordsList(wordsList);
               
                return experVideoInfo;
          }
        } catch (Exception e) {
            e.printStackTrace();
        }      
		return null;   
    }
}
