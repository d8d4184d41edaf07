/*
 * Serializable holder for one category entry: parent id, own id, name, image url, type, child
 * count and a selection flag, each reached through a plain getter and setter with no checks or
 * conversion.
 */
package com.elratra.road.performance.media.audio.download;

import java.io.Serializable;

public class CategoryBean implements Serializable {

	/**
	 * A fixed serial version, so stored instances stay readable as long as the fields still match.
	 */
	private static final long serialVersionUID = 1L;

	private String ParentID;// 父类ID
	private String ImgUrl;
	private String ClassName;// 名称
	private String ID;// ID
	private String Type;

	private int ChildNum; // 子集数量

	/**
	 * Not filled from the other fields; only setSelect changes it, and it starts as false.
	 */
	private boolean isSelect;

	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		this.ParentID = parentID;
	}

	public String getImgUrl() {
		return ImgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.ImgUrl = imgUrl;
	}

	public String getClassName() {
		return ClassName;
	}

	public void setClassName(String className) {
		this.ClassName = className;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		this.ID = iD;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		this.Type = type;
	}

	public int getChildNum() {
		return ChildNum;
	}

	public void setChildNum(int childNum) {
		this.ChildNum = childNum;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}
