package com.jalrodex.ielts.android.model;

/**
 * 功能描述 ：体验模式的题目
 */
public class ExperDetailInfo {
	private String addTime;// 添加时间
	private int count;// 练习人数
	/**
	 * The is* fields are int flags, not booleans, so they hold whatever number they are set to.
	 */
	private int isAnswer;// 是否已答
	private int isCollection;// 是否收藏
	/**
	 * collectionId is kept apart from questionId; one question can carry both.
	 */
	private int collectionId;// 收藏id
	private int isNew;// 是否最新
	private String quesTitle;// 题目内容
	private int questionId;// 题目id
	private String topic;// 题目标题
	private String audioUrl;// 音频url

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setIsAnswer(int isAnswer) {
		this.isAnswer = isAnswer;
	}

	public void setIsCollection(int isCollection) {
		this.isCollection = isCollection;
	}

	public void setCollectionId(int collectionId) {
		this.collectionId = collectionId;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getQuesTitle() {
		return quesTitle;
	}

	public void setQuesTitle(String quesTitle) {
		this.quesTitle = quesTitle;
	}

	public int getQuestionId() {
		return questionId;
	}

	public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}
}
