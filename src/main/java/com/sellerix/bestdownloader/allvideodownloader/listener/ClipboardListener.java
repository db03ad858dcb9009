/*
 * Abstract base for reacting to primary clipboard changes; subclasses provide
 * onPrimaryClipChanged.
 */
package com.sellerix.bestdownloader.allvideodownloader.listener;

import android.content.ClipboardManager;

public abstract class ClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {

}
