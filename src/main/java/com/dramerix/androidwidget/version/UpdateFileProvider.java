package com.dramerix.androidwidget.version;

import androidx.core.content.FileProvider;

/**
 * The update flow's FileProvider (authority <package>.fileprovider.download). Its own class because
 * one provider entry with two authorities fails to attach with this androidx.core FileProvider.
 */
public class UpdateFileProvider extends FileProvider {
}
