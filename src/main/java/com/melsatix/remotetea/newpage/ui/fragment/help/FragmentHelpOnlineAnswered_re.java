/*
 * Displays a paged, pull-to-refresh list of answered questions loaded from a remote service,
 * filtered by the status, category and askme strings given to newInstance. newInstance stores them
 * in the arguments Bundle. init reads them back when the onFirstUserVisible hook fires and then
 * calls refresh, which hands MyPullToRefresh one listener. That listener's getData posts a page
 * request and passes the page count and parsed QuestionYetListInfo rows back through
 * PullToRefreshInterf. Its getItemView binds each row, including a replay button, and uses
 * secondsFormat for the call-length text.
 */
package com.melsatix.remotetea.newpage.ui.fragment.help;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.android.apps.brushes.JarApplication;
import com.pulltorefresh.MyPullToRefresh;
import com.pulltorefresh.Page;
import com.pulltorefresh.PullToRefreshInterf;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseFragment;
import com.melsatix.remotetea.ui.bean.QuestionYetListInfo;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.GlideUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentHelpOnlineAnswered_re extends BaseFragment {

    private MyPullToRefresh mptr;// 全局的下拉刷新组件

    /**
     * Arguments travel in a Bundle so they survive fragment recreation through the no-arg
     * constructor; init reads them back with the same three keys.
     */
    public static FragmentHelpOnlineAnswered_re newInstance(String status,String category,String askme) {

        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("category", category);
        args.putString("askme", askme);
        FragmentHelpOnlineAnswered_re fragment = new FragmentHelpOnlineAnswered_re();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Filled from the arguments in init and read by getData on every page request, so they are set
     * before refresh starts loading.
     */
    String status;
    String category;
    String askme;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_help_answered_list, container, false);
        mptr = view.findViewById(R.id.mytr_fragment_ask_me);
        return view;
    }



    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        init();

    }

    private void init() {

        Bundle bd = getArguments();
        // Without arguments init stops here, refresh is never called and the list is never set up.
        if (bd == null)
            return;
        // A missing key falls back to an empty string, which is then sent unchanged in the
        // request.
        status = bd.getString("status", "");
        category=bd.getString("category","");
        askme=bd.getString("askme","");
        refresh();

    }


    private void refresh() {
        // mptr is assigned in onCreateView, so refresh must run after the view exists.
        mptr.initView(new MyPullToRefresh.IExiuPullToRefreshListener() {

            class ViewHolder{

                ImageView iv_student_avatar;

                ImageView iv_student_sex;

                ImageView iv_call_replay;

                TextView label_tag;

                TextView tv_student_name;

                TextView tv_call_long;

                TextView tv_student_city;

                TextView tv_ask_date;

                TextView tv_ask_cost;

            }

            // Shared by every getItemView call and reassigned on each one, so it refers only to
            // the holder of the row currently being bound.
            private ViewHolder holder = null;

            @Override
            public View getItemView(int position, View convertView, ViewGroup parent, Object item) {

                final QuestionYetListInfo bean = (QuestionYetListInfo) item;

                // A new row is inflated and its views cached in a ViewHolder kept as the view's
                // tag; a recycled row reads that tag back and skips the findViewById lookups.
                if (convertView == null) {
                    holder = new ViewHolder();
                    // JarApplication.IsPhone selects the _s_ layout variant; both layouts must
                    // define every id looked up below.
                    convertView = LayoutInflater.from(getActivity())
                            .inflate(JarApplication.IsPhone?
                                            R.layout.adapter_help_online_answered_s_re:
                                            R.layout.adapter_help_online_answered_re,
                                    null);

                    holder.iv_student_avatar = convertView.findViewById(R.id.iv_student_avatar);
                    holder.iv_student_sex = convertView.findViewById(R.id.iv_student_sex);
                    holder.iv_call_replay = convertView.findViewById(R.id.iv_call_replay);
                    holder.label_tag = convertView.findViewById(R.id.label_tag);
                    holder.tv_call_long=convertView.findViewById(R.id.tv_call_long);
                    holder.tv_student_name = convertView.findViewById(R.id.tv_student_name);
                    holder.tv_student_city = convertView.findViewById(R.id.tv_student_city);
                    holder.tv_ask_date = convertView.findViewById(R.id.tv_ask_date);
                    holder.tv_ask_cost= convertView.findViewById(R.id.tv_ask_cost);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                GlideUtils.load(FragmentHelpOnlineAnswered_re.this,
                        StringUtil.isNull(bean.getStuHeadImage()),
                        holder.iv_student_avatar,
                        R.drawable.ic_head_default);


                holder.tv_student_name.setText(StringUtil.isNull(bean.getStuName()));

                // Only a sex value of "2" selects the woman icon; any other value, including an
                // empty one, shows the man icon.
                holder.iv_student_sex.setImageResource(StringUtil.isNull(bean.getStuSex()).equals("2")?
                        R.drawable.re_ic_common_sex_woman:
                        R.drawable.re_ic_common_sex_man);

                // Province and city are joined with a hyphen, so the values A and B show as A-B.
                holder.tv_student_city.setText(String.format("%s-%s", StringUtil.isNull(bean.getStuProvince()), StringUtil.isNull(bean.getStuCity())));

                holder.tv_ask_date.setText(DateConverterUtils.getDate4String(bean.getCreateDate()));

                holder.label_tag.setText(StringUtil.isNull(bean.getCourseInfoName()));

                holder.tv_call_long.setText(secondsFormat(bean.getTutorDuration()));

                holder.tv_ask_cost.setText(StringUtil.isNull0(bean.getTutorCost()));

                // The lambda captures this row's final bean and replaces any earlier listener, so
                // a recycled button acts on the item it was last bound to.
                holder.iv_call_replay.setOnClickListener(v -> {
                    // A record flag of "1" opens the player with the stored voice path; any other
                    // value only shows a toast asking the user to retry later.
                    if (bean.getIsHaveRecord().equals("1")) {
                        AppUtils.goToPlayerStu(getActivity(), bean.getTutorVoicePath());
                    } else {
                        ToastUtil.showToast("录像还没合成完成,请稍后刷新重试...");
                    }
                });

                return convertView;
            }

            @Override
            public void getData(Page page, final PullToRefreshInterf pullInterf) {

                // Days and KnowledgeIDs are always sent empty; PageIndex and PageSize come from
                // the Page the pull-to-refresh component passes in.
                JSONObject jsonRequest = new JSONObject();

                try {
                    jsonRequest.put("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
                    jsonRequest.put("TutorStatus", status);
                    jsonRequest.put("TutorCategory", category);
                    jsonRequest.put("Days","");
                    jsonRequest.put("KnowledgeIDs","");
                    jsonRequest.put("IsAskMe", askme);
                    jsonRequest.put("PageIndex", page.getPageNo());
                    jsonRequest.put("PageSize", page.getPageSize());
                } catch (JSONException e) {
                    // A failed put is only logged, and the request is still sent with whatever
                    // fields were already set.
                    LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", e);
                }


                VolleyClient.getInstance().sendHttpRequestWithToken("http://service.example:7001/QuestionService.svc/com_QuestionYetList",
                        jsonRequest,
                        new VolleyClient.IProcessHttpResult() {
                            @Override
                            public void onSuccess(JSONObject jsonObject) {
                                try {
                                    int errCode = jsonObject.getInt("Code");
                                    // The message value is unused, but getString still throws
                                    // JSONException if the key is absent, which skips the list
                                    // update.
                                    jsonObject.getString("Message");
                                    // Only code 1 counts as data; PageCount goes to onSuccess
                                    // together with the parsed rows.
                                    if (errCode == 1) {

                                        int count = jsonObject.getInt("PageCount");

                                        String jSONArrayStr = jsonObject.getJSONArray("QuestionYetListInfoDto").toString();

                                        // The array is turned back into a string and parsed by
                                        // fastjson into QuestionYetListInfo beans.
                                        ArrayList<QuestionYetListInfo> retList = (ArrayList<QuestionYetListInfo>) JSON.parseArray(jSONArrayStr, QuestionYetListInfo.class);

                                        pullInterf.onSuccess(count, retList);

                                    } else {
                                        // Any other code reports zero pages and an empty list.
                                        pullInterf.onSuccess(0, new ArrayList());
                                    }
                                } catch (JSONException e) {
                                    LogHelper.WriteErrLog("FragmentHelpAnswered_re", "FragmentHelpAnswered_re", e);
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                // A network failure goes through the same onSuccess with zero
                                // pages and an empty list, then a toast is shown.
                                pullInterf.onSuccess(0, new ArrayList());
                                ToastUtil.showToast("网络错误");
                            }
                        });
            }
        });
    }



    // Formats a duration in seconds as hh:mm:ss
    final String secondsFormat(String sumss) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric input. Each branch
        // fills the hour, minute and second text, then any one-character part gets a leading zero.
        // For example, 3725 gives hours 1, minutes (3725 % 3600) / 60 = 2 and seconds 5, producing
        // 01:02:05; 125 gives 00:02:05.
        String hour = "00";
        String miu = "";
        String s = "";
        int sums = Integer.parseInt(sumss);
        if (sums < 60) {
            s = String.valueOf(sums);
        } else if (sums < 3600) {
            int mius = sums / 60;
            miu = String.valueOf(mius);

            s = String.valueOf(sums % 60);
        } else if (sums < 86400) {
            int hours = sums / 3600;
            hour = String.valueOf(hours);

            int mius = (sums % 3600) / 60;
            miu = String.valueOf(mius);

            s = String.valueOf(sums % 60);
        }

        String rets= (miu.length()<2?"0"+miu:miu) + ":" + (s.length()<2?"0"+s:s);
        return (hour.length()<2?"0"+hour:hour)+":"+rets;
    }


}
