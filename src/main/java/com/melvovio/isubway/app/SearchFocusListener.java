/*
 * Shows a search hint and asks for the soft keyboard when the home screen's search field gains
 * focus, and clears the hint when focus leaves.
 */
package com.melvovio.isubway.app;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mxdata.dubaimetro.Market.R;

public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final HomeActivity activity;

    public SearchFocusListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        HomeActivity homeActivity = this.activity;
        if (hasFocus) {
            homeActivity.searchText.setHint(homeActivity.getString(R.string.search_places));
            // The input method service may come back null, in which case only the hint changes.
            InputMethodManager inputMethodManager = (InputMethodManager) homeActivity.getSystemService("input_method");
            if (inputMethodManager != null) {
                inputMethodManager.showSoftInput(homeActivity.searchText, 0);
            }
        } else {
            homeActivity.searchText.setHint("");
        }
    }
}
