package com.zalvinor.activity;

import scroll.ScrollListenerBase;

/**
 * Scroll listener whose hide and show callbacks do nothing.
 */
public final class EmptyScrollListener extends ScrollListenerBase {

    @Override
    public final void onHide() {
        // No implementation required for this listener
	}

    @Override
    public final void onShow() {
        // No implementation required for this listener
	}
}
