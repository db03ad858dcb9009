/*
 * Callback that reports the clicked view and its item position.
 */
package com.sellerix.bestdownloader.allvideodownloader.listener;

import android.view.View;

public interface MenuItemClickListener {

    void itemClicked(View view, int position);
}
