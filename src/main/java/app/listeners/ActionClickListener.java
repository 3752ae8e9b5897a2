/*
 * Click handler whose kind picks the action on an untyped target: kind 0 finishes a
 * BaseAdActivity, and any other kind opens the featured entry's appLink from a
 * WallpaperListAdapter as a view intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.slides.WallpaperListAdapter;

public final class ActionClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    @Override
    public void onClick(View v) {
        switch (kind) {
            // target must match the cast for its kind, or the click throws ClassCastException.
            case 0:
                ((BaseAdActivity) target).finish();
                break;
            default:
                ((WallpaperListAdapter) target).context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(((WallpaperListAdapter) target).featured.appLink))
                );
                break;
        }
    }

    public ActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
