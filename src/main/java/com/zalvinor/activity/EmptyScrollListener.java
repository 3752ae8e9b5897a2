package com.zalvinor.activity;

import paging.ScrollListenerBase;

/**
 * Scroll listener whose scroll start and end callbacks do nothing.
 */
public final class EmptyScrollListener extends ScrollListenerBase {

    @Override
    public final void onScrollStart() {
        // No implementation required for this listener
	}

    @Override
    public final void onScrollEnd() {
        // No implementation required for this listener
	}
}
