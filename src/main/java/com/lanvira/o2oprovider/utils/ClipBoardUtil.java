/*
 * Puts a plain-text string on the system clipboard, getting the ClipboardManager from the
 * application instance.
 */
package com.lanvira.o2oprovider.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.lanvira.o2oprovider.application.BaseApplication;

public class ClipBoardUtil {

    /**复制文本到粘贴板*/
    public static void copyContentsToClipboard(String contents) {
        // Depends on BaseApplication.getInstance() being set.
        ClipboardManager manager = (ClipboardManager)BaseApplication.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the current primary clip with a new plain-text clip labelled "Label".
        manager.setPrimaryClip(ClipData.newPlainText("Label",contents));
    }
}
