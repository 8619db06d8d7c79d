package com.miratra.widget.timepicker.treeleaf;

/**
 * 功能描述：知识点树的节点实体类
 */
public class LeafDao {
	private String contentText;// 知识点内容
	/**
	 * contentText, level, id and parendId are fixed after construction. Only the expanded and
	 * checked flags change later.
	 */
	private int level;// 层级, 0 for the top level
	private int id;// 知识点主键ID
	private int parendId;// 父节点ID, -1 for the top level
	private boolean hasChildren;// 是否有子节点
	private boolean isExpanded;// 是否展开
	private boolean hasChecked;// 是否选中

	/**
	 * A new node starts collapsed and unchecked.
	 */
	public LeafDao(String contentText, int level, int id, int parendId,
			boolean hasChildren) {
		this.contentText = contentText;
		this.level = level;
		this.id = id;
		this.parendId = parendId;
		this.hasChildren = hasChildren;
	}

	public String getContentText() {
		return contentText;
	}

	public int getLevel() {
		return level;
	}

	public int getId() {
		return id;
	}

	public int getParendId() {
		return parendId;
	}

	public boolean isHasChildren() {
		return hasChildren;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public boolean isHasChecked() {
		return hasChecked;
	}

	public void setHasChecked(boolean hasChecked) {
		this.hasChecked = hasChecked;
	}
}
