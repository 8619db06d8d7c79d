/*
 * Dialog that pre-fills a text field with the class id cached by ClassInfo. On confirm it parses
 * the text as an int, passes it to the listener and closes.
 */
package com.melsatix.remotetea.xmpp.teaview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melsatix.remotetea.R;

public class ClassIdInputDialog extends BaseDialog {
    final EditText edit;
    final Button btnOk;

    public interface ClassIdInputListener {
        void onClassInput(int classId);
    }

    public ClassIdInputDialog(@NonNull Context context, final ClassIdInputListener classIdInputListener) {
        super(context);
        setContentView(R.layout.dialog_input_classid);

        edit = (EditText) findViewById(R.id.et_classid);
        // Reloads the stored id first, so the field shows the last value written by
        // ClassInfo.writeToCache, or stays empty if none was saved.
        ClassInfo.getInstance().resumeFromCache(context);
        edit.setText(ClassInfo.getInstance().getClassId());

        btnOk = (Button) findViewById(R.id.confirm);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int classId;
                // Empty, non-numeric or out-of-int-range text returns here and leaves the dialog
                // open with no callback; " 42 " trims to 42 and is accepted.
                try {
                    classId = Integer.valueOf(edit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (null != classIdInputListener)
                    classIdInputListener.onClassInput(classId);
                dismiss();
            }
        });
    }
}
