// Stand-in for the BottomSheetBuilder library (not served): a dialog at the bottom of the screen
// listing the visible menu items' titles; a tap hands that MenuItem to the listener.
package com.github.rubensousa.bottomsheetbuilder;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Dialog held at the bottom, not the library's swipe-dismissable bottom sheet, and it
 * draws no item icons.
 */
public class BottomSheetMenuDialog extends Dialog {
    private BottomSheetItemClickListener listener;

    BottomSheetMenuDialog(Context context, int theme, Menu menu) {
        super(context, theme);
        List<MenuItem> items = new ArrayList<>();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (!menu.getItem(i).isVisible()) continue;
            items.add(menu.getItem(i));
            titles.add(menu.getItem(i).getTitle());
        }
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) listener.onBottomSheetItemClick(items.get(position));
        });
        setContentView(list);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setBottomSheetItemClickListener(BottomSheetItemClickListener listener) {
        this.listener = listener;
    }
}
