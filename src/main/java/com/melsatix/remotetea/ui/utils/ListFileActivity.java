/*
 * Lets the user browse external storage, starting at its root, and pick one document file. Each
 * listing shows directories and files ending in ppt, pptx, doc, docx or pdf. From any other
 * directory it also adds entries that go back to the root or up one level. Choosing a file ends
 * the activity with RESULT_OK and the file's path in the "ResFilePath" extra.
 */
package com.melsatix.remotetea.ui.utils;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melsatix.remotetea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ListFileActivity extends ListActivity {
	private TextView tv;
	/**
	 * items and paths are parallel lists: the label at index i in items is shown for the path at
	 * index i in paths.
	 */
	private List<String> items = null;
	private List<String> paths = null;
	private String rootPath = Environment.getExternalStorageDirectory().getPath();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_activity_filelist);
		tv = (TextView) findViewById(R.id.tv_filelist);
		getFileDir(rootPath);
	}

	// 利用File.listFiles()得到路径下文件
	public void getFileDir(String filePath) {
		try {
			tv.setText("当前路径:" + filePath);
			items = new ArrayList<String>();
			paths = new ArrayList<String>();
			File f = new File(filePath);
			File[] files = f.listFiles();
			// When below the root, the two navigation entries take list positions 0 and 1, ahead
			// of the directory's contents.
			if (!filePath.equals(rootPath)) {
				items.add("返回根目录");
				paths.add(rootPath);
				items.add("返回上一层目录");
				paths.add(f.getParent());
			}
			// listFiles returns null for an unreadable directory or a non-directory, which gives a
			// list with only the navigation entries.
			if (files != null) {
				for (File file : files) {
					if (isRightFileType(file.getPath())) {
						items.add(file.getName());
						paths.add(file.getPath());
					}
				}
			}
			ArrayAdapter<String> fileList = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
			setListAdapter(fileList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 列表点击监听
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// Tapping a directory, including a navigation entry, lists that directory again. Any other
		// entry is treated as the chosen file.
		File file = new File(paths.get(position));
		if (file.isDirectory())
			getFileDir(paths.get(position));
		else {
			Intent intent = new Intent();
			intent.putExtra("ResFilePath", file.getPath());
			setResult(RESULT_OK, intent);
			this.finish();
		}
	}

	/**
	 * 过滤掉文件类型，只保留目录和 ppt、pptx、doc、docx、pdf 文件
	 */
	private boolean isRightFileType(String path) {
		File file = new File(path);
		if (file.exists()) {
			if (file.isDirectory()) {
				return true;
			}
			// With no dot in the name, lastIndexOf returns -1 and the whole name becomes the
			// extension, so "README" gives "readme" and is rejected.
			String extension = file.getName().substring(file.getName().lastIndexOf(".") + 1, file.getName().length()).toLowerCase();
			if ("ppt".equals(extension) || "pptx".equals(extension)) {
				return true;
			} else if ("doc".equals(extension) || "docx".equals(extension)) {
				return true;
			} else if ("pdf".equals(extension)) {
				return true;
			}
			return false;
		}
		return false;
	}
}
