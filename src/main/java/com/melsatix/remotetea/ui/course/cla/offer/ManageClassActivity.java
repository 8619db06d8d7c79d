/*
 * Lets the user edit an existing class whose ClassListInfoDto arrives in the launching intent and
 * pre-fills the name, description, cover images, lesson count, student limit, price, dates and
 * knowledge points. Date labels open CalendarActivity for request codes 11 and 12. Cover images
 * come from the gallery or camera, pass through a crop screen, and are uploaded one by one, with
 * each returned URL appended to the grid adapter's list. Saving runs valiteClassCourse to build
 * classDto from the widgets, uploads the cover list through UploadMultiImageUtils, and posts the
 * result with the stored stage, grade and course IDs to the class-edit service. On success it
 * returns RESULT_OK to the caller.
 */
package com.melsatix.remotetea.ui.course.cla.offer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.miratra.util.DateConverterUtils;
import com.miratra.util.ListUtils;
import com.miratra.util.StringUtil;
import com.miratra.util.ToastUtil;
import com.miratra.util.UriUtils;
import com.miratra.widget.timepicker.treeleaf.LeafDao;
import com.miratra.widget.timepicker.treeleaf.SelLeafDao;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu;
import com.miratra.widget.timepicker.treeleaf.TreeLeafMenu1;
import com.miratra.widget.view.AddNumberAndEditext;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.BaseActivity;
import com.melsatix.remotetea.ui.adapter.ImagePublishAdapter;
import com.melsatix.remotetea.ui.bean.CalendarDto;
import com.melsatix.remotetea.ui.bean.ClassListInfoDto;
import com.melsatix.remotetea.ui.course.cla.ClassCourseDetailActivity;
import com.melsatix.remotetea.ui.utils.AppUtils;
import com.melsatix.remotetea.ui.utils.CropImageUtils;
import com.melsatix.remotetea.ui.utils.FileUtil;
import com.melsatix.remotetea.ui.utils.FiltNetUtils;
import com.melsatix.remotetea.ui.utils.KeysPref;
import com.melsatix.remotetea.ui.utils.LoadingUtils;
import com.melsatix.remotetea.ui.utils.PictureUtil;
import com.melsatix.remotetea.ui.utils.PopUtils;
import com.melsatix.remotetea.ui.utils.PreferencesUtils;
import com.melsatix.remotetea.ui.utils.StaticUtils;
import com.melsatix.remotetea.ui.utils.TitleUtils;
import com.melsatix.remotetea.ui.utils.UploadMultiImageUtils;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.MyScrollView;
import com.melsatix.remotetea.xmpp.cosutils.CosHelper;
import com.melsatix.remotetea.xmpp.cosutils.CosUploadType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑班级
 */
public class ManageClassActivity extends BaseActivity implements View.OnClickListener, MyScrollView.ScrollViewListener {

	private MyScrollView offer_scrollview;

	/**
	 * The class being edited, read once in init. Save takes only its ClassID; every other sent
	 * field comes from classDto.
	 */
	private ClassListInfoDto classModel0;
	// 数据
	private ClassListInfoDto classDto;
	// 课程名称输入框
	private EditText edit_courseName;

	//时间选择
	private TextView txt_beginTime;
	private TextView txt_endTime;
	// 课时数量
	private AddNumberAndEditext add_sectionNumber;
	/**
	 * These defaults are overwritten in initV with values parsed from classModel0. At save time
	 * the AddNumberAndEditext widgets, not these fields, supply the numbers.
	 */
	private int sectionNumber = 10;
	// 价格数量
	private AddNumberAndEditext add_fishBallNumber;
	private int fishBallNumber = 5;
	// 学生数量
	private AddNumberAndEditext add_studentNumber;
	private int studentNumber = 20;
	// 当前页的知识点ID
	private String knowledgeId;
	/**
	 * Only seeds the label text. What is saved is knowledgeId, which starts from classModel0, is
	 * replaced by a menu selection, or is cleared to an empty string by the "all" choice.
	 */
	private String knowledgename;
	// 开班知识点选择弹出框
	private TreeLeafMenu1 optionsPop_knowledge;
	// knowledge
	private TextView txt_knowledge;

	private GridView gridview;
	private ImagePublishAdapter adapter;
	/**
	 * Replaced in initV by the list parsed from the stored cover path when that path passes
	 * legalPicAddress, then handed to ImagePublishAdapter. Later reads and additions go through
	 * adapter.getDataList().
	 */
	private List<String> dataList = new ArrayList<String>();
	private ImageView exampleimg;
	private int max_size = 3;

