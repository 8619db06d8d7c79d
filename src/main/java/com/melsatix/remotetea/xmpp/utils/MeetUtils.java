/*
 * Sends the teacher's live-lesson actions and queries to a remote classroom service and hands the
 * results back through small callback interfaces. Each static method builds a JSONObject of
 * parameters and posts it through the VolleyClient singleton. It then maps the reply's Code field
 * to a listener call: Code 1 is success, several list queries also treat Code 2 as an empty
 * result, and any other code forwards the server's Message or shows it as a toast. The only shared
 * state is the static CLASSMODE field, written by recordTeacherClassMode. Every method returns
 * before the reply arrives, so results are available only inside the listener.
 */
package com.melsatix.remotetea.xmpp.utils;

import com.miratra.util.AttendtionListBean;
import com.miratra.util.AttentionFeedBack;
import com.miratra.util.AttentionFeedBackDetail;
import com.miratra.util.GsonHelper;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.newpage.model.RecentClassLessonDto;
import com.melsatix.remotetea.ui.bean.ClassLessonRecordInfoDto;
import com.melsatix.remotetea.ui.bean.ClassStudentInfoDto;
import com.melsatix.remotetea.ui.bean.ThreeTermsStatisticsModel;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.utils.VolleyClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state; every member is static, so callers use the methods without constructing
 * the class.
 */
public class MeetUtils {
    /*当前上课方式*/
    public static int CLASSMODE = -1;//初始值为-1

    /******************操作课堂型**************/

