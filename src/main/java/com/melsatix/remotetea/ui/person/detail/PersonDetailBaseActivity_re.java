package com.melsatix.remotetea.ui.person.detail;

/**
 * 个人资料（新版“我的”页面进入）：与PersonDetailBaseActivity是同一个编辑页面。
 */
public class PersonDetailBaseActivity_re extends PersonDetailBaseActivity {
}
