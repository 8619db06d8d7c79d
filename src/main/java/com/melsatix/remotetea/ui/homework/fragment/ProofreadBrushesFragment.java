/*
 * Shows a teacher the student's answer images for one question as swipeable pages in a ViewPager,
 * where the teacher annotates each page, and records either a score or a right/half/wrong verdict.
 * Choosing a score or a verdict calls saveBrushes, which asks every BrushesFragment page to save
 * with the shared handler. When all pages have reported success, saveAfter posts the verdict and
 * score over HTTP, then tells the host activity to move on. The int type chooses which host
 * activity field is used, and the answerInfo status together with isCorrect decides which stored
 * answer, verdict and image suffix are loaded.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.miratra.util.ToastUtil;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.homework.adapter.NoMachinePagerAdapter;
import com.melsatix.remotetea.ui.homework.adapter.ScoreAdapter;
import com.melsatix.remotetea.ui.homework.base.BaseFragmentNoCahe;
import com.melsatix.remotetea.ui.homework.unit.Answer;
import com.melsatix.remotetea.ui.homework.unit.AnswerInfo;
import com.melsatix.remotetea.ui.homework.unit.Question;
import com.melsatix.remotetea.ui.homework.unit.Score;
import com.melsatix.remotetea.ui.homework.view.ProofreadActivity;
import com.melsatix.remotetea.ui.homework.view.ProofreadAllActivity;
import com.melsatix.remotetea.ui.utils.LogHelper;
import com.melsatix.remotetea.ui.utils.VolleyClient;
import com.melsatix.remotetea.ui.widget.HorizontalListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the pages, the score list and the current verdict state for one answer. find must have
 * filled the view fields before setListener or initData run, since both use them without null
 * checks.
 */
public class ProofreadBrushesFragment extends BaseFragmentNoCahe {
	private TextView num_tv_left, num_tv_right, num_tv;
	private RadioGroup judge_rg;
	private RadioButton judge_0, judge_1, judge_2;
	private ImageButton undo;
	private Button clean_bt, other_bt;
	/**
	 * True when marking a student's revision rather than the first answer; it selects the revised
	 * fields of answerInfo and the correction endpoint.
	 */
	private boolean isCorrect;
	private NoMachinePagerAdapter adapter;
	private ViewPager mViewPager;
	private BrushesFragment cFrag;
	private List<Fragment> fragList;
	private AlertDialog mClearDialog;
	/**
	 * Verdict sent to the server: -1 means nothing chosen yet, and isCommit refuses to submit
	 * while it is -1; otherwise 0, 1 or 2 as set by the radio buttons or the score list.
	 */
	private int Correct = -1;
	/**
	 * Chosen score as the text of a Score item, kept as "-1" until a score is picked or after a
	 * clear.
	 */
	private String StudentScore = "-1", answer;
	private List<Answer> list;
	private List<Score> data;
	private LinearLayout correct_ll, score_ll;// 判定 分数
	private HorizontalListView score_lv;// 分数
	private ScoreAdapter scoreAdapter;
	/**
	 * Full marks of the question; a value above 0 switches the UI from the verdict buttons to the
	 * score list.
	 */
	private double score = 0;
	private double rightScore = 0;
	/**
	 * Counts page-save success messages in the handler, reset to 0 at the start of each
	 * saveBrushes.
	 */
	private int saveNum = 0;
	/**
	 * Comma-joined paths returned by the pages' clickSave, built with a leading comma that
	 * saveAfter strips.
	 */
	private String filePath = "";
	private HorizontalListView horizon_listview;
	private ProofreadActivity activity;
	private ProofreadAllActivity activityall;
	private AnswerInfo answerInfo;
	private Question homework;
	private boolean isHomeWork;
	/**
	 * 1 means the host is ProofreadActivity (field activity); other values cast it to
	 * ProofreadAllActivity, though reBack and the HTTP success path act only for 1 or 2.
	 */
	private int type;
	/**
	 * Index of the current page, kept in step with the pager by onPageSelected and by the left and
	 * right arrows.
	 */
	private int selectNumber = 0;

	public ProofreadBrushesFragment() {
	}