    /*记录老师的上课方式*/
    public static void recordTeacherClassMode(String classLessonID, int type, final onRecordTeacherClassModeListener listener) {
        // CLASSMODE is written before the request is sent, so from here on it holds the requested
        // mode whether or not the server accepts it; it stays -1 until the first call.
        MeetUtils.CLASSMODE = type;

        // putOpt skips a null value, so a null classLessonID sends a body without ClassLessonID
        // instead of failing here; the int type is always added.
        JSONObject maps = new JSONObject();
        try {
            // 课次ID
            maps.putOpt("ClassLessonID", classLessonID);
            // 上课方式
            maps.putOpt("TeachingType", type);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // The listener has only onSuccess, and every path below calls it once, so the caller
        // learns only that the round trip ended; the user sees the outcome only through the toasts
        // on the non-1, parse-error and network branches.
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/ChangeClassLessonType", maps, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // getInt throws when Code is absent or not numeric, and getString throws when
                    // Message is absent, so either gap sends the reply to the catch block even
                    // when Code is 1.
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        listener.onSuccess();
                    } else {
                        // For any code other than 1 the server's Message is shown and onSuccess
                        // still runs. For example, Code 0 with Message "busy" shows busy and then
                        // continues the caller's flow.
                        ToastUtil.showToast(message);
                        listener.onSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("解析错误");
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtil.showToast(errorMessage);
                listener.onSuccess();
            }
        });
    }

    /*在课堂记录进入页面前验证该课时是否可以上课*/
    public static void getRecentClasslessonInfo(String classId, final String classLessonID, final onRecentClslesInfoListener listener) {
        // Asks the server for the class's current lesson and lets the caller go on only when that
        // lesson is the one passed in.
        JSONObject params = new JSONObject();
        try {
            params.putOpt("ClassID", classId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/GetRecentClasslessonInfo", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    // On Code 1 the RecentClassLessonInfoDto object is parsed, and
                    // isRecentClasslesson fires only when its ClassLessonID equals the argument.
                    // For example, "L7" against "L7" proceeds while "L6" shows the blocking toast.
                    // A null DTO, a mismatch and every failure branch only show a toast, because
                    // the listener has no failure method.
                    if (code == 1) {
                        //课次dto
                        RecentClassLessonDto dto = GsonHelper.fromJson(response.getJSONObject("RecentClassLessonInfoDto").toString(), RecentClassLessonDto.class);

                        //如果DTO存在并且DTO里面的课程ID和进来的ID相同
                        if (dto != null && dto.getClassLessonID().equals(classLessonID)) {
                            //可以进入课堂记录页面
                            listener.isRecentClasslesson();
                        } else ToastUtil.showToast("该课时暂不能进入课堂! 该课时之前有未上课或未下课课时!");

                    } else {
                        ToastUtil.showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showToast("解析错误");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtil.showToast(errorMessage);
            }
        });
    }

    /*录屏回放URL*/
    public static void getVideourlByClassLessonID(String classLessonID, final onVideoUrlListener listener) {
        // Fetches the record entries for one lesson; each failure path ends in the argument-free
        // onFailure, with a toast only where a text exists.
        JSONObject params = new JSONObject();

        try {
            // 课次ID
            params.putOpt("ClassLessonID", classLessonID);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/GetVideourlByClassLessonID", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        // Code 1 requires a ClassLessonRecordInfoDto array; a missing key or a
                        // non-array value makes getJSONArray throw, which calls onFailure instead
                        // of delivering an empty list.
                        List<ClassLessonRecordInfoDto> classLessonList = GsonHelper.fromJsonList(response.getJSONArray("ClassLessonRecordInfoDto").toString(),
                                ClassLessonRecordInfoDto.class);

                        listener.onSuccess(classLessonList);

                    } else {
                        ToastUtil.showToast(message);
                        listener.onFailure();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailure();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                ToastUtil.showToast(errorMessage);
                listener.onFailure();
            }
        });
    }

    /*获取课次下的学生列表*/
    public static void getStudentListByClassLessonID(String classLessonID, final onStudentListListener listener) {
        // Returns the students of one lesson; the two methods after it follow the same request and
        // reply pattern with a different key or element type.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassLessonID", classLessonID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/GetStudentListByClassLessonID", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    // Code 1 parses the ClassStudentInfoDto array. Code 2 counts as success and
                    // yields a new empty ArrayList, so callers see zero students rather than an
                    // error. Any other code forwards the server's Message to onFail.
                    if (code == 1) {
                        List<ClassStudentInfoDto> stuList = GsonHelper.fromJsonList(response.getJSONArray("ClassStudentInfoDto").toString(),
                                ClassStudentInfoDto.class);

                        listener.onSuccess(stuList);

                    } else if (code == 2) {
                        List<ClassStudentInfoDto> stuList = new ArrayList<>();
                        listener.onSuccess(stuList);

                    } else {
                        listener.onFail(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures and missing fields report a fixed parse-exception text rather
                    // than the exception's own message.
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Network failures pass VolleyClient's error text through unchanged and show no
                // toast, which leaves the display to the caller.
                listener.onFail(errorMessage);
            }
        });
    }

    /*获取班级下的学生列表*/
    public static void getStudentListByClassID(String classID, final onStudentListListener listener) {
        // Uses the same Code 1, Code 2 and other-code handling as getStudentListByClassLessonID,
        // keyed by ClassID instead and reading the same ClassStudentInfoDto array name.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassID", classID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/GetStudentListByClassID", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        List<ClassStudentInfoDto> stuList = GsonHelper.fromJsonList(response.getJSONArray("ClassStudentInfoDto").toString(),
                                ClassStudentInfoDto.class);

                        listener.onSuccess(stuList);

                    } else if (code == 2) {
                        List<ClassStudentInfoDto> stuList = new ArrayList<>();
                        listener.onSuccess(stuList);

                    } else {
                        listener.onFail(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }

    /*获取开放课堂里的学生列表*/
    public static void getOpenClsStudentListByClassID(String classID, final onOpenClsStudentListListener listener) {
        // Mirrors the class-level lookup but reads OpenClassStudentInfoDto and yields ClassStudent
        // items through its own listener type, whose onSuccess takes List<ClassStudent>.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassID", classID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/GetStudentListByOpenClassID", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        List<ClassStudent> stuList = GsonHelper.fromJsonList(response.getJSONArray("OpenClassStudentInfoDto").toString(),
                                ClassStudent.class);

                        listener.onSuccess(stuList);

                    } else if (code == 2) {
                        List<ClassStudent> stuList = new ArrayList<>();
                        listener.onSuccess(stuList);

                    } else {
                        listener.onFail(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }

    /*拒绝答疑*/
    public static void refuseQusetion(String QuestionID, String refuseReason, final onMeetingListener listener) {
        // Sends the refusal with TutorCategory fixed to the string "1"; the caller supplies only
        // the question ID and the reason.
        JSONObject params = new JSONObject();
        try {
            params.putOpt("QuestionID", QuestionID);//问题ID
            params.putOpt("TutorCategory", "1");//辅导分类
            params.putOpt("RefuseReason", refuseReason);//拒绝原因
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/QuestionService.svc/QuestionRefuse", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    // The Message value is read only as a presence check: a reply without it
                    // throws before the code is tested.
                    response.getString("Message");
                    // onMeetingListener carries no text, so any code other than 1 and any network
                    // error become the same bare onFail.
                    if (code == 1) {
                        listener.onSuccess();
                    } else listener.onFail();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail();
            }
        });
    }

    /*加入课堂记录*/
    public static void joinClassLesson(String classLessonID, final onMeetingJoinListener meetingListener) {
        // Registers the teacher in the lesson; on failure the listener receives text meant for
        // display.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassLessonID", classLessonID);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/JoinClassLesson", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        meetingListener.onSuccess();
                    } else {
                        // Non-1 codes forward the server's Message. The network branch below
                        // replaces VolleyClient's error with a fixed retry message, so the user
                        // can tell a rejection from a connection problem.
                        meetingListener.onFail(message);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    meetingListener.onFail("解析异常,请联系技术人员");
                }
            }

            @Override
            public void onFailure(String errorMessage) {

                meetingListener.onFail("网络异常,请稍后重试");
            }
        });
    }

    /*离开课堂记录*/
    public static void exitClassLesson(String classLessonID, final onMeetingListener listener) {
        // Leaves the lesson. Every outcome other than Code 1, including a parse error and a
        // network error, maps to the same argument-free onFail.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassLessonID", classLessonID);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/ExitClassLesson", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    response.getString("Message");
                    if (code == 1) {

                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail();
            }
        });
    }

    /************************ 老师端IM课堂-上课****************************/
    /*上课*/
    public static void beginClassLesson(boolean isVideo, String classLessonID, final onMeetingBeginClassListener listener) {
        // Starts the lesson, or, when isVideo is true, marks the teacher as teaching instead. Both
        // endpoints take the same ClassLessonID body and share the reply handling below, so
        // isVideo changes only the address.
        JSONObject params = new JSONObject();
        try {
            // 课次ID
            params.put("ClassLessonID", classLessonID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String method = "http://api.classroom.example:7001/MyClassService.svc/BeginClassLesson";
        if (isVideo) method = "http://api.classroom.example:7001/MyClassService.svc/SetTeacherIsTeaching";

        VolleyClient.getInstance().sendHttpRequestWithToken(false, method, params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A missing Code or Message lands here with a fixed text, so onFail always
                    // receives a displayable string.
                    listener.onFail("解析出错,请联系技术人员");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Network errors use a fixed retry text rather than errorMessage, the same as in
                // joinClassLesson.
                listener.onFail("网络异常,请稍后重试");
            }
        });
    }

    /*下课*/
    public static void endClassLesson(String classLessonID, final onMeetingListener listener) {
        // Ends the lesson with the same result mapping as exitClassLesson: only Code 1 reaches
        // onSuccess, and everything else is a bare onFail.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassLessonID", classLessonID);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/EndClassLesson", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    response.getString("Message");
                    if (code == 1) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail();
            }
        });
    }

    //上课录屏
    //返回录制InfoID
    public static void startRecord(String roomID, String recordType, String whiteboard_width, String whiteboard_height, final onMeetingStartRecordListener listener) {
        // All four values, including the whiteboard width and height, are sent as the strings
        // given, without conversion, so callers format them before calling.
        JSONObject params = new JSONObject();
        try {
            params.put("Room_Id", roomID);
            params.put("RecordType", recordType);
            params.put("whiteboard_width", whiteboard_width);
            params.put("whiteboard_height", whiteboard_height);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/StartRecord", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    String infoId = response.getString("InfoID");
                    if (code == 1) {
                        listener.onSuccess(infoId);
                    } else {
                        listener.onFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析出错,请联系技术人员");
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                // Like the other lesson-control calls, a network failure gives the fixed retry
                // text rather than VolleyClient's message.
                listener.onFail("网络异常,请稍后重试");
            }
        });
    }

    //停止录制
    public static void endRecord(String taskID, final onMeetingEndRecordListener listener) {
        // Stops the recording identified by the caller's task ID, sent as Task_Id; a successful
        // reply carries no data back.
        JSONObject params = new JSONObject();
        try {
            params.put("Task_Id", taskID);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/StopRecord", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");
                    if (code == 1) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析出错,请联系技术人员");
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail("网络异常,请稍后重试");
            }
        });
    }

    //开始录制
    public interface onMeetingStartRecordListener {
        /**
         * Callback for startRecord: onSuccess receives the reply's InfoID, and onFail receives the
         * server message or one of the fixed parse or network texts.
         */
        void onFail(String message);

        void onSuccess(String InfoID);
    }

    //停止录制
    public interface onMeetingEndRecordListener {
        /**
         * Callback for endRecord; onSuccess carries nothing because the stop reply is used only
         * for its Code.
         */
        void onFail(String message);

        void onSuccess();
    }

    /*注意力反馈*/
    //增加注意力反馈
    public static void addAttentionFeedBack(final String classLessonID, final addAttentionFeedBackListener listener) {
        // Creates a new attention check for the lesson. The reply's InfoID is passed on as
        // feedBackSort, the name that the two fetch methods below send as FeedBackSort.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassLessonID", classLessonID);
            // IsAuto is always the string "0" here; callers have no way to change it.
            params.put("IsAuto", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/AddAttentionFeedBack", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    // Message is read only on the failure branch, so a Code 1 reply needs InfoID
                    // but not Message.
                    if (code == 1) {
                        String feedBackSort = response.getString("InfoID");
                        listener.onSuccess(feedBackSort);
                    } else {
                        String message = response.getString("Message");
                        listener.onFail(message);
                    }
                } catch (Exception e) {
                    listener.onFail("解析异常");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }

    //获取注意力反馈
    public static void getAttentionFeedBack(String classLessonID, String feedBackSort, final onAttentionFeedBackListener listener) {
        // Fetches the aggregated answers for one attention check, selected by feedBackSort; Code 2
        // means no answers yet and yields an empty list.
        JSONObject params = new JSONObject();

        try {
            // 课次ID
            params.put("ClassLessonID", classLessonID);
            params.put("FeedBackSort", feedBackSort);//注意力类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/GetAttentionFeedBack", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        // The list sits under the generic Data key, as it does in the detail and
                        // sort-list calls below, so only the element class tells them apart.
                        List<AttentionFeedBack> frequencyList = GsonHelper.fromJsonList(response.getJSONArray("Data").toString(),
                                AttentionFeedBack.class);
                        listener.onSuccess(frequencyList);
                    } else if (code == 2) {
                        List<AttentionFeedBack> frequencyList = new ArrayList<>();
                        listener.onSuccess(frequencyList);
                    } else {
                        listener.onFail(message);
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // Network errors here use the fixed retry text, whereas getConfirmList passes
                // VolleyClient's message through.
                listener.onFail("网络异常,请稍后重试");
            }
        });

    }

    /*获取注意力反馈中某一条的学生发回的详细数据*/
    public static void getAttentionFeedBackDetails(String classLessonID, final String FeedBackSort, final onAttentionFeedBackDetailListener listener) {
        // Fetches each student's reply to one attention check, selected by FeedBackSort.
        JSONObject params = new JSONObject();
        try {
            params.put("ClassLessonID", classLessonID);
            params.put("FeedBackSort", FeedBackSort);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/GetAttentionFeedBackDetails", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        List<AttentionFeedBackDetail> frequencyDetailList = GsonHelper.fromJsonList(response.getJSONArray("Data").toString(),
                                AttentionFeedBackDetail.class);
                        // FeedBackSort is echoed back with the list, and also with the empty Code
                        // 2 list, so a caller with several requests in flight can match each reply
                        // to its check without extra state.
                        listener.onSuccess(frequencyDetailList, FeedBackSort);
                    } else if (code == 2) {
                        List<AttentionFeedBackDetail> frequencyDetailList = new ArrayList<>();
                        listener.onSuccess(frequencyDetailList, FeedBackSort);
                    } else {
                        listener.onFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail("网络异常,请稍后重试");
            }
        });
    }

    /*获取当前课次反馈的注意力情况列表*/
    public static void getConfirmList(String classLessonID, final onConfirmListListener listener) {
        // Lists the attention checks already issued for the lesson. Code 2 yields an empty list,
        // and network errors pass VolleyClient's text through.
        JSONObject params = new JSONObject();

        try {
            // 课次ID
            params.put("ClassLessonID", classLessonID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        VolleyClient.getInstance().sendHttpRequestWithToken(false, "http://api.classroom.example:7001/MyClassService.svc/GetAttentionFeedBackSortList", params, new VolleyClient.IProcessHttpResult() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        List<AttendtionListBean> frequencyList = GsonHelper.fromJsonList(response.getJSONArray("Data").toString(),
                                AttendtionListBean.class);

                        listener.onSuccess(frequencyList);
                    } else if (code == 2) {
                        List<AttendtionListBean> frequencyList = new ArrayList<>();
                        listener.onSuccess(frequencyList);
                    } else listener.onFail(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }


    /*上传随堂练习*/
    public static void sendClassTest(final String classLessonID, final String questionInfoId, String answer, String questionBasicTypeId, String answerNumber,
                                     final onAddTestListener listener) {
        // Uploads an in-class question with its answer, type ID and option count, each sent as
        // given; answerNumber goes under the QuestionOptionCount key.
        JSONObject params = new JSONObject();

        try {
            // 课次ID
            params.put("ClassLessonID", classLessonID);
            params.put("QuestionInfoID", questionInfoId);
            params.put("Answer", answer);
            params.put("QuestionBasicTypeID", questionBasicTypeId);
            params.put("QuestionOptionCount", answerNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/AddTestingQuestion", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");

                    if (code == 1) {
                        // On Code 1 the new record's InfoID is returned. Message was already
                        // required above, so a reply without it fails as a parse error.
                        String answerID = response.getString("InfoID");
                        listener.onSuccess(answerID);
                    } else {
                        listener.onFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }

    /*发起点名请求*/
    public static void addAttentionRollCall(final String classLessonID, final addAttentionRollCallListener listener) {
        // Starts a roll call for the lesson with IsAuto fixed to "0" and returns the reply's
        // InfoID. Results map as in sendClassTest.
        JSONObject params = new JSONObject();

        try {
            params.put("ClassLessonID", classLessonID);// 课次ID
            params.put("IsAuto", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/AddAttentionRollCall", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    String message = response.getString("Message");


                    if (code == 1) {
                        String answerID = response.getString("InfoID");
                        listener.onSuccess(answerID);
                    } else {
                        listener.onFail(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }

    /*获取三基本统计信息*/
    public static void GetthreeTermsStatistics(String classLessonID, final getThreeTermsStatisticsListener listener) {
        // Maps the whole reply object, not a nested key, onto ThreeTermsStatisticsModel, so the
        // model's fields sit at the top level beside Code and Message.
        JSONObject params = new JSONObject();

        try {
            params.put("ClassLessonID", classLessonID);// 课次ID
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/GetthreeTermsStatistics", params, new VolleyClient.IProcessHttpResult() {

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int code = response.getInt("Code");
                    if (code == 1) {
                        //解析Model
                        ThreeTermsStatisticsModel model = GsonHelper.fromJson(response.toString(), ThreeTermsStatisticsModel.class);
                        listener.onSuccess(model);
                    } else {
                        // optString returns an empty string when Message is missing, so a non-1
                        // reply always reaches onFail rather than the catch.
                        listener.onFail(response.optString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFail("解析异常");
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                listener.onFail(errorMessage);
            }
        });
    }


    /***************************   接口区  *******************************/
    public interface onMeetingListener {
        /**
         * Used by refuseQusetion, exitClassLesson and endClassLesson, whose callers get only the
         * outcome and no error text.
         */
        void onSuccess();

        void onFail();
    }

    public interface onMeetingJoinListener {
        /**
         * Used by joinClassLesson; onFail receives text ready for display, from the server or a
         * fixed fallback.
         */
        void onSuccess();

        void onFail(String message);
    }

    public interface onMeetingBeginClassListener {
        /**
         * Used by beginClassLesson for both of its endpoints; the listener cannot tell which one
         * was called.
         */
        void onSuccess();

        void onFail(String message);
    }

    public interface onStudentListListener {
        /**
         * Shared by both ClassStudentInfoDto lookups. An empty list means the server answered Code
         * 2, not that the request failed.
         */
        void onSuccess(List<ClassStudentInfoDto> stuList);

        void onFail(String message);
    }

    public interface onOpenClsStudentListListener {
        /**
         * Open-class counterpart of onStudentListListener, with ClassStudent items and the same
         * empty-list meaning for Code 2.
         */
        void onSuccess(List<ClassStudent> stuList);

        void onFail(String message);
    }

    public interface onVideoUrlListener {
        /**
         * Used by getVideourlByClassLessonID. onFailure has no argument because any available text
         * has already been shown as a toast.
         */
        void onSuccess(List<ClassLessonRecordInfoDto> classLessonList);

        void onFailure();
    }

    public interface onRecentClslesInfoListener {
        /**
         * Fired only when the server's most recent lesson matches the requested one; the absence
         * of a call is the only refusal signal.
         */
        void isRecentClasslesson();
    }

    public interface onRecordTeacherClassModeListener {
        /**
         * Called on every outcome of recordTeacherClassMode, success or not.
         */
        void onSuccess();
    }

    public interface onConfirmListListener {
        /**
         * Receives the attention-check list from getConfirmList, which is empty for Code 2.
         */
        void onSuccess(List<AttendtionListBean> frequencyList);

        void onFail(String message);
    }

    public interface onAttentionFeedBackDetailListener {
        /**
         * The second argument is the FeedBackSort the request was made with, returned unchanged.
         */
        void onSuccess(List<AttentionFeedBackDetail> frequencyDetailList, String feedBackSort);

        void onFail(String message);
    }

    public interface onAttentionFeedBackListener {
        /**
         * Receives getAttentionFeedBack's aggregated list, which is empty when the server answers
         * Code 2.
         */
        void onSuccess(List<AttentionFeedBack> attentionFeedBacks);

        void onFail(String message);
    }

    public interface addAttentionFeedBackListener {
        /**
         * infoId is the new check's InfoID; callers pass it later as feedBackSort.
         */
        void onSuccess(String infoId);

        void onFail(String message);
    }


    public interface addAttentionRollCallListener {
        /**
         * answerID holds the roll call's InfoID from the server reply.
         */
        void onSuccess(String answerID);

        void onFail(String message);
    }

    public interface onAddTestListener {
        /**
         * answerID holds the uploaded question's InfoID from the server reply.
         */
        void onSuccess(String answerID);

        void onFail(String message);

    }

    //获取三基本统计信息
    public interface getThreeTermsStatisticsListener {
        /**
         * model is built from the entire reply object; onFail gets the Message, possibly an empty
         * string.
         */
        void onSuccess(ThreeTermsStatisticsModel model);

        void onFail(String message);
    }
}
