/*
 * Carries a push category number and a description; both fields are public, so they can be read or
 * set directly as well as through the accessors.
 */
package com.melsatix.remotetea.ui.homework.unit;

public class PushInfo {
    public int Category;
    public String Description;

    public int getCategory() {
        return Category;
    }

    public void setCategory(int category) {
        Category = category;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }
}
