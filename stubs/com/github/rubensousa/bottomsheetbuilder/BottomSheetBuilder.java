// Stand-in for the BottomSheetBuilder library (not served): builds a dialog listing a menu
// resource's items; every mode shows the same list.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.PopupMenu;

public class BottomSheetBuilder {
    private final Context context;
    private final int theme;
    private int menuRes;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    public BottomSheetBuilder setMode(int mode) {
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetMenuDialog createDialog() {
        Menu menu = new PopupMenu(context, new View(context)).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        return new BottomSheetMenuDialog(context, theme, menu);
    }
}
