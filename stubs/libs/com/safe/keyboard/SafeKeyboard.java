// Stand-in for the SafeKeyboard library (com.safe.keyboard, the app's modified copy with KeyListener): a number keyboard
// inflated into the given parent; it shows when a registered EditText gets focus and types into that field.
package com.safe.keyboard;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

public class SafeKeyboard {
    private final View mContainer;
    private final ArrayList<EditText> mEditTexts = new ArrayList<>();
    private EditText mCurrent;
    private KeyListener mKeyListener;

    public interface KeyListener {
        void onkeyListener(EditText etValue);
    }

    /**
     * Inflates layoutRes (holding the SafeKeyboardView keyboardViewId and the keyboardDone bar) into keyboardParent, hidden.
     * root and scrollLayout are not needed: keyboardParent already sits below the form.
     */
    public SafeKeyboard(Context context, LinearLayout keyboardParent, int layoutRes, int keyboardViewId,
                        RelativeLayout root, ConstraintLayout scrollLayout) {
        mContainer = LayoutInflater.from(context).inflate(layoutRes, keyboardParent, false);
        mContainer.setVisibility(View.GONE);
        keyboardParent.addView(mContainer);
        ((SafeKeyboardView) mContainer.findViewById(keyboardViewId)).keyHandler = this::onKey;
        mContainer.findViewById(R.id.keyboardDone).setOnClickListener(v -> hideKeyboard());
    }

    public void setOnKeyListener(KeyListener keyListener) {
        mKeyListener = keyListener;
    }

    /** Focus on or a tap in editText shows this keyboard (never the system one) and routes the keys into editText. */
    public void putEditText(EditText editText) {
        mEditTexts.add(editText);
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(editText);
            }
        });
        editText.setOnClickListener(v -> showKeyboard(editText));
    }

    /** True while the keyboard is shown, so the caller must hide it (e.g. on Back). */
    public boolean stillNeedOptManually(boolean fromTouch) {
        return mContainer.getVisibility() == View.VISIBLE;
    }

    public void hideKeyboard() {
        mContainer.setVisibility(View.GONE);
    }

    public void release() {
        hideKeyboard();
        for (EditText editText : mEditTexts) {
            editText.setOnFocusChangeListener(null);
            editText.setOnClickListener(null);
        }
        mEditTexts.clear();
        mCurrent = null;
        ((LinearLayout) mContainer.getParent()).removeView(mContainer);
    }

    private void showKeyboard(EditText editText) {
        mCurrent = editText;
        mContainer.setVisibility(View.VISIBLE);
    }

    private void onKey(int code) {
        if (mCurrent == null) {
            return;
        }
        if (code == SafeKeyboardView.CODE_DONE) {
            EditText current = mCurrent;
            hideKeyboard();
            if (mKeyListener != null) {
                mKeyListener.onkeyListener(current);
            }
            return;
        }
        Editable text = mCurrent.getText();
        int start = Math.max(0, Math.min(mCurrent.getSelectionStart(), mCurrent.getSelectionEnd()));
        int end = Math.max(0, Math.max(mCurrent.getSelectionStart(), mCurrent.getSelectionEnd()));
        if (code != SafeKeyboardView.CODE_DELETE) {
            text.replace(start, end, String.valueOf((char) code));
        } else if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            text.delete(start - 1, start);
        }
    }
}
