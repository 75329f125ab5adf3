/*
 * Carries the sample material for one question: lists of expressions and words, audio and video
 * URLs, the sample's id and its adapted English text. Fields are set and read only through
 * accessors without checks. The answer id has a setter but no getter, so it cannot be read back
 * from outside.
 */
package com.jalrodex.ielts.android.model;

import java.util.ArrayList;

/**
 * 功能描述 ：题目的范例素材（音频、视频、单词、表达）
 */
public class ExperVideoInfo {
	private ArrayList<String> expressionList;// 表达
	private ArrayList<String> wordsList;// 单词
	private String audioUrl;// 范例音频
	private String answerId;// 范例id
	private String paraphraseEn;// 改编后的范例
	private String videoUrl;// 视频

	public ArrayList<String> getExpressionList() {
		return expressionList;
	}

	public void setExpressionList(ArrayList<String> expressionList) {
		this.expressionList = expressionList;
	}

	public ArrayList<String> getWordsList() {
		return wordsList;
	}

	public void setWordsList(ArrayList<String> wordsList) {
		this.wordsList = wordsList;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setAnswerId(String answerId) {
		this.answerId = answerId;
	}

	public String getParaphraseEn() {
		return paraphraseEn;
	}

	public void setParaphraseEn(String paraphraseEn) {
		this.paraphraseEn = paraphraseEn;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
}
