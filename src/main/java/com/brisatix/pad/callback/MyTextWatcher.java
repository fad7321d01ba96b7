package com.brisatix.pad.callback;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the whole text of a search box to SearchData.load after every change, including "" when
 * the box is cleared.
 */
public class MyTextWatcher implements TextWatcher {

    public interface SearchData {
        void load(String text);
    }

    private final SearchData searchData;

    public MyTextWatcher(SearchData searchData) {
        this.searchData = searchData;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (searchData != null) {
            searchData.load(s.toString());
        }
    }
}
