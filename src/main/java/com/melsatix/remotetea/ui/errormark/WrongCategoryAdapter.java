/*
 * Shows WrongCategoryBean entries as single-choice text cells, labelled by reason name or by name
 * depending on type. getView binds each row, marks checked beans as selected and records that row
 * in mSelectedPosition. Tapping a different cell unchecks every bean, checks the tapped one,
 * redraws and passes a type-specific ID to the listener. setDataList replaces the data and turns
 * null into an empty list.
 */
package com.melsatix.remotetea.ui.errormark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.WrongCategoryBean;
import com.melsatix.remotetea.ui.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class WrongCategoryAdapter extends BaseAdapter{
	
	private Context context;
	private List<WrongCategoryBean> list = new ArrayList<>();
	private int type;//0：错误原因，1：试题难度
	private OnItemClickListener onItemClickListener;
	/**
	 * -1 means no row recorded yet; binding a checked bean sets it, so a later tap on that same
	 * row reports nothing.
	 */
	private int mSelectedPosition = -1;

	public interface OnItemClickListener {
        void requestKnow(int i);
    }
	/**
	 * The list is kept as given, even null; getCount would then throw until getDataList or
	 * setDataList replaces it.
	 */
	public WrongCategoryAdapter(Context context,List<WrongCategoryBean> lista,int type) {
		super();
		this.context = context;
		this.list = lista;
		this.type = type;
	}
	public List<WrongCategoryBean> getDataList() {
		if (list == null) {
			this.list = new ArrayList<WrongCategoryBean>();
		}
		return list;
	}
	public void setDataList(List<WrongCategoryBean> list) {
		if (list == null) {
			this.list = new ArrayList<WrongCategoryBean>();
		} else {
			this.list = list;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			view = LayoutInflater.from(this.context).inflate(R.layout.adapter_wrong_category, null);
			holder.wrong_tv = (TextView)view.findViewById(R.id.wrong_cb);
			view.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
			view = convertView;
		}
		try {
			// Any exception here, such as an out-of-range position, is logged and the row is
			// returned unbound.
			final WrongCategoryBean item = this.list.get(position);
			switch (this.type) {
			case 0:
				holder.wrong_tv.setText(item.getWrongReasonName());
				break;
			case 1:
				holder.wrong_tv.setText(item.getName());
				break;
			default:
				break;
			}
			if (item.isChecked()) {
				holder.wrong_tv.setSelected(true);
				this.mSelectedPosition = position;
			} else {
				holder.wrong_tv.setSelected(false);
			}
			holder.wrong_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Example: with row 2 selected, tapping row 5 clears all flags, checks row 5,
					// redraws and reports its ID; tapping row 2 again only reassigns the position.
					if (WrongCategoryAdapter.this.mSelectedPosition != position) {
						for(int i=0;i<list.size();i++){
							list.get(i).setChecked(false);
						}
						list.get(position).setChecked(true);
						notifyDataSetChanged();
						if (WrongCategoryAdapter.this.onItemClickListener != null) {
							// Type 0 reports the reason ID and type 1 the difficulty level ID; any
							// other type redraws without notifying.
							switch (type) {
							case 0:
								WrongCategoryAdapter.this.onItemClickListener.requestKnow(item.getWrongReasonID());
								break;
							case 1:
								WrongCategoryAdapter.this.onItemClickListener.requestKnow(item.getDifficultyLevelID());
								break;
							default:
								break;
							}
						}
					}
					WrongCategoryAdapter.this.mSelectedPosition = position;
				}
			});
		} catch (Exception e) {
			LogHelper.WriteErrLog("WrongCategoryAdapter", "getView", e);
		}
		return view;
	}
	
	private class ViewHolder{
		private TextView wrong_tv;
	}
	
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
