/*
 * Callback that delivers an item position together with its File.
 */
package com.sellerix.bestdownloader.allvideodownloader.listener;

import java.io.File;

public interface FileClickInterface {
    void getPosition(int position, File file);
}
