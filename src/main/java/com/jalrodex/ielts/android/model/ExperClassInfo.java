/*
 * Holds one experience-mode category: its id, its display name and a type that can be set but has
 * no getter here.
 */
package com.jalrodex.ielts.android.model;

/**
 * 功能描述 ：体验模式的类别（part 或其下的分类）
 */
public class ExperClassInfo {
	private String id;// 类别id
	private String name;// 类别名称
	private String type;// 类别性质

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}
}
