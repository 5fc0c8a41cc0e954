package com.privelio.mht.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件保存辅助类
 * 
 */
public class FilePreserveHelper {

	/**
	 * Holds the last file that saveBmp2Gallery closed successfully.
	 */
	private static File mPhotoFile;

	public static void setPhotoFile(File photoFile) {
		mPhotoFile = photoFile;
	}

	public static File getPhotoFile() {
		return mPhotoFile;
	}

	/**
	 * 图片保存到相册
	 * 
	 * @param context
	 *            上下文
	 * @param fileName
	 *            文件名（不含扩展名）
	 * @param bmp
	 *            要保存的bitmap
	 * @return 保存后的文件路径，失败返回null
	 */
	public static String saveBmp2Gallery(Context context, Bitmap bmp,
			String fileName) {

		// 相册存放路径
		String storePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator +  "Camera" + File.separator;
		
		FileOutputStream outStream = null;
		String filePath = null;
		File file = null;
		try {
			// The file goes to DCIM/Camera/<fileName>.jpg. The folder is not created here, so it
			// must already exist.
			file = new File(storePath, fileName + ".jpg");
			filePath = file.toString();
			outStream = new FileOutputStream(filePath);
			// 压缩图片
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
		} catch (Exception e) {
			e.getStackTrace();
			// The file was not written: the finally block closes the stream, and null is returned.
			return null;
		} finally {
			if (outStream != null) {
				try {
					outStream.close();
					// The file is recorded only after the stream has been opened and closed
					// without error.
					setPhotoFile(file);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// This runs once the file is written. insertImage stores its own copy of bmp, and the
		// broadcast asks the media scanner to index the written file. Any exception here returns
		// null.
		try {
			MediaStore.Images.Media.insertImage(context.getContentResolver(),
					bmp, filePath, null);
			Intent intent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

			intent.setData(Uri.fromFile(file));
			context.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return file.getPath();

	}
}
