/*
 * Presents another SurfaceHolder under the SurfaceHolder interface and passes most calls straight
 * to it. Three calls differ: setKeepScreenOn is dropped, setType always sends
 * SURFACE_TYPE_PUSH_BUFFERS, and setFixedSize is followed by setSizeFromLayout on the wrapped
 * holder.
 */
package app.wallpaper.support;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public final class SurfaceHolderWrapper implements SurfaceHolder {
    /**
     * Every method except setKeepScreenOn dereferences this field, so it must hold a holder before
     * any call.
     */
    public SurfaceHolder delegate;

    public SurfaceHolderWrapper(SurfaceHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void addCallback(Callback callback) {
        delegate.addCallback(callback);
    }

    @Override
    public final Surface getSurface() {
        return delegate.getSurface();
    }

    @Override
    public final Rect getSurfaceFrame() {
        return delegate.getSurfaceFrame();
    }

    @Override
    public final boolean isCreating() {
        return delegate.isCreating();
    }

    @Override
    public final Canvas lockCanvas() {
        return delegate.lockCanvas();
    }

    @Override
    public final Canvas lockCanvas(Rect dirty) {
        return delegate.lockCanvas(dirty);
    }

    @Override
    public final void removeCallback(Callback callback) {
        delegate.removeCallback(callback);
    }

    @Override
    public final void setFixedSize(int width, int height) {
        delegate.setFixedSize(width, height);
        delegate.setSizeFromLayout();
    }

    @Override
    public final void setFormat(int format) {
        delegate.setFormat(format);
    }

    @Override
    public final void setKeepScreenOn(boolean screenOn) {
        // Not forwarded to the wrapped holder.
    }

    @Override
    public final void setSizeFromLayout() {
        delegate.setSizeFromLayout();
    }

    @Override
    public final void setType(int type) {
        // The given type is not used; the wrapped holder always receives
        // SURFACE_TYPE_PUSH_BUFFERS.
        delegate.setType(SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public final void unlockCanvasAndPost(Canvas canvas) {
        delegate.unlockCanvasAndPost(canvas);
    }
}
