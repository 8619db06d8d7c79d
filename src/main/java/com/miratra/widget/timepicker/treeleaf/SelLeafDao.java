/*
 * Holds one submitted knowledge-point selection as two strings, the IDs and the texts, each
 * already joined by the menu that fills it; toString prints both fields in bracket form.
 */
package com.miratra.widget.timepicker.treeleaf;

/** 
 * 功能描述：选中知识点实体类
 */
public class SelLeafDao {
	private String KnowledgeIDs;// 知识点主键ID
	private String Knowledges;// 知识点内容

	public String getKnowledgeIDs() {
		return KnowledgeIDs;
	}

	public void setKnowledgeIDs(String knowledgeIDs) {
		KnowledgeIDs = knowledgeIDs;
	}

	public String getKnowledges() {
		return Knowledges;
	}

	public void setKnowledges(String knowledges) {
		Knowledges = knowledges;
	}

	@Override
	public String toString() {
		return "SelLeafDao [KnowledgeIDs=" + KnowledgeIDs + ", Knowledges="
				+ Knowledges + "]";
	}

}
