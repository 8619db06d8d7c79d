/*
 * Shows the materials attached to a lesson, one row per ClassLesResDto, and passes each row's
 * view, add-to-lesson, import-to-whiteboard and delete actions to an OnClassMtlListListener
 * supplied by the caller. getView binds the recycled row's holder, sets the label and button
 * visibility, then initClick attaches listeners that capture that row's model. The add-to-lesson
 * button is hidden on every bind, and the whiteboard button shows only when IsMeet was true at
 * construction. Delete asks for confirmation before the listener is called.
 */
package com.melsatix.remotetea.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miratra.util.NatureDialogUtils;
import com.melsatix.remotetea.R;
import com.melsatix.remotetea.ui.bean.ClassLesResDto;

import java.util.List;

public class ClassMtlListAdapter extends BaseAdapter {
    private List<ClassLesResDto> dataList;
    private Context context;
    /**
     * Set by getView for the row being bound; initClick reads it, so it must run right after that
     * assignment.
     */
    ViewHolder holder = null;
    private OnClassMtlListListener listener;
    private boolean IsMeet;
    public ClassMtlListAdapter(Context context, int role, boolean IsMeet, List<ClassLesResDto> dataList,
                               OnClassMtlListListener listener) {
        this.context = context;
        this.IsMeet = IsMeet;
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * Replaces the list by reference and redraws.
     */
    public void setDatalist(List<ClassLesResDto> list) {
        this.dataList = list;
        notifyDataSetChanged();
    }

    public int getCount() {

        return dataList.size();
    }

    public Object getItem(int arg0) {

        return dataList.get(arg0);
    }

    public long getItemId(int arg0) {

        return arg0;
    }

    @Override
    public View getView(int arg0, View contentView, ViewGroup arg2) {
        final ClassLesResDto model = dataList.get(arg0);
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = View.inflate(context, R.layout.activity_class_material_listitem, null);
            holder.name = (TextView) contentView.findViewById(R.id.material_name);
            holder.type = (TextView) contentView.findViewById(R.id.material_type);
            holder.item_chakan = (LinearLayout) contentView.findViewById(R.id.ll_material_item_chakan);
            holder.item_tianjiakeshi = (LinearLayout) contentView.findViewById(R.id.ll_material_item_tianjiakeshi);
            holder.item_daorubaiban = (LinearLayout) contentView.findViewById(R.id.ll_material_item_daorubaiban);
            holder.item_delete = (LinearLayout) contentView.findViewById(R.id.ll_material_item_delete);

            contentView.setTag(holder);

        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        // Set on every bind so recycled rows stay consistent. The name shows name and type joined
        // by a dot; "notes" and "pdf" give "资源名称:notes.pdf".
        holder.item_tianjiakeshi.setVisibility(View.GONE);
        holder.name.setText("资源名称:" + model.getResourceName() + "." + model.getResourceType());
        holder.type.setVisibility(View.GONE);
        if (IsMeet) {
            holder.item_daorubaiban.setVisibility(View.VISIBLE);
        } else {
            holder.item_daorubaiban.setVisibility(View.GONE);
        }
        initClick(model);

        return contentView;
    }

    /**
     * Listeners capture this bind's model and are reattached every time, so a recycled row acts on
     * its current item.
     */
    private void initClick(final ClassLesResDto model) {
        holder.item_chakan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.OnSee(model);
            }
        });
        holder.item_tianjiakeshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnJoinLesson(model);
            }
        });
        holder.item_daorubaiban.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.OnImportWhiteboard(model);
            }
        });
        holder.item_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result 0 calls OnDelete and then dismisses; result 2 only dismisses; other
                // results leave the dialog as it is.
                NatureDialogUtils.showConfirmCancleDialog(context, "提示", "确定要将该素材从该课时移除吗？", "确认", "取消", new NatureDialogUtils.OnDialogClickListener() {
                    @Override
                    public void onDialogResult(int result, DialogInterface dialog, int which) {
                        switch (result) {
                            case 0:
                                listener.OnDelete(model);
                                dialog.dismiss();
                                break;
                            case 2:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                });

            }
        });
    }

    private class ViewHolder {
        private TextView name, type;
        private LinearLayout item_chakan, item_tianjiakeshi, item_daorubaiban, item_delete;
    }

    /**
     * Each callback receives the row's model. The adapter never changes its own list, so after a
     * delete the caller must pass a new list through setDatalist for the row to disappear.
     */
    public interface OnClassMtlListListener {
        void OnSee(ClassLesResDto model);

        void OnJoinLesson(ClassLesResDto model);

        void OnImportWhiteboard(ClassLesResDto model);

        void OnDelete(ClassLesResDto model);
    }
}
