/*
 * Lets a teacher choose the question libraries and, depending on the homework type in the
 * launching intent, a class or open class, a lesson and a set of students, then passes everything
 * to ChooseQuestionActivity. find wires the views and the drop-down pickers, and initData reads
 * the intent extras, decides which panels show and starts the network requests. The request
 * callbacks fill shared lists (classList, openclassList, lessonList, studentlist) and the ID and
 * name strings that later requests and the confirm button read. The confirm button builds
 * comma-joined ID strings from the tree's selected nodes and the ticked students, then starts the
 * next screen with request code 100. onActivityResult either forwards a success to the caller and
 * finishes, or keeps the returned question list for the next launch.
 */
package com.melsatix.remotetea.ui.homework.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miratra.util.GsonHelper;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassLessonInfoDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.homework.adapter.ChooseStudentAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentActivity;
import com.melsatix.remotetea.ui.homework.tree.MyNodeViewFactory;
import com.melsatix.remotetea.ui.homework.tree.view.TreeNode;
import com.melsatix.remotetea.ui.homework.tree.view.TreeView;
import com.melsatix.remotetea.ui.homework.unit.ClassStudent;
import com.melsatix.remotetea.ui.homework.unit.KnowledgePoint;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.openclass.OpenClassInfoDto;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.miratra.widget.view.NoScrollListView;
import com.miratra.widget.view.PopWinTvSingle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseActivity1 extends BaseFragmentActivity {
	   private NoScrollListView library_stu;
	   private ChooseStudentAdapter studentAdapter;
	   /**
	    * The response callbacks replace this list with a newly parsed one, so the adapter is
	    * handed the current list through setList rather than keeping the reference it was built
	    * with.
	    */
	   private List<ClassStudent> studentlist;
	   private TextView tv_show,control_stu_txt;
	   private String ClassID="";//班级ID
	   private String UserIDs="";//同学ID
	   private String VoipAccounts="";//VioID
	   private String WorkName="";
	   private String ClassLessonID="";
	   /**
	    * Starts at 1 and is replaced by the intent's "ClassType" extra or by the radio buttons (1
	    * or 3). The confirm button maps it to TypeID: 1 gives 1, 2 gives 3, 3 gives 4.
	    */
	   private int ClassType=1;
	   /**
	    * Chooses which panels initData shows, whether onClick requires a student, and whether
	    * class checks are skipped entirely ("8").
	    */
	   private String HomeworkType="0";
	   private int TypeID=0;
	   private TreeView treeView;
	   
	   private ViewGroup viewGroup;
	   private TreeNode root;
	   /**
	    * Read from the intent and sent on unchanged as "MyQuestionInfoIDs".
	    */
	   private String QuestionInfoIDs="";
	   private RadioGroup radiogroup;
	   private LoadingUtils loading;
		private List<OpenClassInfoDto> openclassList;
		private List<ClassListInfoDto> classList;
		private TextView textview_class, textview_lesson;
		private TextView textview_homework_class,textview_homework_lesson;
		private PopWinTvSingle classPopWin;
		/**
		 * classNameList and classIDList are parallel: the position clicked in the class pop-up
		 * indexes both, so they must always be filled and cleared together.
		 */
		private List<String> classNameList;
		private List<String> classIDList;
		private List<ClassLessonInfoDto> lessonList;
		private List<String> lessonNameList;
		private LinearLayout ll_choose,ll_choose1;
		private PopWinTvSingle lessonPopWin;
		/**
		 * Questions handed back by ChooseQuestionActivity with result code 100; sent again on the
		 * next launch so earlier picks carry over.
		 */
		private List<Question> chooseList=new ArrayList<Question>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.loadView(R.layout.activity_choose1);	   
	}
	@Override
	protected void find() {
		classNameList = new ArrayList<String>();
		lessonNameList = new ArrayList<String>();
		classIDList = new ArrayList<String>();

		DefaultTopView defaultTopView = new DefaultTopView(
				findViewById(R.id.common_top));
		// The right label's click goes to this activity's onClick, which is the confirm step.
		defaultTopView.initTop("返回", "范围","确认选择");
		defaultTopView.top_left_ll
				.setOnClickListener(finishlistener);
		defaultTopView.top_right_tv.setOnClickListener(this);
		ll_choose=(LinearLayout) findViewById(R.id.ll_choose);
		ll_choose1=(LinearLayout) findViewById(R.id.ll_choose1);
		library_stu=(NoScrollListView) findViewById(R.id.library_stu);
		control_stu_txt=(TextView) findViewById(R.id.control_stu_txt);
		textview_class = (TextView) findViewById(R.id.textview_class);
		textview_lesson = (TextView) findViewById(R.id.textview_lesson);
		textview_homework_class = (TextView) findViewById(R.id.textview_homework_class);
		textview_homework_lesson = (TextView) findViewById(R.id.textview_homework_lesson);
		tv_show=(TextView) findViewById(R.id.tv_show);
		
		classPopWin = new PopWinTvSingle(300, ViewGroup.LayoutParams.WRAP_CONTENT);
		textview_class.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Centres the pop-up under the label: with a 500px label and a 300px pop-up, the x
				// offset is 250 - 150 = 100.
				classPopWin.showAsDropDown(textview_class,(textview_class.getWidth()/2 - classPopWin.getWidth()/2), 0);
			}
		});
		lessonPopWin = new PopWinTvSingle(300, ViewGroup.LayoutParams.WRAP_CONTENT);
		textview_lesson.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				lessonPopWin.showAsDropDown(textview_lesson,(textview_lesson.getWidth()/2 - lessonPopWin.getWidth()/2), 0);
			}
		});
		studentlist=new ArrayList<ClassStudent>();
		studentAdapter=new ChooseStudentAdapter(ChooseActivity1.this, studentlist);
		library_stu.setAdapter(studentAdapter);
		radiogroup=(RadioGroup) findViewById(R.id.radiogroup);
		// handClassData appends to the name and ID lists rather than replacing them, so switching
		// source must clear them first. Otherwise classes from both sources would mix and pop-up
		// positions would no longer match classList or openclassList.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
					switch (checkedId) {
					case R.id.radiobutton1:
						classNameList.clear();
						classIDList.clear();
						lessonNameList.clear();
						lessonPopWin.setPopAdapter(lessonNameList);
						classPopWin.setPopAdapter(classNameList);
						textview_class.setText("请选择班级");
						textview_lesson.setText("请选择课时");
						textview_lesson.setVisibility(View.VISIBLE);
						ClassType=1;
						// Clears the previous class's students so none stay ticked under the new
						// source.
						studentlist.clear();
						setStuList();
						// The argument 1 makes handClassData read classList.
						HttpGetClassRequest(1);
						break;
					case R.id.radiobutton2:
						classNameList.clear();
						classIDList.clear();
						lessonNameList.clear();
						lessonPopWin.setPopAdapter(lessonNameList);
						classPopWin.setPopAdapter(classNameList);
						textview_class.setText("请选择公开课");
						textview_lesson.setText("请选择课时");
						textview_lesson.setVisibility(View.INVISIBLE);
						// ClassType 3 makes the class pick take its lesson ID straight from
						// openclassList, which is why the lesson picker is hidden here.
						ClassType=3;
						studentlist.clear();
						setStuList();
						// The argument 2 makes handClassData read openclassList.
						HttpGetOpenClass(2);
						break;
					default:
						break;
					}
			}
		});
		// The student list starts collapsed. Because setStuList skips updates while it is hidden,
		// expanding it hands the adapter the current studentlist.
		library_stu.setVisibility(View.GONE);
		findViewById(R.id.control_stu).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (library_stu.getVisibility()==View.GONE) {
					library_stu.setVisibility(View.VISIBLE);
					control_stu_txt.setText("点击隐藏");
					studentAdapter.setList(studentlist);
				}else{
					library_stu.setVisibility(View.GONE);
					control_stu_txt.setText("点击展开");
				}
			}
		});
	
	}
	/**
	 * Pushes studentlist to the adapter only while the list is visible; changes made while it is
	 * hidden are picked up when the list is expanded.
	 */
	private void setStuList() {
		if (library_stu.getVisibility()==View.VISIBLE) {
			studentAdapter.setList(studentlist);
		}
	}
	@Override
	protected void initData() {
		openclassList=new ArrayList<OpenClassInfoDto>();
		classList = new ArrayList<ClassListInfoDto>();
		lessonList = new ArrayList<ClassLessonInfoDto>();
		
		Intent intent = getIntent();
		QuestionInfoIDs=""+intent.getStringExtra("QuestionInfoIDs");
		ClassID=""+intent.getStringExtra("ClassID");
		ClassLessonID=""+intent.getStringExtra("ClassLessonID");
		HomeworkType=""+intent.getStringExtra("HomeworkType");//0提问，1抢答，2在线答题，3,视频答题.8自定义题库
		// ClassType is replaced only when the extra exists; otherwise it stays 1 and the
		// class-student endpoint is used.
		if (intent.hasExtra("ClassType")) {
		ClassType=intent.getIntExtra("ClassType", 0);//班级类型1.普通班级，2.云课堂，3，公开课，
		}
		// "0" shows the picker and radio group and loads regular classes. "1", "2" and "3" show
		// the class and lesson names from the intent and load that class's students directly. "8"
		// hides all class and student panels.
		switch (HomeworkType) {
		case "0"://提问
			ll_choose.setVisibility(View.VISIBLE);
			ll_choose1.setVisibility(View.GONE);
			radiogroup.setVisibility(View.VISIBLE);
			HttpGetClassRequest(1);
			TypeID=1;
			break;
		case "1"://抢答
			ll_choose.setVisibility(View.GONE);
			ll_choose1.setVisibility(View.VISIBLE);
			String ClassName =getIntent().getStringExtra("ClassName");
			String LessonTitle =getIntent().getStringExtra("LessonTitle");
			textview_homework_class.setText("班      级："+("  "+ClassName));
			textview_homework_lesson.setText("课      时："+("  "+LessonTitle));
			// A missing name becomes empty: ClassName "Math" with no LessonTitle gives "Math ".
			WorkName=(ClassName==null?"":ClassName)+" "+(LessonTitle==null?"":LessonTitle);
			// Any ClassType other than 1 uses the open-class student endpoint.
			if (ClassType==1) {
				GetClassStudentsByClassIDRequest(ClassID);
			}else{
				HttpGetOpenClassStudentsRequest(ClassID);
			}
			break;
		case "2"://在线答题
		case "3"://视频答题
			tv_show.setVisibility(View.GONE);
			library_stu.setVisibility(View.GONE);
			ll_choose.setVisibility(View.GONE);
			ll_choose1.setVisibility(View.VISIBLE);
			String ClassName1 =getIntent().getStringExtra("ClassName");
			String LessonTitle1 =getIntent().getStringExtra("LessonTitle");
			WorkName=(ClassName1==null?"":ClassName1)+" "+(LessonTitle1==null?"":LessonTitle1);
			textview_homework_class.setText("班      级："+("  "+ClassName1));
			textview_homework_lesson.setText("课      时："+("  "+LessonTitle1));
			if (ClassType==1) {
				GetClassStudentsByClassIDRequest(ClassID);
			}else{
				HttpGetOpenClassStudentsRequest(ClassID);
			}
			break;
		case "8"://直接选题
			ll_choose.setVisibility(View.GONE);
			ll_choose1.setVisibility(View.GONE);
			tv_show.setVisibility(View.GONE);
			library_stu.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		
		// The library tree is requested for every homework type, including unlisted ones.
		HttpLibraryRequest();
		
	}
	//获取班级学生列表
		private void GetClassStudentsByClassIDRequest(String ClassID){
			// On Code 1, studentlist is replaced by the parsed list, and every entry whose
			// IsClassAccount is "1" gets its own sub-list request. Any other code, a parse error
			// or a failed request empties the list and shows a toast.
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("ClassID", ClassID);
			} catch (Exception e) {
				ToastUtil.showToast("系统异常");
				e.printStackTrace();
			}
		
			VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetStudentListByClassID_ForPad", jsonObject, new VolleyClient.IProcessHttpResult() {
				
				@Override
				public void onSuccess(JSONObject result) {
					try {
						int Code = result.getInt("Code");
						if (Code==1) {
							String json=result.getString("ClassStudentInfoDto");
							studentlist.clear();
							studentlist=GsonHelper.fromJsonList(json, ClassStudent.class);
							if (studentlist!=null&&studentlist.size()>0) {
								for (int i = 0; i < studentlist.size(); i++) {
									if (StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {
										// Passes the entry's index so GetOfflineStudentList can
										// capture that exact student object for its callback.
										GetOfflineStudentList(studentlist.get(i).getStudentAccountID(),i);
									}
								}
							}
							// Runs before the sub-list responses arrive; each of those responses
							// calls setStuList again to redraw.
							setStuList();
							if (studentlist.size()<=0) {
								ToastUtil.showToast("抱歉,该班级暂时没有学生");
							}
						}else {
							studentlist.clear();
							setStuList();
							ToastUtil.showToast("抱歉,该班级暂时没有学生");
						}
					} catch (JSONException e) {
						studentlist.clear();
						setStuList();
						ToastUtil.showToast("系统异常");
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFailure(String error) {
					studentlist.clear();
					setStuList();
					ToastUtil.showToast(error);
				}
			});
		}
		
		/**
		 * The parameter named ClassID carries the student's account ID and is sent as
		 * OfflineStudentAccount. The response is attached to that student as its nested student
		 * list.
		 */
		private  void GetOfflineStudentList(String ClassID, final int i)
		{
			// Captured now, so the reply is written into the student it was requested for, even
			// after studentlist is replaced.
			final ClassStudent student=studentlist.get(i);
			JSONObject jsonObject=new JSONObject();
			try {
				jsonObject.put("OfflineStudentAccount",ClassID);
			} catch (Exception e) {
				ToastUtil.showToast("系统异常");
				e.printStackTrace();
			}
			VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetOfflineStudentListByOfflineStudentAccount", jsonObject, new VolleyClient.IProcessHttpResult() {
				@Override
				public void onSuccess(JSONObject result) {
					try {
						int Code = result.getInt("Code");
						if (Code==1) {
							String json=result.getString("OpenClassStudentInfoDto");
							List<ClassStudent> stulist=GsonHelper.fromJsonList(json, ClassStudent.class);
							student.setClassStudentList(stulist);
							setStuList();
						}else {
							// An empty list means onClick's nested loop finds nothing to add for
							// this student.
							student.setClassStudentList(new ArrayList<ClassStudent>());
							setStuList();
						}
					} catch (JSONException e) {
						studentlist.clear();
						setStuList();
						ToastUtil.showToast("系统异常");
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(String error) {
					studentlist.clear();
					setStuList();
					ToastUtil.showToast(error);
				}
			});
		}
		
		//获取公开课学生列表
				private void HttpGetOpenClassStudentsRequest(String ClassID){
					// Same flow as GetClassStudentsByClassIDRequest, but it queries by open-class
					// ID and reads the "OpenClassStudentInfoDto" key.
					JSONObject jsonObject=new JSONObject();
					try {
						jsonObject.put("ClassID", ClassID);
					} catch (JSONException e) {
						ToastUtil.showToast("系统异常");
						e.printStackTrace();
					}
					VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetStudentListByOpenClassID", jsonObject, new VolleyClient.IProcessHttpResult() {
						@Override
						public void onSuccess(JSONObject result) {
							try {
								int Code = result.getInt("Code");
								if (Code==1) {
									String json=result.getString("OpenClassStudentInfoDto");
									studentlist.clear();
									studentlist=GsonHelper.fromJsonList(json, ClassStudent.class);
									if (studentlist!=null&&studentlist.size()>0) {
										for (int i = 0; i < studentlist.size(); i++) {
											if (StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {
												GetOfflineStudentList(studentlist.get(i).getStudentAccountID(),i);
											}
										}
									}
									setStuList();
									if (studentlist.size()<=0) {
										ToastUtil.showToast("抱歉,该班级暂时没有学生");
									}
								}else {
									studentlist.clear();
									setStuList();
									ToastUtil.showToast("抱歉,该班级暂时没有学生");
								}
							} catch (JSONException e) {
								studentlist.clear();
								setStuList();
								ToastUtil.showToast("系统异常");
								e.printStackTrace();
							}
						}
						@Override
						public void onFailure(String error) {
							studentlist.clear();
							setStuList();
							ToastUtil.showToast(error);
						}
					});
				}

		/**
		 * Shows a loading dialog and requests page 0 of up to 100 open classes for the stored
		 * organization. On success handClassData dismisses the dialog; every other path dismisses
		 * it here.
		 */
		private void HttpGetOpenClass(final int type) {
			if (loading == null) {
				loading = new LoadingUtils(this);
			}
			loading.setHint("正在加载...");
			// The loader is created once and reused, so switching tabs repeatedly does not stack
			// dialogs.
			loading.show(false);

			JSONObject m = new JSONObject();
			try {
				m.put("Status", "");
				m.put("OrganizationID",
						PreferencesUtils.getString(KeysPref.OrganizationID));
				m.put("PageIndex", 0);
				m.put("PageSize", 100);
			} catch (JSONException e) {
				loading.dismiss();
				e.printStackTrace();
			}

			VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/GetOpenClassList",
					m, new VolleyClient.IProcessHttpResult() {
						@Override
						public void onSuccess(JSONObject result) {
							try {
								int code = result.getInt("Code");
								String message = result.getString("Message");
								if (code == 1) {
									String data = result.getString("OpenClassInfoDto");
									openclassList.clear();
									openclassList.addAll(GsonHelper.fromJsonList(data, OpenClassInfoDto.class));
									handClassData(type);
								} else {
									loading.dismiss();
									ToastUtil.showToast("没有公开课");
								}
							} catch (JSONException e) {
								loading.dismiss();
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(String error) {
							loading.dismiss();
							ToastUtil.showToast("获取班级列表失败");
						}
					});
		}
		  /**
		   * Requests the organization's classes filtered by Status "2". On success the list goes
		   * to handClassData, which dismisses the loader.
		   */
		  private void HttpGetClassRequest(final int type){
				if (loading==null) {
					loading=new LoadingUtils(ChooseActivity1.this);
				}
				loading.setHint("正在加载...");
				loading.show(false);
				JSONObject m=new JSONObject();
				try {
					m.put("Status", "2");
					m.put("OrganizationID", PreferencesUtils.getString(KeysPref.OrganizationID));
				} catch (JSONException e) {
					loading.dismiss();
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/ClassList", m, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int Code = result.getInt("Code");
							if (Code==1) {
								String json=result.getString("ClassListInfoDto");
								classList.clear();
								classList.addAll(GsonHelper.fromJsonList(json, ClassListInfoDto.class));
								handClassData(type);
							}else {
								loading.dismiss();
								ToastUtil.showToast("没有班级信息,请先创建班级");
							}
						} catch (JSONException e) {
							loading.dismiss();
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(String error) {
						loading.dismiss();
						ToastUtil.showToast("获取班级列表失败");
					}
				});
			}
		  /**
		   * Type 1 builds each label as course name plus class name; any other type builds it as
		   * course name plus lesson title. Each label is paired with a class ID at the same index.
		   * If nothing was added, the method toasts, dismisses the loader and leaves the pop-up
		   * without a click handler for this data.
		   */
		  protected void handClassData(final int type) {
				if (type == 1) {
					for (int i = 0; i < classList.size(); i++) {
						classNameList.add(classList.get(i).getCourseInfoName() + " "
								+ classList.get(i).getName());
						classIDList.add(classList.get(i).getClassID());
					}

				} else {
					for (int i = 0; i < openclassList.size(); i++) {
						classNameList.add(openclassList.get(i).getCourseInfoName()
								+ " " + openclassList.get(i).getLessonTitle());
						classIDList.add(openclassList.get(i).getClassID());
					}
				}
				if (classNameList.size() < 1) {
					ToastUtil.showToast("没有班级");
					loading.dismiss();
					return;
				}
				// Label changes are posted to the UI thread; the ID and name state below is set
				// directly in the click.
				classPopWin.init(ChooseActivity1.this, classNameList,
						new PopWinTvSingle.IPosClickListener() {
							@Override
							public void clickPos(final int pos) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										textview_class.setText(classNameList.get(pos));
										textview_lesson.setText("请选择课时");
										// The open-class lesson ID is read at the same position
										// because handClassData built the labels from
										// openclassList in its own order. For regular classes it
										// is cleared until a lesson is picked.
										if (ClassType == 3) {
											ClassLessonID = openclassList.get(pos)
													.getClassLessonID();
										} else {
											ClassLessonID = "";
										}
										// Picking a class drops any earlier student selection
										// strings; onClick rebuilds them from the ticks.
										UserIDs = "";
										VoipAccounts = "";
									}
								});
								classPopWin.dismiss();
								ClassID = classIDList.get(pos);
								// WorkName restarts as the class label plus a space, and the
								// lesson pick appends its title. For example, class "A" and then
								// lesson "L1" give "A L1".
								WorkName = classNameList.get(pos) + " ";
								// Regular classes load both students and lessons. Open classes
								// load only students, since their lesson ID is already set.
								if (type == 1) {
									GetClassStudentsByClassIDRequest(ClassID);
									HttpGetLessonRequest(pos);
								} else {
									HttpGetOpenClassStudentsRequest(ClassID);
								}
							}
						});
				loading.dismiss();
			}
		  /**
		   * pos comes from the class pop-up and indexes classList, which matches only while the
		   * labels were built from classList (type 1). Status sends several lesson states as one
		   * comma-joined string.
		   */
		  protected void HttpGetLessonRequest(final int pos) {
				JSONObject m = new JSONObject();
				try {
					m.put("ClassID", classList.get(pos).getClassID());
					m.put("Status", "1,2,3,4,5");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/MyClassService.svc/ClassLesson",m, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int Code = result.getInt("Code");
							if (Code == 1) {
								String json = result.getString("ClassLessonInfoDto");
								lessonList.clear();
								lessonList = GsonHelper.fromJsonList(json,
										ClassLessonInfoDto.class);
								handLissonData();
							} else {
								ToastUtil.showToast("没有课时信息");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(String error) {
						ToastUtil.showToast("获取课时列表失败");
					}
				});
			}
		  
		  /**
		   * Rebuilds the lesson labels from lessonList. When there are none it returns before
		   * init, so no new click handler is attached.
		   */
		  protected void handLissonData() {
				lessonNameList.clear();
				for (int i = 0; i < lessonList.size(); i++) {
					lessonNameList.add(lessonList.get(i).getLessonTitle());
				}
				if (lessonNameList.size() < 1) {
					return;
				}
				lessonPopWin.init(ChooseActivity1.this, lessonNameList, new PopWinTvSingle.IPosClickListener() {

					@Override
					public void clickPos(final int pos) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								textview_lesson.setText(lessonNameList.get(pos));
							}

						});
						// Appends the lesson title to the WorkName set by the class pick and
						// records the lesson ID sent with the homework.
						WorkName += lessonList.get(pos).getLessonTitle();
						ClassLessonID = lessonList.get(pos).getClassLessonID();
						lessonPopWin.dismiss();
					}
				});
			}
			@Override
			public void setListener() {
				
			}
			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// treeView stays null when the library request failed or returned nothing, so
				// confirmation is refused.
				if (v.getId()==R.id.top_right_tv) {
					if (treeView==null) {
						ToastUtil.showToast("题库中没有数据");
						return;
					}
					List<TreeNode> list = treeView.getSelectedNodes();
					Iterator<TreeNode> iterator=list.iterator();
					String LibraryIds="";
					// Each selected node adds its UserLibraryID and a comma: IDs 5 and 9 give
					// "5,9,", and the trailing comma is kept.
					while(iterator.hasNext())
					{
						LibraryIds+=iterator.next().getValue().getUserLibraryID()+",";
						
					}
					// Type "8" skips the class and student checks and sends only the library IDs,
					// the type and chooseList.
					if (HomeworkType.equals("8")) {//不创建作业，直接出题
						Intent intent=new Intent(ChooseActivity1.this, ChooseQuestionActivity.class);
						intent.putExtra("libraryids", LibraryIds);
						intent.putExtra("HomeworkType", HomeworkType);
						Bundle bundle=new Bundle();
						bundle.putSerializable("chooseList",(Serializable) chooseList);
						intent.putExtras(bundle);
						startActivityForResult(intent, 100);
						return;
					}
					//重置上课方式
					switch (ClassType) {
					case 1:
						TypeID=1;
						break;
					case 2:
						TypeID=3;
						break;
					case 3:
						TypeID=4;
						break;
					default:
						break;
					}
					if (StringUtil.isNull1(ClassID)=="") {
						ToastUtil.showToast("请先选择班级");
						return;
					}else {
						UserIDs="";
						VoipAccounts="";
						// A top-level student is added when ticked and not a class account. Nested
						// students are added whenever they are ticked, whether or not their parent
						// is. Each ID is prefixed with a comma.
						for (int i = 0; i < studentlist.size(); i++) {
							if (studentlist.get(i).isClick()) {
								if (!StringUtil.isNull1(studentlist.get(i).getIsClassAccount()).equals("1")) {
									UserIDs += ","+studentlist.get(i).getStudentAccountID();
									VoipAccounts +=","+studentlist.get(i).getVoipAccount();
								}
							}
							if (studentlist.get(i).getClassStudentList()!=null&&studentlist.get(i).getClassStudentList().size()>0) {//离线学生列表
								for (int j = 0; j < studentlist.get(i).getClassStudentList().size(); j++) {
									if (studentlist.get(i).getClassStudentList().get(j).isClick()) {
										UserIDs+=","+studentlist.get(i).getClassStudentList().get(j).getStudentAccountID();
										VoipAccounts+=","+studentlist.get(i).getClassStudentList().get(j).getVoipAccount();
									}
								}
							}
						}
						// && binds tighter than ||, so this requires a student only for types "0"
						// and "1". Types "2" and "3" may continue with none.
						if (UserIDs.equals("")&&HomeworkType.equals("0")||UserIDs.equals("")&&HomeworkType.equals("1")) {
							ToastUtil.showToast("请选择至少一个学生");
							return;
						}
						// Both strings grow together, so both drop their leading comma: ",12,15"
						// becomes "12,15".
						if (UserIDs.length()>0) {
							VoipAccounts=VoipAccounts.substring(1);
							UserIDs=UserIDs.substring(1);
						}
						
					}	
					// Request code 100 is what onActivityResult checks for both outcomes.
					Intent intent=new Intent(ChooseActivity1.this, ChooseQuestionActivity.class);
					intent.putExtra("libraryids", LibraryIds);
					intent.putExtra("WorkName", WorkName);
					intent.putExtra("TypeID", TypeID);
					intent.putExtra("HomeworkType", HomeworkType);
					intent.putExtra("UserIDs", UserIDs);
					intent.putExtra("ClassID", ClassID);
					intent.putExtra("VoipAccounts", VoipAccounts);
					intent.putExtra("ClassLessonID", ClassLessonID);
					intent.putExtra("MyQuestionInfoIDs", QuestionInfoIDs);
					Bundle bundle=new Bundle();
					bundle.putSerializable("chooseList",(Serializable) chooseList);
					intent.putExtras(bundle);
					startActivityForResult(intent, 100);
				}
			}
			/**
			 * Asks for the teacher's libraries, including their own (IsContainsSelf 1). On Code 1
			 * the raw "UserLibraryDto" text goes to handLibraryData; otherwise the server Message
			 * is shown with "1" appended.
			 */
			protected void HttpLibraryRequest() {
				JSONObject m = new JSONObject();
				try {
					m.put("IsContainsSelf", 1);
				} catch (JSONException e) {
					ToastUtil.showToast("题库加载异常");
					e.printStackTrace();
				}
				VolleyClient.getInstance().sendHttpRequestWithToken("http://api.example:7001/QuestionLibraryService.svc/UserLibrary_GetListByCourseInfoIDForTeacher", m, new VolleyClient.IProcessHttpResult() {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							int Code = result.getInt("Code");
							String Message = result.getString("Message");
							if (Code==1) {
								String json=result.get("UserLibraryDto").toString();
								handLibraryData(json);
							}else {
								ToastUtil.showToast(Message+"1");
							}
						} catch (JSONException e) {
							ToastUtil.showToast("题库加载异常");
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(String error) {
						ToastUtil.showToast(error);
					}
				});
			}
			
			/**
			 * Parses the libraries with fastjson. An empty result leaves treeView null, which
			 * onClick reports. Otherwise it builds the node tree and adds its view to the
			 * container, filling it.
			 */
			private void handLibraryData(String json) {
				List<KnowledgePoint> datailist2 =JSON.parseArray(json, KnowledgePoint.class);//获取数据
				if (datailist2.size()<=0) {
					ToastUtil.showToast("题库中没有数据");
					return;
				}
				viewGroup = (RelativeLayout) findViewById(R.id.container);
				root = TreeNode.root();
				buildTree(datailist2); 
				treeView = new TreeView(root, ChooseActivity1.this, new MyNodeViewFactory());
				View view = treeView.getView();
				
				view.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				viewGroup.addView(view);
				
			}
			/**
			 * Nests nodes at most five deep (levels 0 to 4), and children below level 4 are
			 * ignored. Order follows the response, and each level-1 node is added to its parent
			 * only after its whole subtree is built.
			 */
			private void buildTree( List<KnowledgePoint> data) {
				
				for (KnowledgePoint item : data) {
					TreeNode parent = new TreeNode(item);
					parent.setLevel(0);
					List<KnowledgePoint> children = item.getChildNodeJson();
					if (children!=null) {
						for (KnowledgePoint item1 : children) {
							TreeNode elem = new TreeNode(item1);
							elem.setLevel(1);
							List<KnowledgePoint> children1 = item1.getChildNodeJson();
							
							if (children1!=null) {
								for (KnowledgePoint item2 : children1) {
									TreeNode elem1 = new TreeNode(item2);
									elem1.setLevel(2);
									elem.addChild(elem1);
									List<KnowledgePoint> children2 = item2.getChildNodeJson();
									if (children2!=null) {
										for (KnowledgePoint item3 : children2) {
											TreeNode elem2 = new TreeNode(item3);
											elem2.setLevel(3);
											elem1.addChild(elem2);
											List<KnowledgePoint> children3 = item3.getChildNodeJson();
											if (children3!=null) {
												for (KnowledgePoint item4 : children3) {
													TreeNode elem3 = new TreeNode(item4);
													elem3.setLevel(4);
													elem2.addChild(elem3);
												}
											}
										}
									}
								}
							}
							
							parent.addChild(elem);
						}
					}
					
					root.addChild(parent);
				}

			}
			@Override
			protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Success passes the result data to this screen's caller, posts "Add_Work" on the
				// EventBus and closes this screen.
				if (requestCode==100&&resultCode==RESULT_OK) {
					setResult(RESULT_OK,data);
					EventBus.getDefault().post("Add_Work");
					finish();
				}else if (requestCode==100&&resultCode==100) {//返回chooseList,直接出题
					chooseList=(List<Question>)data.getSerializableExtra("chooseList");
				}
			}
}
