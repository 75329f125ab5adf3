/*
 * Groups the experience-mode categories by part: two lists of sub-categories, one for part 1 and
 * one for part 2&3, and one ExperClassInfo for each part itself. All fields are plain getters and
 * setters with no checks, so any of them can be null until set.
 */
package com.jalrodex.ielts.android.model;

import java.util.List;

/**
 * 功能描述 ：part1、part2&3 的类别数据
 */
public class ExperPartInfo {
	private List<ExperClassInfo> part1;// part1下的类别
	private List<ExperClassInfo> part2;// part2&3下的类别
	private ExperClassInfo experPart1;// part1本身
	private ExperClassInfo experPart2;// part2&3本身

	public List<ExperClassInfo> getPart1() {
		return part1;
	}

	public void setPart1(List<ExperClassInfo> part1) {
		this.part1 = part1;
	}

	public List<ExperClassInfo> getPart2() {
		return part2;
	}

	public void setPart2(List<ExperClassInfo> part2) {
		this.part2 = part2;
	}

	public ExperClassInfo getExperPart1() {
		return experPart1;
	}

	public void setExperPart1(ExperClassInfo experPart1) {
		this.experPart1 = experPart1;
	}

	public ExperClassInfo getExperPart2() {
		return experPart2;
	}

	public void setExperPart2(ExperClassInfo experPart2) {
		this.experPart2 = experPart2;
	}
}
