/*
 * Builds an Intent for CropImageActivity by adding extras to one Intent through chained setters,
 * then launches it with REQUEST_CODE_CROP_IMAGE; getOutput and getError read the crop result back.
 * The static helpers cover the steps before cropping. getTempFile picks a cache file, takePicture
 * or pickImage launches the camera or gallery, and writeToTempFlie copies the returned content Uri
 * into that file. Each launch uses its own request code, so onActivityResult can tell the results
 * apart.
 */
package com.dramerix.androidwidget.cropimage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dramerix.androidwidget.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Builder for crop Intents and utils for handling result
 */
public class Crop {
    
    private static final String TAG = Crop.class.getSimpleName();
    /**
     * Crop裁剪图片请求标识。
     */
	public static final int REQUEST_CODE_CROP_IMAGE = 6709;
	/**
	 * The three request codes must differ from each other and from any other request codes the
	 * caller uses.
	 */
	public static final int REQUEST_CODE_TAKE_PHOTO = 7851;
	public static final int REQUEST_CODE_PICK_PICTURE = 9162;
	public static final int RESULT_ERROR = 404;

	/**
	 * Every setter changes this same Intent, so reusing a Crop keeps earlier extras. getIntent
	 * also returns this object itself.
	 */
	private Intent cropIntent = new Intent();

	/**
	 * getOutput reads the result back under the same MediaStore.EXTRA_OUTPUT key.
	 */
	public Crop output(Uri output) {
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		return this;
	}

	/**
	 * For example, withAspect(16, 9) stores aspectX=16 and aspectY=9. asSquare writes the same
	 * keys, so whichever call comes last wins.
	 */
	public Crop withAspect(int x, int y) {
		cropIntent.putExtra(Extra.ASPECT_X, x);
		cropIntent.putExtra(Extra.ASPECT_Y, y);
		return this;
	}

	public Crop asSquare() {
		cropIntent.putExtra(Extra.ASPECT_X, 1);
		cropIntent.putExtra(Extra.ASPECT_Y, 1);
		return this;
	}

	public Crop withOutputSize(int width, int height) {
		cropIntent.putExtra(Extra.OUTPUT_X, width);
		cropIntent.putExtra(Extra.OUTPUT_Y, height);
		return this;
	}

    /**
     * Set whether the image should be scaled to fit in the output dimensions
     * (after cropping). If true, all images are cropped, but not all are
     * scaled.
     * @param scale
     */
	public Crop scale(boolean scale) {
		cropIntent.putExtra(Extra.SCALE, scale);
		return this;
	}

	public void start(Activity activity) {
		// The result arrives in the activity's onActivityResult with REQUEST_CODE_CROP_IMAGE.
		activity.startActivityForResult(getIntent(activity), REQUEST_CODE_CROP_IMAGE);
	}

	/**
	 * The Fragment overload takes a separate Context because setClass needs one. TargetApi marks
	 * android.app.Fragment as a Honeycomb-level API.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void start(Context context, Fragment fragment) {
		fragment.startActivityForResult(getIntent(context), REQUEST_CODE_CROP_IMAGE);
	}

	public Intent getIntent(Context context) {
	    // An explicit class target sends the Intent to CropImageActivity rather than resolving it
	    // by action.
	    cropIntent.setClass(context, CropImageActivity.class);
		return cropIntent;
	}


	public static Uri getOutput(Intent result) {
		// Returns null when the result carries no output extra.
		return result.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
	}

	public static Throwable getError(Intent result) {
		// The cast requires that any value stored under Extra.ERROR is a Throwable. An absent
		// extra yields null.
		return  (Throwable) result.getSerializableExtra(Extra.ERROR);
	}

	/**
	 * String keys for the extras that the builder writes and that getError reads.
	 */
	interface Extra {
		String ASPECT_X = "aspectX";
		String ASPECT_Y = "aspectY";
		String ORIENTATION_IN_DEGREES = "orientation_in_degrees";
		String OUTPUT_X = "outputX";
		String OUTPUT_Y = "outputY";
		String SCALE = "scale";
        String SCALE_UP_IF_NEEDED = "scaleUpIfNeeded";
		String CIRCLE_CROP = "circleCrop";
		String ERROR = "error";
	}
    
    /**
     * 通过拍照获取图片。
     * 
     * @param activity 用于界面跳转，获取返回的数据。文件读取失败时用于弹出提示。
     * @param tempFile 自己拍照后保存的文件。
     */
    public static void takePicture(Activity activity, File tempFile) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            Uri mImageCaptureUri;
            // When external storage is mounted, the camera writes straight to tempFile. Otherwise
            // the provider's CONTENT_URI is handed to it instead.
            String state = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                mImageCaptureUri = Uri.fromFile(tempFile);
            } else {
                mImageCaptureUri = InternalStorageContentProvider.CONTENT_URI;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            activity.startActivityForResult(intent, Crop.REQUEST_CODE_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.cropimage_string_takepicture_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 从相册中获取图片
     * 
     * @param activity 用于界面跳转，获取返回的数据。
     */
    public static void pickImage(Activity activity) {
        // The picked image's Uri comes back in the result's data, which writeToTempFlie opens.
        final Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");
        try {
            activity.startActivityForResult(intent, Crop.REQUEST_CODE_PICK_PICTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.cropimage_string_pick_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取Crop的图片缓存文件。
     * 
     * @param activity 用于获取缓存路径和文等。
     * @param fileDir 文件地址，不在根目录下，需要加上在根目录开始的相对路径。如：/Android/cache/filedir。
     * @param fileName 文件名。如：file.jpg
     * @return 缓存文件
     */
    public static File getTempFile(Activity activity, String fileDir, String fileName) {
        File mFileTemp;
        String state = Environment.getExternalStorageState();
        // For example, fileDir "cache" and fileName "a.jpg" give <external files dir>/cache/a.jpg,
        // and missing directories are created. Without mounted storage, fileDir is ignored and the
        // file goes directly into the internal files dir.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            final String path = activity.getExternalFilesDir(null).getAbsolutePath() + File.separator + fileDir;
            final File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mFileTemp = new File(path + File.separator + fileName);
        } else {
            mFileTemp = new File(activity.getFilesDir(), fileName);
        }
        return mFileTemp;
    }

    /**
     * 将选择的或者拍照的图片转换成一个临时文件，用于Crop处理
     * @param activity
     * @param result 包含拍照或选择图片的Uri数据。
     * @param tempFile 作为Crop的临时缓存文件。
     * @return 成功返回true，失败返回false。
     */
    public static boolean writeToTempFlie(Activity activity, Intent result, File tempFile) {
        boolean isSuccess = false;
        try {
            // Try-with-resources closes both streams even when copying fails. Any exception,
            // including one from missing result data, is caught below and returns false.
            try (InputStream inputStream = activity.getContentResolver().openInputStream(result.getData());
                 OutputStream out = new FileOutputStream(tempFile)) {
                copyStream(inputStream, out);
            }
            // Reached only after both streams have closed without error.
            isSuccess = true;
        } catch (Exception e) {
            Log.e(TAG, "Error while creating temp file", e);
        }

        return isSuccess;
    }

    /**
     * Copies in 1024-byte chunks and writes only bytesRead each time. A 2500-byte input is written
     * as 1024, 1024 and 452 bytes, so the last chunk isn't padded.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

}
