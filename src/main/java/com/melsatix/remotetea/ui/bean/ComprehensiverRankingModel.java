/*
 * Holds an ID and a name for one query item as two String properties, accessed through plain
 * getters and setters. Both start null, and nothing ties the name to the ID.
 */
package com.melsatix.remotetea.ui.bean;

/**
 * 实体类
 */
public class ComprehensiverRankingModel {

    private String QueryItemID;
    private String QueryItemName;


    public String getQueryItemID() {
        return QueryItemID;
    }

    public void setQueryItemID(String queryItemID) {
        QueryItemID = queryItemID;
    }

    public String getQueryItemName() {
        return QueryItemName;
    }

    public void setQueryItemName(String queryItemName) {
        QueryItemName = queryItemName;
    }
}
