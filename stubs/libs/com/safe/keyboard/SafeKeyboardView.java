// Stand-in for the SafeKeyboard library's SafeKeyboardView: a grid of number Buttons (digits, '.', delete, done) built in
// code; SafeKeyboard receives the key codes.
package com.safe.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.function.IntConsumer;

public class SafeKeyboardView extends LinearLayout {
    static final int CODE_DELETE = Keyboard.KEYCODE_DELETE;
    /** The done key: the focused EditText is handed to SafeKeyboard.KeyListener. */
    static final int CODE_DONE = 100861;
    private static final String[][] ROWS = {{"1", "2", "3", "⌫"}, {"4", "5", "6", "."}, {"7", "8", "9", "0"}, {"Done"}};

    IntConsumer keyHandler;

    public SafeKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (String[] row : ROWS) {
            LinearLayout line = new LinearLayout(context);
            for (String label : row) {
                int code = label.equals("⌫") ? CODE_DELETE : label.equals("Done") ? CODE_DONE : label.charAt(0);
                Button key = new Button(context);
                key.setText(label);
                key.setOnClickListener(v -> {
                    if (keyHandler != null) {
                        keyHandler.accept(code);
                    }
                });
                line.addView(key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }
}
