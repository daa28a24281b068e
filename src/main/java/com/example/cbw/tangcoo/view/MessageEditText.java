/*
 * Text field that adjusts the keyboard's editor options and intercepts the back key before the
 * input method handles it. When the input connection is created, it keeps SEND as the action and
 * clears the no-enter-action flag, so the keyboard offers its action key. A listener set through
 * setListener is told when back is released. Back events are always consumed here.
 */
package com.example.cbw.tangcoo.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class MessageEditText extends EditText {
    private final String TAG = "MessageEditText";
    public MessageEditText(Context context) {
        super(context);
    }

    public MessageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MessageEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(@NonNull EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // IME_MASK_ACTION isolates the action value, so the other flags in imeOptions are left as
        // they are.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        // The test is bitwise, so any action that shares the SEND bit also matches: DONE (6) &
        // SEND (4) is nonzero, so DONE is replaced by SEND.
        if ((imeActions & EditorInfo.IME_ACTION_SEND) != 0) {
            // clear the existing action
            outAttrs.imeOptions ^= imeActions;
            // set the SEND action
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_SEND;

        }
        // With this flag cleared, the keyboard can put the action on its enter key.
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }

    /**
     * May stay null; back keys are then still swallowed, but nothing is told.
     */
    private SoftPanelBackListener listener;
    public void setListener(SoftPanelBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchKeyEventPreIme(@NonNull KeyEvent event) {
        boolean flag = false;
        // Both the down and up back events return true, so the input method and the base class
        // never receive them, whether or not a listener is set.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Once a press: the listener hears the key-up only.
            if (listener != null && event.getAction() == KeyEvent.ACTION_UP) {
                listener.onClickBack();
            }
            flag = true;
        } else {
            flag = super.dispatchKeyEventPreIme(event);
        }
        return flag;
    }

    /**
     * Implemented by the host to react when back is released in this field.
     */
    public interface SoftPanelBackListener {
        void onClickBack();
    }

}
