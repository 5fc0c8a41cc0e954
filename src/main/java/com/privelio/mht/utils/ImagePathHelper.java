/*
 * Resolves per-category folders for video, articles, audio and photos under an "mht" directory on
 * external storage, creating them on demand. rootFolder is built once when the class loads. Each
 * getter reads its folder name from a string resource, so the path follows the current locale. It
 * then stores the folder in a static field and returns it.
 */
package com.privelio.mht.utils;

import android.content.Context;
import android.os.Environment;

import com.privelio.mht.R;

import java.io.File;

/**
 * 音频视频文件存放辅助类
 * 
 */
@SuppressWarnings("unused")
public class ImagePathHelper {

	// 根目录
	private static File rootFolder = checkAndGetDir(
			Environment.getExternalStorageDirectory(), "mht");

	/** 存放音频 */
	private static File voiceFolder;
	/** 存放视频 */
	private static File videoFolder;
	private static File photoFilePath;
	private static File txtFolder;

	/**
	 * 检查并获取一个目录，不存在时创建
	 * 
	 * @return
	 */
	private static File checkAndGetDir(File parentDir, String path) {

		File folder = new File(parentDir, path);
		if (!folder.exists()) {
			// mkdir creates only the last path segment, and its failure result is ignored.
			folder.mkdir();
		}

		// A directory whose length reports 0 is deleted and recreated, and delete succeeds only on
		// an empty directory.
		if (folder.exists() && folder.length() == 0) {
			folder.delete();
			folder.mkdir();
		}

		// The File is returned whether or not the directory could be created.
		return folder;
	}

	/**
	 * 获取视频文件存放路径
	 * 
	 * @return
	 */
	public static File getVedioFilePath(Context mContext) {

		videoFolder = checkAndGetDir(rootFolder, mContext.getResources()
				.getString(R.string.download_classify_video));
		return videoFolder;
	}

	/**
	 * 获取文章文件存放路径
	 * 
	 * @return
	 */
	public static File getArticlFilePath(Context mContext) {
		txtFolder = checkAndGetDir(rootFolder, mContext.getResources()
				.getString(R.string.download_classify_file));
		return txtFolder;
	}


	/**
	 * 获取音频文件存放路径
	 * 
	 * @return
	 */
	public static File getVoiceFilePath(Context mContext) {
		voiceFolder = checkAndGetDir(rootFolder, mContext.getResources()
				.getString(R.string.download_classify_mp3));
		return voiceFolder;
	}

	/**
	 * 获取图片文件存放路径
	 * 
	 * @return
	 */
	public static File getPhotoFilePath(Context mContext) {
		photoFilePath = checkAndGetDir(rootFolder, mContext.getResources()
				.getString(R.string.photos));
		return photoFilePath;
	}

}
