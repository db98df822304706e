/*
 * Extends the Material bottom sheet behavior so that user gestures can be switched off and nested
 * scrolling must be opted into. Registered sheet listeners are kept in a copy-on-write list. Both
 * constructors attach the same callback adapter. Touch, intercept and pre-fling events reach the
 * superclass only while interaction is enabled.
 */
package com.melvovio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import behavior.BottomSheetCallbackAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melvovio.isubway.app.SheetCallback;

import sheet.SheetTag;

import util.log.AppLog;

import java.util.ArrayList;

public class BottomSheetBehaviour<V extends View> extends BottomSheetBehavior<V> {
    /**
     * When false, the intercept, touch and pre-fling handlers return false without consulting the
     * superclass, so the sheet ignores gestures.
     */
    public boolean mInteractionEnabled = true;
    public boolean isDraggable = false;
    /**
     * Nested scrolling starts only when this is true and the sheet is not settling.
     */
    public boolean isNestedScrollable = false;
    public int hiddenTid = 5;
    /**
     * Replaced by addListener rather than mutated in place, so code holding the old list keeps a
     * stable snapshot.
     */
    public ArrayList<SheetTag> shetListeners = new ArrayList<>();
    public BottomSheetBehaviour() {
        super();
        BottomSheetCallback bottomSheetCallback =
                new BottomSheetCallbackAdapter(this,3);

        addBottomSheetCallback(bottomSheetCallback);
    }
    public BottomSheetBehaviour(Context c, AttributeSet set){
        super(c,set);
        BottomSheetCallback bottomSheetCallback =
                new BottomSheetCallbackAdapter(this,3);
        addBottomSheetCallback(bottomSheetCallback);
    }
    public final void addListener(SheetCallback bottomSheetCallback){
       // The new listener goes into a fresh copy, then the field is swapped to that copy.
       ArrayList<SheetTag> arrayList1 = new ArrayList<>(shetListeners);
       arrayList1.add(bottomSheetCallback);
       shetListeners = arrayList1;
    }
    private static final String TAG = "BottomSheetBehaviour";


    @Override
    public final boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent event) {
        return !mInteractionEnabled ? false : super.onInterceptTouchEvent(coordinatorLayout, v, event);
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, V child, View target, float velocityX, float velocityY) {
        return !mInteractionEnabled ? false : super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, V child, View directTargetChild, View target, int axes, int type) {
        // The log reads the first listener's name, so a listener must be added before nested
        // scrolling begins; on an empty list get(0) throws.
        AppLog.debug(TAG,shetListeners.get(0).name+" onStartNestedScroll allowed["+isNestedScrollable+"]");
        if(isNestedScrollable && getState() != STATE_SETTLING){
            return super.onStartNestedScroll(coordinatorLayout,child,directTargetChild,target,axes,type);
        }
        // Reached when nested scrolling is disabled or the sheet is settling; only the settling
        // case is logged, and both cases return false.
        if(getState() == STATE_SETTLING){
            AppLog.debug(TAG,"view is settling, so ignore the onStartNestedScroll request");
        }
        return false;
    }


    @Override
    public final boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V v, MotionEvent event) {
        return !mInteractionEnabled ? false : super.onTouchEvent(coordinatorLayout, v, event);
    }

}
