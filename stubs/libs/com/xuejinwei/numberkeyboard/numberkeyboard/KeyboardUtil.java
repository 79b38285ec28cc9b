// Stand-in for the NumberKeyboard sample's KeyboardUtil (com.xuejinwei.numberkeyboard, no published artifact): puts
// R.xml.keyboardnumber into the activity's R.id.keyboard_view and types its keys into the focused EditText.
package com.xuejinwei.numberkeyboard.numberkeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.xuejinwei.numberkeyboard.R;

public class KeyboardUtil {

    /**
     * Key codes of R.xml.keyboardnumber: digits and '.' (their char codes) type themselves, Keyboard.KEYCODE_DELETE deletes, any other code
     * (e.g. the done key 100861) is sent to the field as a key event, where an OnKeyListener may act on it.
     */
    public KeyboardUtil(Activity activity, boolean previewEnabled) {
        KeyboardView keyboardView = activity.findViewById(R.id.keyboard_view);
        keyboardView.setKeyboard(new Keyboard(activity, R.xml.keyboardnumber));
        keyboardView.setPreviewEnabled(previewEnabled);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                View focus = activity.getCurrentFocus();
                if (!(focus instanceof EditText)) {
                    return;
                }
                EditText editText = (EditText) focus;
                Editable text = editText.getText();
                int start = Math.max(0, editText.getSelectionStart());
                if (primaryCode == Keyboard.KEYCODE_DELETE) {
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else if (primaryCode == '.' || primaryCode >= '0' && primaryCode <= '9') {
                    text.insert(start, String.valueOf((char) primaryCode));
                } else {
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, primaryCode));
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, primaryCode));
                }
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }
}
