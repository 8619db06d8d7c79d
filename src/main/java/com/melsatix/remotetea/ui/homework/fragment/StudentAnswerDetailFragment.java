/*
 * Fragment page that shows one answer's image in a zoomable PhotoView, loaded through the
 * application's shared image loader. The Answer arrives only through the one-argument constructor.
 * find locates the image view, and initData loads answer.getAnswer() into it.
 */
package com.melsatix.remotetea.ui.homework.fragment;

import android.annotation.SuppressLint;
import android.view.View;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.MyApplication;
import com.melsatix.remotetea.ui.homework.base.BaseFragment;
import com.melsatix.remotetea.ui.homework.unit.Answer;
import com.melsatix.remotetea.ui.widget.PhotoView;

@SuppressLint("ValidFragment")
public class StudentAnswerDetailFragment extends BaseFragment {
	private Answer answer;
	private PhotoView imageView;

	@SuppressLint("ValidFragment")
	public StudentAnswerDetailFragment(Answer info) {
		this.answer = info;
	}

	/**
	 * With this constructor answer stays null, so initData shows no image.
	 */
	public StudentAnswerDetailFragment() {
	}

	@Override
	public void reFresh() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void find() {
		imageView = (PhotoView) view.findViewById(R.id.iguide_img);
	}

	@Override
	public void setListener() {

	}

	@Override
	protected void initData() {
		// Skips loading when no Answer was given, for example when Android recreates the fragment
		// through the no-argument constructor.
		if (answer == null) {
			return;
		}
		MyApplication.getInstance()
				.getImageLoader()
				.displayImage(
						answer.getAnswer(),
						imageView,
						MyApplication.getInstance()
								.getOptions());
	}

	@Override
	protected int setContentView() {
		return R.layout.photo_guide;
	}
}
