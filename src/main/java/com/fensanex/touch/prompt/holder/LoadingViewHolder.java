package com.fensanex.touch.prompt.holder;

/**
 * Views of the loading prompt; it shows only the tip text.
 */
public class LoadingViewHolder extends BaseHolder {
}
