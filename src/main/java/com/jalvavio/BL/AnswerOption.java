/*
 * Holds one answer choice of a questionnaire question: its number, text, score, category and a
 * public selected flag, plus an optional list of child options that forms a tree. The constructor
 * used decides which fields get set, and only the no-argument and list constructors give it a
 * children list.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerOption implements Serializable {
	private String description;
	private int number;
	private int score = 0;
	private List children;
	private boolean isComment=false;
	private String remark = "";
	/**
	 * Zero means the option has no category, and QuestionItem.getCategories groups such answers
	 * under a category with id 0.
	 */
	private int categoryId =0;
	/**
	 * QuestionItem reads and writes this field directly to check selections, clear them and add up
	 * scores.
	 */
	public boolean selected;

	public AnswerOption(List children) {
		setChildren(children);
	}
	public AnswerOption() {
		children = new ArrayList();
	}

	public AnswerOption(String description) {
		this.description = description;
	}

	public AnswerOption(int number, String description) {
		this.number = number;
		this.description = description;
		this.selected = false;
	}

	public AnswerOption(boolean selected) {
		this.selected = selected;
	}

	/**
	 * Needs children to be non-null, which holds only after the no-argument or list constructor,
	 * or after setChildren.
	 */
	public void addChild(AnswerOption child) {
		children.add(child);
	}

	/**
	 * @return the isComment
	 */
	public boolean isComment() {
		return isComment;
	}

	/**
	 * @return the categoryId
	 */
	public int getCategoryId() {
		return categoryId;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return the number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * @return the score
	 */
	public int getScore() {
		return score;
	}

	/**
	 * @return the children
	 */
	public List getChildren() {
		return children;
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setIsComment(boolean isComment) {
		this.isComment = isComment;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setChildren(List children) {
		this.children = children;
	}



}
