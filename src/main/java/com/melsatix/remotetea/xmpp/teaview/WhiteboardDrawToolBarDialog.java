/*
 * Shows a dialog of radio groups for choosing the whiteboard pen size, drawing tool and pen color,
 * and applies each choice to the TEduBoardController passed in. The constructor fills three maps
 * from radio button ids to board values, then registers this dialog as the checked-change listener
 * on all five groups. onCheckedChanged switches on the id of the group that changed and hands the
 * checked button id to a per-setting method. That method looks the id up in its map and calls the
 * board. The exit button dismisses the dialog.
 */
package com.melsatix.remotetea.xmpp.teaview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.teduboard.TEduBoardController;
import com.melsatix.remotetea.R;

import java.util.HashMap;

public class WhiteboardDrawToolBarDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener {

    RadioGroup radioGroupSize;
    RadioGroup radioGroupShape;
    RadioGroup radioGroupColor;
    RadioGroup radioGroupBgColor;
    RadioGroup radioGroupGlobalColor;
    /**
     * Maps a size radio button id to the brush thickness passed to setBrushThin; for example, the
     * medium button gives 60.
     */
    HashMap<Integer, Integer> sizeMapper = new HashMap<>();
    /**
     * Maps a shape radio button id to the integer tool type passed to setToolType.
     */
    HashMap<Integer, Integer> shapeMapper = new HashMap<>();
    /**
     * Maps a color radio button id to an ARGB int from android.graphics.Color, which is wrapped in
     * a TEduBoardColor.
     */
    HashMap<Integer, Integer> colorMapper = new HashMap<>();

    ImageButton tbExit;

    TEduBoardController mBoard;

    public WhiteboardDrawToolBarDialog(Context context, int theme, TEduBoardController mBoard) {
        super(context, theme);
        setContentView(R.layout.whiteboard_draw_panel_layout_re);

        // The maps are filled before any listener is attached, so every lookup in a checked-change
        // callback finds its entry; an id missing from a map makes get return null.
        initMapper();

        this.mBoard=mBoard;
        //pen size
        radioGroupSize = findViewById(R.id.radio_group_size);
        //pen shape
        radioGroupShape = findViewById(R.id.radio_group_shape);
        // pen color
        radioGroupColor = findViewById(R.id.radio_group_color);

        //背景透明
        radioGroupBgColor = findViewById(R.id.radio_current_group_color);

        //全局透明
        radioGroupGlobalColor = findViewById(R.id.radio_global_group_color);

        // One listener serves all five groups; onCheckedChanged tells them apart by group id.
        radioGroupSize.setOnCheckedChangeListener(this);
        radioGroupShape.setOnCheckedChangeListener(this);
        radioGroupColor.setOnCheckedChangeListener(this);
        radioGroupBgColor.setOnCheckedChangeListener(this);
        radioGroupGlobalColor.setOnCheckedChangeListener(this);

        initRadioGroup();


        tbExit=findViewById(R.id.ib_exit);
        // Closing the dialog only dismisses it; settings already sent to the board stay in effect.
        tbExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRadioGroup() {

    }

    private void initMapper() {
        sizeMapper.put(R.id.iv_pen_size_ssmall, 10);
        sizeMapper.put(R.id.iv_pen_size_small, 30);
        sizeMapper.put(R.id.iv_pen_size_medium, 60);
        sizeMapper.put(R.id.iv_pen_size_large, 90);

        // whiteboard tool types: pen, line, rect, filled rect, oval, filled oval
        shapeMapper.put(R.id.iv_shape_path, 1);
        shapeMapper.put(R.id.iv_shape_line, 4);
        shapeMapper.put(R.id.iv_shape_stroke_rect, 6);
        shapeMapper.put(R.id.iv_shape_fill_rect, 8);
        shapeMapper.put(R.id.iv_shape_stroke_oval, 5);
        shapeMapper.put(R.id.iv_shape_fill_oval, 7);

        colorMapper.put(R.id.iv_pen_color_blue, Color.BLUE);
        colorMapper.put(R.id.iv_pen_color_green, Color.GREEN);
        colorMapper.put(R.id.iv_pen_color_yellow, Color.YELLOW);
        colorMapper.put(R.id.iv_pen_color_red, Color.RED);
        colorMapper.put(R.id.iv_pen_color_black, Color.BLACK);
        colorMapper.put(R.id.iv_pen_color_gray, Color.GRAY);

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked button by id and marks it checked before dispatching.
        RadioButton radioBtn=(RadioButton) findViewById(checkedId);
        radioBtn.setChecked(true);

        // Only the color, shape and size groups have a case here; a change in any other group
        // falls through with no board call.
        switch (group.getId()) {
            case R.id.radio_group_color:
                onColorSelect(checkedId);
                break;
            case R.id.radio_group_shape:
                onShapeSelected(checkedId);
                break;
            case R.id.radio_group_size:
                onSizeSelected(checkedId);
                break;
        }
    }

    /**
     * set pen size
     *
     * @param checkedId
     */
    private void onSizeSelected(int checkedId) {
        // Passes the mapped thickness to the board; checking iv_pen_size_small sends 30.
        mBoard.setBrushThin(sizeMapper.get(checkedId));
    }

    /**
     * set pen shape
     *
     * @param checkedId
     */
    private void onShapeSelected(int checkedId) {
        // Passes the mapped tool type code for the checked shape button to the board.
        mBoard.setToolType(shapeMapper.get(checkedId));
    }

    /**
     * 设置画笔颜色
     *
     * @param checkedId
     */
    private void onColorSelect(int checkedId) {
        // Builds the board color from the mapped ARGB value; checking iv_pen_color_red wraps
        // Color.RED.
        TEduBoardController.TEduBoardColor color = new TEduBoardController.TEduBoardColor(colorMapper.get(checkedId));
        mBoard.setBrushColor(color);
    }

}
