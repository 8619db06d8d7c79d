/*
 * Holds two separate flags for one choice item: whether it is selected, and whether it is in
 * single-choice mode. Nothing here links the two flags.
 */
package com.melsatix.remotetea.ui.homework.unit;

/**
 * 描述：选择状态对象(标记是单选还是多选)
 * isChoose 表示是否选中
 * isSingle 表示是否单选
 *
 */
public class ChooseBean {
    boolean isChoose;
    boolean isSingle;

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }
}
