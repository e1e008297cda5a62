/* Stand-in for the chip-navigation-bar library, which no registry here serves: a row whose child views are the items, selected by their ids. */
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ChipNavigationBar extends LinearLayout {
    private OnItemSelectedListener listener;

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            item.setOnClickListener(v -> setItemSelected(v.getId(), true));
        }
    }

    /** Marks the item with this id selected and the others not; the listener hears of a change only. */
    public void setItemSelected(int id, boolean isSelected) {
        View item = findViewById(id);
        if (item == null || item.isSelected() == isSelected) return;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(isSelected && getChildAt(i) == item);
        }
        if (isSelected && listener != null) listener.onItemSelected(id);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }
}
