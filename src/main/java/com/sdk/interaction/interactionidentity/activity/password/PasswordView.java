/*
 * Shows a six-box password row above a three-column keypad, building every view in code with no
 * layout file. Each grid tap goes to onKey, which edits the shared input buffer, redraws all six
 * boxes from its length and, when the length reaches six, passes the digits to the listener set
 * through setOnFinishInput. The buffer is never cleared here, so after a report only the delete
 * key changes it again.
 */
package com.sdk.interaction.interactionidentity.activity.password;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import keyboard.OnInputFinishedListener;
import keyboard.VirtualKeyboardAdapter;

/**
 * Six-digit password entry: a close image and title, six boxes showing one dot per digit, and a
 * 12-key keypad (1-9, blank, 0, delete). Entering the sixth digit reports the input.
 */
public class PasswordView extends LinearLayout {
    /**
     * Sets the box count, the buffer cap and the length that triggers the report.
     */
    public static final int PASSWORD_LENGTH = 6;

    public ImageView imgCancel;
    /**
     * Filled once in the constructor; onKey writes a dot or nothing into each box by index.
     */
    public TextView[] boxes = new TextView[PASSWORD_LENGTH];
    public GridView gridView;
    /**
     * Keypad model, one map per grid cell in position order; onKey reads each cell's "name" entry.
     */
    public ArrayList<Map<String, String>> keys = new ArrayList<>();
    /**
     * Holds only the typed digits, at most PASSWORD_LENGTH of them.
     */
    public StringBuilder input = new StringBuilder();
    public OnInputFinishedListener onFinishInput;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        // The same padding goes around the header and the box row.
        int pad = dp(16);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(pad, pad, pad, pad);
        imgCancel = new ImageView(context);
        imgCancel.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        header.addView(imgCancel, new LayoutParams(dp(24), dp(24)));
        TextView title = new TextView(context);
        title.setText("请输入密码");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        // Empty view as wide as the close image, so the weighted title is centred on the whole
        // row.
        View spacer = new View(context);
        header.addView(spacer, new LayoutParams(dp(24), dp(24)));
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout boxRow = new LinearLayout(context);
        boxRow.setGravity(Gravity.CENTER);
        boxRow.setPadding(pad, pad, pad, pad);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            box.setTextColor(Color.BLACK);
            GradientDrawable border = new GradientDrawable();
            border.setStroke(dp(1), Color.parseColor("#CCCCCC"));
            border.setColor(Color.WHITE);
            box.setBackground(border);
            boxRow.addView(box, new LayoutParams(dp(44), dp(44)));
            boxes[i] = box;
        }
        addView(boxRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Weight 1 with zero height takes the free space, pushing the keypad to the bottom.
        View filler = new View(context);
        addView(filler, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Builds twelve cells: positions 0-8 are "1"-"9", position 9 is blank, 10 is "0" and 11 is
        // blank; onKey treats position 11 as delete.
        for (int i = 1; i <= 12; i++) {
            Map<String, String> key = new HashMap<>();
            if (i < 10) {
                key.put("name", String.valueOf(i));
            } else if (i == 10) {
                key.put("name", "");
            } else if (i == 11) {
                key.put("name", "0");
            } else {
                key.put("name", "");
            }
            keys.add(key);
        }
        gridView = new GridView(context);
        gridView.setNumColumns(3);
        gridView.setBackgroundColor(Color.parseColor("#DDDDDD"));
        gridView.setHorizontalSpacing(dp(1));
        gridView.setVerticalSpacing(dp(1));
        gridView.setAdapter(new VirtualKeyboardAdapter(context, keys));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onKey(position);
            }
        });
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Position 11 removes the last digit. Any other position appends its name, unless the name is
     * blank or six digits are already typed. Example: with "12345" typed, tapping position 10
     * gives "123450", fills all six boxes and reports it; a further digit is then ignored.
     */
    private void onKey(int position) {
        if (position == 11) {
            if (input.length() > 0) {
                input.deleteCharAt(input.length() - 1);
            }
        } else {
            String name = keys.get(position).get("name");
            if (name == null || name.length() == 0 || input.length() >= PASSWORD_LENGTH) {
                return;
            }
            input.append(name);
        }
        // Every box is rewritten, so deletes clear the trailing boxes too.
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i].setText(i < input.length() ? "●" : "");
        }
        // Reports on every change that leaves exactly six digits, so deleting one and typing
        // another reports again.
        if (input.length() == PASSWORD_LENGTH && onFinishInput != null) {
            onFinishInput.onInputFinished(input.toString());
        }
    }

    /**
     * Converts dp to pixels, rounded to nearest: at density 2.75, dp(16) is 44 + 0.5, which
     * truncates to 44.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnFinishInput(OnInputFinishedListener onFinishInput) {
        this.onFinishInput = onFinishInput;
    }

    public View getImgCancel() {
        return imgCancel;
    }
}
