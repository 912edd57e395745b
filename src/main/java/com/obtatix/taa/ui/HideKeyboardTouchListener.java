/*
 * Touch handler that closes the soft keyboard, using the search box's window token, whenever the
 * input method manager reports an active input.
 */
package com.obtatix.taa.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTouchListener implements OnTouchListener
{
    final TrainNumberFragment fragment;
    
    HideKeyboardTouchListener(TrainNumberFragment fragment)
    {
        this.fragment = fragment;
        
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        InputMethodManager imm = (InputMethodManager) fragment.context
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive())
        {
            imm.hideSoftInputFromWindow(fragment.searchEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the event unconsumed, so the touched view still scrolls or
        // handles it as usual.
        return false;
    }
}