	/**
	 * A failing cast for the given type is caught and logged, leaving the host field null.
	 */
	@SuppressLint("ValidFragment")
	public ProofreadBrushesFragment(boolean isHomeWork, AnswerInfo answerInfo,
			boolean isCorrect, Question homework, int type) {
		this.isHomeWork = isHomeWork;
		this.answerInfo = answerInfo;
		this.isCorrect = isCorrect;
		this.homework = homework;
		this.type = type;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			if (type == 1)
				this.activity = (ProofreadActivity) activity;
			else
				this.activityall = (ProofreadAllActivity) activity;
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "onAttach", e);
		}
	}

	/**
	 * Sets the support Fragment's private mChildFragmentManager field to null by reflection after
	 * detaching; if the field does not exist or cannot be written, the error is only logged.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "onDetach", e);
		} catch (IllegalAccessException e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "IllegalAccessException", e);
		}
	}

	@Override
	protected void find() {
		try {
			num_tv_left = (TextView) view.findViewById(R.id.num_tv_left);
			num_tv_right = (TextView) view.findViewById(R.id.num_tv_right);
			mViewPager = (ViewPager) view.findViewById(R.id.frag_vp);
			undo = (ImageButton) view.findViewById(R.id.undo);
			clean_bt = (Button) view.findViewById(R.id.clean_bt);
			other_bt = (Button) view.findViewById(R.id.other_bt);
			score_lv = (HorizontalListView) view.findViewById(R.id.score_lv);
			judge_rg = (RadioGroup) view.findViewById(R.id.judge_rg);
			judge_0 = (RadioButton) view.findViewById(R.id.judge_0);
			judge_1 = (RadioButton) view.findViewById(R.id.judge_1);
			judge_2 = (RadioButton) view.findViewById(R.id.judge_2);
			correct_ll = (LinearLayout) view.findViewById(R.id.correct_ll);
			score_ll = (LinearLayout) view.findViewById(R.id.score_ll);
			num_tv = (TextView) view.findViewById(R.id.num_tv);
			// Keeps two pages on each side of the current one alive, so their BrushesFragment
			// drawings are not torn down while swiping.
			mViewPager.setOffscreenPageLimit(2);
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "find", e);
		}
	}

	@Override
	public void setListener() {
		try {
			num_tv_left.setOnClickListener(this);
			num_tv_right.setOnClickListener(this);
			undo.setOnClickListener(this);
			clean_bt.setOnClickListener(this);
			other_bt.setOnClickListener(this);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					try {
						// cFrag follows the visible page, so undo acts on the page the teacher is
						// looking at.
						cFrag = (BrushesFragment) fragList.get(position);
						selectNumber = position;
						if (fragList.size() > 1) {
							num_tv.setText((position + 1) + "/" + fragList.size());
						} else if (fragList.size() == 1) {
							num_tv.setText("1/1");
						}
					} catch (Exception e) {
						LogHelper.WriteErrLog("ProofreadBrushesFragment", "onPageSelected1", e);
					}
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int state) {

				}
			});

			// Radio buttons map to verdict codes that are not in view order: judge_0 gives 0,
			// judge_1 gives 2 and judge_2 gives 1. initData uses the same mapping when it restores
			// a stored verdict. Each choice saves at once.
			judge_0.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					judge_0.setChecked(true);
					Correct = 0;
					saveBrushes();
				}
			});
			judge_1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					judge_1.setChecked(true);
					Correct = 2;
					saveBrushes();
				}
			});
			judge_2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					judge_2.setChecked(true);
					Correct = 1;
					saveBrushes();
				}
			});
			score_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {
						// Tapping the score that is already selected does nothing, so no second
						// save is started.
						if (data.get(position).isCilck()) { // 已选中的分数不再处理
							return;
						}
						for (int i = 0; i < data.size(); i++) {
							data.get(i).setCilck(false);
						}
						data.get(position).setCilck(true);

						StudentScore = data.get(position).getScore();
						scoreAdapter.notifyDataSetChanged();
						// Derives the verdict from the score, for example with rightScore 5: "5"
						// gives 1, "3" gives 2, and "0" gives 0. A non-numeric score is caught as
						// NumberFormatException before any save.
						if (Double.valueOf(StudentScore) >= rightScore) {
							Correct = 1;// 对
						} else if (0 < Double.valueOf(StudentScore)
								&& Double.valueOf(StudentScore) < rightScore) {
							Correct = 2;// 半对
						} else {
							Correct = 0;// 错
						}
						saveBrushes();
					} catch (NumberFormatException e) {
						LogHelper.WriteErrLog("ProofreadBrushesFragment", "setOnItemClickListener", e);
					}
				}
			});

		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "setListener", e);
		}
	}

	@Override
	protected void initData() {
		try {
			fragList = new ArrayList<Fragment>();
			list = new ArrayList<Answer>();
			data = new ArrayList<Score>();
			score = homework.getScore();
			if (score > 0) {
				rightScore = score;
				score_ll.setVisibility(View.VISIBLE);
				correct_ll.setVisibility(View.GONE);

				// Builds one entry per whole mark from 0 up to score. For example, 5 gives "0" to
				// "5" (six items), and 2.5 gives "0", "1", "2".
				for (int i = 0; i <= score; i++) {
					Score score = new Score();
					score.setCilck(false);
					score.setScore(i + "");
					data.add(score);

				}
				// Preselects the stored score. It uses the revised score when marking a revision
				// with StatusInfo 6, or the student score when StatusInfo is above 2. The double
				// is truncated to an index into data.
				if (isCorrect && answerInfo.StatusInfo == 6) {
					int rs = (int) answerInfo.getRevisedScore();
					data.get(rs).setCilck(true);
				} else if (!isCorrect && answerInfo.StatusInfo > 2) {
					int ss = (int) answerInfo.getStudentScore();
					data.get(ss).setCilck(true);
				}
				if (type == 1)
					scoreAdapter = new ScoreAdapter(activity, data);
				else
					scoreAdapter = new ScoreAdapter(activityall, data);
				score_lv.setAdapter(scoreAdapter);

			} else {
				score_ll.setVisibility(View.GONE);
				correct_ll.setVisibility(View.VISIBLE);
				String IsCorrect = "";
				if (isCorrect && answerInfo.StatusInfo == 6) {
					IsCorrect = answerInfo.getIsRevisedCorrect();
				} else if (!isCorrect && answerInfo.StatusInfo > 2) {
					IsCorrect = answerInfo.getIsCorrect();
				}
				// Restores a stored verdict onto the radio buttons using the same code mapping as
				// the click listeners; an empty or unknown value leaves none checked.
				if (IsCorrect != null && IsCorrect.length() > 0) {
					if (IsCorrect.equals("0")) {
						judge_0.setChecked(true);
					} else if (IsCorrect.equals("1")) {
						judge_2.setChecked(true);
					} else if (IsCorrect.equals("2")) {
						judge_1.setChecked(true);
					}
				}
			}
			if (isCorrect) {
				answer = answerInfo.getRevisedAnswer();
			} else {
				answer = answerInfo.getStudentAnswer();
			}
			if (answer != null && answer.length() > 0) {
				// The answer is a comma-separated list of file names, and each becomes one Answer
				// and one BrushesFragment page. For example, "a,b" gives two pages and the counter
				// "1/2".
				String[] array = answer.split(",");
				String end = ".jpg";
				// The "(3).jpg" suffix is used under the same status conditions that restore a
				// stored score or verdict; otherwise ".jpg" is used.
				if (isCorrect && answerInfo.getStatusInfo() == 6) {
					end = "(3).jpg";
				} else if (!isCorrect && answerInfo.getStatusInfo() > 2) {
					end = "(3).jpg";
				}
				for (int i = 0; i < array.length; i++) {
					Answer ad = new Answer();
					ad.setFile(array[i]);
					ad.setEnd(end);
					// Each image path is relative: "student/", then the user ID, then the file
					// name.
					ad.setAnswer("student/" + answerInfo.getUserID() + "/"
							+ array[i]);
					list.add(ad);
				}
				for (int i = 0; i < list.size(); i++) {
					fragList.add(new BrushesFragment(list.get(i), hand));
				}

				// With no answer text or no pages, no adapter is set and cFrag stays null.
				if (fragList.size() > 0) {
					adapter = new NoMachinePagerAdapter(
							getChildFragmentManager(), fragList);
					mViewPager.setAdapter(adapter);
					mViewPager.setCurrentItem(0);
					cFrag = (BrushesFragment) fragList.get(0);
					if (fragList.size() > 1) {
						num_tv.setText("1/" + fragList.size());
					}
				}
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "initData", e);

		}
	}

	@Override
	public void reFresh() {

	}

	@Override
	protected int setContentView() {
		return R.layout.frag_proofreadbrushes;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.undo:
				clickUndo();
				break;
			case R.id.clean_bt:
				clickClear();
				break;
			case R.id.num_tv_left:
				// The arrows move the pager by hand and update selectNumber and the counter; at
				// either end they only show a toast.
				if (selectNumber > 0) {
					selectNumber--;
					mViewPager.setCurrentItem(selectNumber);
					if (fragList.size() > 1) {
						num_tv.setText((selectNumber + 1) + "/" + fragList.size());
					}
				} else {
					ToastUtil.showToast("已经是第一页了");
				}
				break;
			case R.id.num_tv_right:
				// This branch is reachable only when there are at least two pages, so the counter
				// is always set here.
				if (selectNumber < fragList.size() - 1) {
					selectNumber++;
					mViewPager.setCurrentItem(selectNumber);
					num_tv.setText((selectNumber + 1) + "/" + fragList.size());
				} else {
					ToastUtil.showToast("已经是最后一页了");
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "onClick", e);
		}
	}

	/** 是否可以提交 */
	public boolean isCommit() {
		if (Correct == -1) {
			showToast("请评分或者评判正确与否！");
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Starts a save round: shows the progress dialog, resets the counters, then asks every page to
	 * save using the shared handler. Each clickSave result that is not empty is appended as
	 * ",path". With no pages, saveAfter runs directly because no handler message would ever
	 * arrive.
	 */
	private void saveBrushes() {
		try {
			showDialog();
			if (fragList.size() == 0) {
				saveAfter();
			}
			saveNum = 0;
			filePath = "";
			for (int i = 0; i < fragList.size(); i++) {
				String s = ((BrushesFragment) fragList.get(i))
						.clickSave(hand);

				if (s.length() > 0) {
					filePath = filePath + "," + s;
				}
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "saveBrushes", e);
		}
	}

	/**
	 * Turns ",a,b" into "a,b" before sending the request; a value of length 0 or 1 is left
	 * unchanged.
	 */
	private void saveAfter() {
		try {
			if (filePath.length() > 1) {
				filePath = filePath.substring(1);
			}
			HttpSaveNoteRequest();

		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "saveAfter", e);
		}
	}

	/**
	 * 撤销
	 */
	public void clickUndo() {
		// Acts on the page selected last; cFrag is null when no page was ever created.
		cFrag.clickUndo();
	}

	/**
	 * 清空白板
	 */
	public void clickClear() {
		try {
			// When marking a first answer whose StatusInfo is above 4, clearing is refused with a
			// toast.
			if (!isCorrect && answerInfo.getStatusInfo() > 4) {
				showToast("该作业该学生已经订正，不能重新批注!");
				return;
			}
			AlertDialog.Builder builder = null;
			if (type == 1) {
				builder = new AlertDialog.Builder(activity);
			} else {
				builder = new AlertDialog.Builder(activityall);
			}
			// The positive button wipes every page, returns to page 0 and resets Correct,
			// StudentScore, the radio group and all score selections. It then calls reBack so the
			// host activity can react. Any exception still dismisses the dialog.
			builder.setPositiveButton("撤销", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						for (int i = 0; i < fragList.size(); i++) {
							((BrushesFragment) fragList.get(i)).clickClear();
						}
						if (list.size() > 0) {
							mViewPager.setCurrentItem(0);
							cFrag = (BrushesFragment) fragList.get(0);
							if (fragList.size() > 1) {
								num_tv.setText("1/" + fragList.size());
							}
						}
						Correct = -1;
						StudentScore = "-1";
						judge_rg.clearCheck();
						if (score > 0) {
							for (int i = 0; i < data.size(); i++) {
								data.get(i).setCilck(false);
							}
							scoreAdapter.notifyDataSetChanged();
						}
						reBack();
						mClearDialog.dismiss();
					} catch (Exception e) {
						if (mClearDialog != null) {
							mClearDialog.dismiss();
						}
						LogHelper.WriteErrLog("ProofreadBrushesFragment", "setPositiveButton", e);
					}
				}
			}).setNegativeButton("不撤销", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mClearDialog != null) {
						mClearDialog.dismiss();
					}
				}
			});
			builder.setTitle("撤销提示");
			builder.setMessage("请问你确定要撤销您的批改内容吗？");
			mClearDialog = builder.create();
			mClearDialog.show();
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "clickClear", e);
		}
	}

	/**
	 * 网络请求保存笔记结果
	 */
	protected void HttpSaveNoteRequest() {
		try {
			// The endpoint depends first on isCorrect and then on isHomeWork, while the ID key in
			// the body depends only on isHomeWork. So a revision of a class lesson question is
			// sent to the correction endpoint with the lesson ID key.
			String url;
			if (isCorrect) {
				url = "http://api.homework.example:7001/HomeworkInfoService.svc/CheckCorrectionHomeworkObjectQuestion";
			} else if (isHomeWork) {
				url = "http://api.homework.example:7001/HomeworkInfoService.svc/CheckHomeworkObjectQuestion";
			} else {
				url = "http://api.homework.example:7001/HomeworkInfoService.svc/ClassLesson_CheckClassLessonTeachingObjectQuestion";
			}
			JSONObject json1 = new JSONObject();
			try {
				if (isHomeWork) {
					json1.put("HomeworkObjectQuestionID", answerInfo
							.getHomeworkObjectQuestionID()
							+ "");
				} else {
					json1.put("ClassLessonTeachingObjectQuestionID",
							answerInfo.getClassLessonTeachingObjectQuestionID()
									+ "");
				}
				// Sends an empty IsCorrect when no verdict is set, and otherwise the code as text,
				// for example "2".
				if (Correct == -1) {
					json1.put("IsCorrect", "");
				} else {
					json1.put("IsCorrect", Correct + "");
				}
				json1.put("Evaluation", "");
				json1.put("StudentScore", StudentScore + "");

			} catch (JSONException e) {
				e.printStackTrace();
			}
			VolleyClient.getInstance().sendHttpRequestWithToken(url, json1,
					new VolleyClient.IProcessHttpResult() {
						@Override
						public void onSuccess(JSONObject json) {
							try {
								// Only Code 1 counts as success: the host receives the verdict
								// through next, other_bt becomes visible and the dialog closes.
								// Any other code closes the dialog and shows a toast.
								boolean flag = json.getInt("Code") == 1;
								if (flag) {
									if (type == 1) {
										activity.next(Correct);
									} else if (type == 2) {
										activityall.next(Correct);
									}
									other_bt.setVisibility(View.VISIBLE);
									showToast("批改成功！");
									dismissDialog();
								} else {
									dismissDialog();
									ToastUtil.showToast("没有数据");
								}
							} catch (JSONException e) {
								LogHelper.WriteErrLog("ProofreadBrushesFragment",
										"HttpSaveNoteRequest_onSuccess", e);
							}
						}

						@Override
						public void onFailure(String errStr) {
							dismissDialog();
							ToastUtil.showToast(errStr);
						}
					});
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "HttpSaveNoteRequest", e);
		}

	}

	/**
	 * Forwards to the host activity chosen by type; a cast failure or a null host is caught and
	 * logged.
	 */
	private void reBack() {
		try {
			if (type == 1) {
				activity.reBack();
			} else if (type == 2) {
				activityall.reBack();
			}
		} catch (Exception e) {
			LogHelper.WriteErrLog("ProofreadBrushesFragment", "reBack", e);
		}
	}

	/**
	 * Shared by every page's clickSave and used to collect their results for one save round.
	 */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 222:
					saveNum++;
					// Only when success messages equal the page count, for example the third of
					// three, is the dialog closed and the request sent.
					if (saveNum == fragList.size()) {
						dismissDialog();
						saveAfter();
					}
					break;
				// Any failure message closes the dialog and shows a toast; saveAfter is not called
				// in that round.
				case -222:
					dismissDialog();
					showToast("保存失败！");
					break;
				}
			} catch (Exception e) {
				LogHelper.WriteErrLog("ProofreadBrushesFragment", "handleMessage", e);
			}
		}
	};
}
