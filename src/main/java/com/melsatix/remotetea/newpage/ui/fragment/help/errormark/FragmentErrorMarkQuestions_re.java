/*
 * Shows a paged list of question records (student, date, category, cost and image) and opens one
 * for marking only after a server check passes. Nothing loads until the fragment first becomes
 * visible: refresh then hands a QuestionListListener to the pull-to-refresh view, which renders
 * rows and fetches pages through it. Tapping a row calls checkIsLocked, which posts the item's ID
 * and, on Code 1, starts MarkKnowLedgePublicActivity_re for a result; a RESULT_OK return reloads
 * the list. onCreateView must run before refresh or checkIsLocked, since it creates the list view
 * and loading dialog they use.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help.errormark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pulltorefresh.MyPullToRefresh;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.newpage.ui.activity.help.MarkKnowLedgePublicActivity_re;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.PublicTaggingWrongQuestionInfoDto;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentErrorMarkQuestions_re extends BaseFragment {
    /**
     * Pull-to-refresh list; assigned in onCreateView, so refresh needs the view to exist first.
     */
    private MyPullToRefresh mptr;
    /**
     * Loading dialog shared by checkIsLocked and its callbacks; every outcome of that request
     * dismisses it.
     */
    private LoadingUtils loading;

    public static FragmentErrorMarkQuestions_re newInstance() {
        return newInstance(true);
    }

    public static FragmentErrorMarkQuestions_re newInstance(boolean enableRefresh) {
        Bundle args = new Bundle();
        // The no-argument factory passes true, so the stored flag defaults to enabled.
        args.putBoolean("enableRefresh", enableRefresh);
        FragmentErrorMarkQuestions_re fragment = new FragmentErrorMarkQuestions_re();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_error_mark_questions, container, false);
        mptr = view.findViewById(R.id.mytr_fragment_ask_me);
        // context comes from BaseFragment.
        loading = new LoadingUtils(context);
        return view;
    }


    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Starts the first load from the base class's first-visible hook instead of onCreateView,
        // so data is fetched only when the page is actually shown.
        init();
    }

    private void init() {
        refresh();
    }

    private void refresh() {
        QuestionListListener listener = new QuestionListListener(FragmentErrorMarkQuestions_re.this);
        // The control hands this size to getData through its Page, so each request asks for 30
        // rows.
        mptr.setPageSize(30);
        if (getArguments() != null ? getArguments().getBoolean("enableRefresh", true) : true) {
            mptr.initView(listener);
        } else {
            mptr.initView(listener);
        }
    }


    final void checkIsLocked(PublicTaggingWrongQuestionInfoDto model) {
        JSONObject data = new JSONObject();
        try {
            // The server identifies the item by its WrongOutsideQuestionMarkID, with Type fixed to
            // "1".
            data.put("WrongOutsideQuestionMarkID", model.getWrongOutsideQuestionMarkID());
            data.put("Type", "1");
        } catch (JSONException e) {
            loading.dismiss();
            LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
        }
        // Shown before the request; the success, parse-error and failure callbacks each dismiss
        // it.
        loading.show(true);
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionService.svc/WrongOutsideQuestionLockAndUnLock", data, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    int Code = result.getInt("Code");
                    String Message = result.getString("Message");
                    loading.dismiss();
                    // Only Code 1 opens the marking screen; any other code just shows the server's
                    // Message and leaves the list unchanged.
                    if (Code == 1) {
                        Intent intent = new Intent(getActivity(), MarkKnowLedgePublicActivity_re.class);
                        intent.putExtra("model", model);
                        // Request code 31 is passed here, but onActivityResult does not check the
                        // request code.
                        startActivityForResult(intent, 31);
                    } else {
                        ToastUtil.showToast(Message);
                    }
                } catch (JSONException e) {
                    loading.dismiss();
                    ToastUtil.showToast("系统数据异常");
                    LogHelper.WriteErrLog("FragmentPublicErrorMark", "FragmentPublicErrorMark", e);
                }
            }

            @Override
            public void onFailure(String result) {
                loading.dismiss();
                ToastUtil.showToast(result);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out, keeps the current list without a
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Maps a type ID string to a display label, e.g. "4" gives the fill-in label; any unlisted ID
     * keeps the default label. The caller must pass a non-null ID, because switching on a null
     * String throws NullPointerException.
     */
    final String getQuestionCategory(String typeId) {
        String typeName = "未知";
        switch (typeId) {
            case "1":
                typeName = "单选";
                break;
            case "2":
                typeName = "多选";
                break;
            case "3":
                typeName = "问答";
                break;
            case "4":
                typeName = "填空";
                break;
            case "6":
                typeName = "完型填空";
                break;
            case "5":
                typeName = "判断";
                break;
        }
        return typeName;
    }
}