	/**
	 * Set only when a start date is picked on this screen and stays null for the prefilled date.
	 * The end-date click checks it to choose what it sends as "lastTime".
	 */
	private Date beginDate;
	/**
	 * Both strings hold the full date text sent on save, while the labels show only the part
	 * before the first space.
	 */
	private String beginDateStr;
	private String endDateStr;
	private EditText editext;
	//温馨提示
	private TextView tv_remind;

	private LoadingUtils loadingUtils;
	private int LessonRequestCode = 35;
	/**
	 * Read from preferences in initV and used only for the reminder text.
	 */
	private String exchangeRate="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 11 is the start-date calendar opened from txt_beginTime.
		if (requestCode == 11 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				if (data.hasExtra("CalendarDto")) {
					CalendarDto dto = (CalendarDto) data.getSerializableExtra("CalendarDto");
					beginDateStr = StringUtil.isNull(dto.getTime());
					beginDate = dto.getDate();
					txt_beginTime.setText(beginDateStr);
					Calendar cal = Calendar.getInstance();
					cal.setTime(beginDate);
					// Picking a start date also resets the end date to exactly two years later,
					// for example day D of year Y gives day D of year Y+2. A later end-date pick
					// through request 12 overrides it.
					cal.add(Calendar.YEAR, 2);
					endDateStr = DateConverterUtils.printCalendar(cal);
				}
			}
		} else if (requestCode == 12 && resultCode == Activity.RESULT_OK) {
			// Request 12 changes only the end string and label; beginDate is left as it was.
			if (data != null && data.hasExtra("CalendarDto")) {
				CalendarDto dto = (CalendarDto) data.getSerializableExtra("CalendarDto");
				endDateStr = StringUtil.isNull(dto.getTime());
				txt_endTime.setText(endDateStr);
			}
		} else if (requestCode == 1) {
			// 从相册返回的数据
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
					// Gallery result: the content URI is resolved to a file path so the crop
					// screen can read the file.
					String imgpath = UriUtils.getPath(context, uri);
					/* 截取图片*/
					CropImageUtils.startClassCoverCroper(this,imgpath);
			}
		} else if (requestCode == 2) {
			// 从相机返回的数据
			if (resultCode == Activity.RESULT_OK) {
				// The camera result is read from the shared PictureUtil.mpath, not from the
				// returned intent.
				CropImageUtils.startClassCoverCroper(this, PictureUtil.mpath);

			}
		}else if (requestCode == CropImageUtils.ClassCoverCode) {
			// Without data there is no cropped path, so nothing is uploaded.
			if (data==null) {
            return;
			}
			//获取原图的PATH
			final String file_path = data.getStringExtra("path");
			// Uploads the cropped file under a generated "Evaluate" key with a jpg extension. The
			// local cropped file is deleted on both success and failure.
			CosHelper.getInstance(this).CommonUpload(CosUploadType.GetUploadUrl("Evaluate", "jpg"), file_path, new CosHelper.UploadListener() {
				@Override
				public void onSuccess(CosXmlRequest request, CosXmlResult result) {
					FileUtil.deleteFile(new File(file_path));
					adapter.getDataList().add("https://" + result.accessUrl);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.notifyDataSetChanged();
						}
					});
				}
				@Override
				public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
					FileUtil.deleteFile(new File(file_path));
				}
				@Override
				public void onProgress(long progress, long max) {
				}
			});

		}else if (requestCode ==LessonRequestCode&& resultCode == Activity.RESULT_OK) {
			// Sets a static flag that tells other screens to reload the class list, then closes
			// this screen.
			StaticUtils.ClassRefresh = true;
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offer_class);
		TitleUtils.initTitle(this, "编辑班级");
		// init must run before initV, because initV reads classModel0 immediately.
		init();
		initV();
	}

	private void init() {
		loadingUtils = new LoadingUtils(this);
		// getExtras returns null when the intent has no extras, so starting this screen without a
		// ClassListInfoDto extra throws here.
		classModel0 = (ClassListInfoDto) getIntent().getExtras().getSerializable("ClassListInfoDto");
	}

	private void initV() {
		offer_scrollview = (MyScrollView) findViewById(R.id.offer_scrollview);
		offer_scrollview.setScrollViewListener(this);
		// Tapping the outer container hides the keyboard; scrolling does the same through
		// onScrollChanged.
		findViewById(R.id.ll_closekey).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.closeAllKeyNBoard(ManageClassActivity.this);
			}
		});
		//封面
		if(AppUtils.legalPicAddress(classModel0.getCoverPath())){
			dataList=ListUtils.strToList(classModel0.getCoverPath(),"");
		}

		gridview= (GridView) findViewById(R.id.gridview);
		adapter = new ImagePublishAdapter(this, dataList, max_size, 1);
		gridview.setAdapter(adapter);

		exampleimg = (ImageView) findViewById(R.id.classcourse1_exampleimg);
		editext = (EditText) findViewById(R.id.classcourse1_editext);
		exampleimg.setOnClickListener(this);
		//课程名称
		edit_courseName = (EditText) findViewById(R.id.offer_course_edit_courseName);

		txt_beginTime = (TextView) findViewById(R.id.offer_course_txt_beginTime);
		txt_endTime = (TextView) findViewById(R.id.offer_course_txt_endTime);

		exchangeRate= PreferencesUtils.getString(KeysPref.exchangeRate);
		tv_remind=findViewById(R.id.tv_remind);
		// For example, a stored rate of "10" shows "1元=10鱼丸".
		tv_remind.setText("1元="+exchangeRate+"鱼丸");
		//课时数量按钮
		add_sectionNumber = (AddNumberAndEditext) findViewById(R.id.offer_course_txt_sectionNumber);
		//学生人数
		add_studentNumber = (AddNumberAndEditext) findViewById(R.id.offer_course_txt_studentNumber);
		//鱼丸数量
		add_fishBallNumber = (AddNumberAndEditext) findViewById(R.id.offer_course_txt_fishBallNumber);
		txt_knowledge = (TextView) findViewById(R.id.offer_course_txt_knowledge);

		Button offer_course_btn_next1 = (Button) findViewById(R.id.offer_course_btn_next0);
		// The offer-class layout is reused here, so its next button is relabelled as save and
		// routed to onClick.
		offer_course_btn_next1.setText("保存");
		offer_course_btn_next1.setOnClickListener(this);

		edit_courseName.setText(classModel0.getName());
		editext.setText(classModel0.getDescribe());
		//课时
		sectionNumber = Integer.parseInt(StringUtil.isNull0(classModel0.getLessonNumber()));
		add_sectionNumber.initData(sectionNumber, 99);
		studentNumber = Integer.parseInt(StringUtil.isNull0(classModel0.getStudentNumber()));
		add_studentNumber.initData(studentNumber, 200);

		beginDateStr = classModel0.getBeginDate();
		endDateStr = classModel0.getEndDate();
		// Shows the text before the first space. A null date string from the model would throw
		// here.
		txt_beginTime.setText(beginDateStr.split(" ")[0]);
		txt_endTime.setText(endDateStr.split(" ")[0]);

		// Price is parsed as a double and then truncated toward zero, so "12.8" is shown as 12.
		fishBallNumber = (int) Double.parseDouble(StringUtil.isNull0(classModel0.getLessonPrice()));
		add_fishBallNumber.initData(fishBallNumber, 999);

		//知识点ID
		knowledgename = classModel0.getKnowledgeNames();
		knowledgeId=classModel0.getKnowledgeID();
		txt_knowledge.setText(knowledgename);
		initKnowledge();
		initCalendar();
	}

	private void initCalendar(){
		txt_beginTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 当前日期
				Calendar currentTime = Calendar.getInstance();
				currentTime.setTime(new Date());
				// 下个月
				Calendar nextTime = Calendar.getInstance();
				nextTime.setTime(new Date());
				// The picker receives today as "lastTime" and the same day one month ahead as
				// "nextTime".
				nextTime.add(Calendar.MONTH, 1);

				// 启动日历选择页面
				Intent intent = new Intent(ManageClassActivity.this, CalendarActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("lastTime", currentTime);// 当前日期
				bundle.putSerializable("nextTime", nextTime);// 下个月
				intent.putExtras(bundle);
				startActivityForResult(intent, 11);
			}
		});
		txt_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//结束日期
				if (beginDate==null) {
					// 当前日期
					Calendar currentTime = Calendar.getInstance();
					currentTime.setTime(new Date());
					// 下个月
					Calendar nextTime = Calendar.getInstance();
					nextTime.setTime(new Date());
					nextTime.add(Calendar.MONTH, 1);

					// 启动日历选择页面
					Intent intent = new Intent(ManageClassActivity.this, CalendarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("lastTime", currentTime);// 当前日期
					bundle.putSerializable("nextTime", nextTime);// 下个月
					intent.putExtras(bundle);
					startActivityForResult(intent, 12);
				}else{
					// 开始日期
					Calendar currentTime = Calendar.getInstance();
					// Once a start date has been picked here, "lastTime" is that start instead of
					// today. "nextTime" is still one month from today.
					currentTime.setTime((Date) beginDate);
					// 下个月
					Calendar nextTime = Calendar.getInstance();
					nextTime.setTime(new Date());
					nextTime.add(Calendar.MONTH, 1);

					// 启动日历选择页面
					Intent intent = new Intent(ManageClassActivity.this, CalendarActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("lastTime", currentTime);// 开始日期
					bundle.putSerializable("nextTime", nextTime);// 下个月
					intent.putExtras(bundle);
					startActivityForResult(intent, 12);
				}
			}
		});
	}

	/** 初始化知识点弹窗 */
	private void initKnowledge() {
		// The label stays disabled until the knowledge tree has loaded or failed, so the menu
		// cannot be shown before init has been called on it.
		txt_knowledge.setEnabled(false);
		optionsPop_knowledge = new TreeLeafMenu1(this, false);
		// Fetches the tree for the stage, grade and course stored in preferences. Save sends the
		// same three IDs.
		FiltNetUtils.getInstance().initKnowledgeAllNodes(PreferencesUtils.getString(KeysPref.StageID), PreferencesUtils.getString(KeysPref.GradeID), PreferencesUtils.getString(KeysPref.CourseInfoID), new FiltNetUtils.CommonLeafDaoResultLister() {
			@Override
			public void commonLeafDaoResult(List<LeafDao> fullLeafDaos, List<LeafDao> partLeafDaos) {
				optionsPop_knowledge.init(3, fullLeafDaos, partLeafDaos, new TreeLeafMenu.TreeLeafMenuListener() {
					@Override
					public void isAll() {
						// "All" clears knowledgeId, which validation then rejects. It also re-runs
						// initKnowledge, which refetches the tree and builds a new menu.
						knowledgeId = "";
						txt_knowledge.setText("全部");
						initKnowledge();
					}
					@Override
					public void getSelectionLeafDao(SelLeafDao leafDao) {
						// A selection supplies the joined IDs that are saved and the knowledge
						// names, which getPointStr turns into the label text.
						knowledgeId = leafDao.getKnowledgeIDs();
						txt_knowledge.setText(StringUtil.getPointStr(leafDao.getKnowledges()));
					}
				});
				txt_knowledge.setEnabled(true);
			}

			@Override
			public void commonLeafDaoResultFail(String message) {
				txt_knowledge.setEnabled(true);
			}
		});

		/** 点击弹窗 */
		txt_knowledge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				optionsPop_knowledge.showTreeLeafMenuAtLocation(txt_knowledge);
			}
		});
	}

	// 监听事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.classcourse1_exampleimg:
				PopUtils popUtils = new PopUtils(this);
				// Shows the example-cover popup anchored on the tapped image.
				popUtils.showPopup(exampleimg, 3);
				break;
			case R.id.offer_course_btn_next0:
				if (valiteClassCourse()) {
					// Uploads the current cover list, including URLs already on the server. The
					// path it returns replaces the joined list that validation stored in
					// CoverPath.
					UploadMultiImageUtils.getInstance().uploadPic(context, adapter.getDataList(), "MyClass", new UploadMultiImageUtils.OnUploadMultiImageListener() {
						@Override
						public void onFinish(String path) {
							// classDto was built by valiteClassCourse during this same click,
							// before the upload started.
							classDto.setCoverPath(path);
							save();
						}
						@Override
						public void onFinishFail() {
							ToastUtil.showToast("图片保存失败");
						}
					});
				}
				break;
			default:
				break;
		}
	}

	/** 编辑 */
	private void save() {
		loadingUtils.show(false);
		JSONObject jsonObject = new JSONObject();
		try {
			// putOpt from org.json skips null values, so a field that validation left unset, such
			// as an empty description, is simply left out of the request.
			jsonObject.putOpt("ClassID", classModel0.getClassID());
			jsonObject.putOpt("StageID", PreferencesUtils.getString(KeysPref.StageID));
			jsonObject.putOpt("GradeID", PreferencesUtils.getString(KeysPref.GradeID));
			jsonObject.putOpt("CourseInfoID", PreferencesUtils.getString(KeysPref.CourseInfoID));
			jsonObject.putOpt("KnowledgeIDs", classDto.getKnowledgeID());
			jsonObject.putOpt("Name", classDto.getName());
			jsonObject.putOpt("StudentNumber", classDto.getStudentNumber());
			jsonObject.putOpt("LessonPrice", classDto.getLessonPrice());
			jsonObject.putOpt("LessonNumber", classDto.getLessonNumber());
			jsonObject.putOpt("BeginDate", classDto.getBeginDate());
			jsonObject.putOpt("EndDate", classDto.getEndDate());
			jsonObject.putOpt("Describe", classDto.getDescribe());
			jsonObject.putOpt("CoverPath", classDto.getCoverPath());
		} catch (JSONException e) {
			loadingUtils.dismiss();
			ToastUtil.showToast("系统异常");
			e.printStackTrace();
		}
		// A response Code of 1 means success; any other code shows the server's Message to the
		// user.
		VolleyClient.getInstance().sendHttpRequestWithToken("http://api.classroom.example:7001/MyClassService.svc/com_ClassEdit", jsonObject, new VolleyClient.IProcessHttpResult() {
			@Override
			public void onSuccess(JSONObject result) {
				try {
					int code = result.getInt("Code");
					String message = result.getString("Message");
					if (code == 1) {
						loadingUtils.dismiss();
						ToastUtil.showToast("修改班级成功");
						Intent intent = new Intent(ManageClassActivity.this, ClassCourseDetailActivity.class);
						// The caller is told the edit succeeded through RESULT_OK. The intent
						// carries no extras.
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else {
						loadingUtils.dismiss();
						ToastUtil.showToast(message);
					}
				} catch (JSONException e) {
					loadingUtils.dismiss();
					ToastUtil.showToast("系统异常");
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				loadingUtils.dismiss();
				ToastUtil.showToast(message);
			}
		});
	}

	private boolean valiteClassCourse() {
		// A fresh DTO is built on every save attempt, so values from an earlier failed attempt are
		// not carried over.
		classDto = new ClassListInfoDto();
		String name = edit_courseName.getText().toString().trim();
		if (StringUtil.isEmpty(name)) {
			ToastUtil.showToast("请填写班级课程名称");
			return false;
		} else {
			classDto.setName(name);
		}
		if (adapter.getDataList().size() != 0) {
			classDto.setCoverPath(ListUtils.listToStr(adapter.getDataList()));
		}
		// An empty description only shows a notice and does not stop validation; Describe stays
		// null.
		if(TextUtils.isEmpty(editext.getText().toString().trim())){
			ToastUtil.showToast("暂无课程描述");
		}else{
			classDto.setDescribe(editext.getText().toString().trim());
		}
		if (StringUtil.isEmpty(knowledgeId)) {
			ToastUtil.showToast("请选择开班知识点");
			return false;
		} else {
			classDto.setKnowledgeID(knowledgeId);
		}
		// Price is always set, even when it is 0, while lesson and student counts must be above
		// zero.
		classDto.setLessonPrice(add_fishBallNumber.getValues() + "");
		if (add_sectionNumber.getValues() > 0) {
			classDto.setLessonNumber(add_sectionNumber.getValues() + "");
		} else {
			ToastUtil.showToast("请填写课时数量");
			return false;
		}
		if (add_studentNumber.getValues() > 0) {
			classDto.setStudentNumber(add_studentNumber.getValues() + "");
		} else {
			ToastUtil.showToast("请填写班级学生数量");
			return false;
		}
		// Only the start string is checked. The end string is copied as is, either from the model,
		// the two-year default, or the end-date pick.
		if (StringUtil.isEmpty(beginDateStr)) {
			ToastUtil.showToast("请选择开始日期");
			return false;
		} else {
			classDto.setBeginDate(beginDateStr);
			classDto.setEndDate(endDateStr);
		}
		return true;
	}

	@Override
	public void onScrollChanged(MyScrollView scrollView,int x, int y, int oldx, int oldy) {
		// Any scroll movement hides the soft keyboard.
		AppUtils.closeAllKeyNBoard(ManageClassActivity.this);
	}

}
