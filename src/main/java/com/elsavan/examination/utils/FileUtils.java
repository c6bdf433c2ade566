/*
 * Static helpers for files on device storage: deleting, renaming, sizing and Base64-encoding
 * files, building shareable URIs, and finding exam video files. Video names have the form
 * examId_paperId_userId.suffix or examId_paperId_userId_compress.suffix. existDeletByExamId and
 * searchAddVideo list the media video directory from Constants and run each name through
 * parseVideoFileName to pick matches. Most methods print and swallow exceptions, so failures show
 * up as no-ops, zeros or empty strings.
 */
package com.elsavan.examination.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.elsavan.examination.base.Constants;
import com.elsavan.examination.mvp.model.ParseFileNameBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

public class FileUtils {

	// 定义SD卡的根目录
	public static final String SDPATH = Environment
			.getExternalStorageDirectory() + "/formats/";

	/** 删除文件 **/
	public static void existDelet(String filePath) {
		// A missing path or any exception leaves things as they are, and the result of the delete
		// isn't reported to the caller.
		try {
			File myFilePath = new File(filePath);
			if (myFilePath.exists()) {
				myFilePath.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 文件重命名方法 **/
	public static void rename(String oldFileName, String newFileName) {
		try {
			File f = new File(oldFileName);// 获取指定路径下的文件、文件夹名
			File tmp = new File(newFileName);// 创建目标File对象
			if (f.exists()) {
				f.renameTo(tmp);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/** 删除对应Exam 卷库的视频文件 **/
	public static void existDeletByExamId(String mExamId,String userId) {
		// Deletes each file in the video directory whose parsed exam id and user id both match,
		// whatever its paper id or compress flag.
		String pathDir = Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4;
		try {
			File[] f = new File(pathDir).listFiles();
			if (f != null) {
				for (int i = 0; i < f.length; i++) {

					File file = new File(f[i].getAbsolutePath());
					if (file.exists()) {
						   ParseFileNameBean parseFileNameBean = parseVideoFileName(file.getName());
						   if (parseFileNameBean.getExamId()!=null&&parseFileNameBean.getExamId()!=null&&parseFileNameBean.getExamId().equals(mExamId)
							   && parseFileNameBean.getUserId().equals(userId)){
							   file.delete();
						   }
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**解析视频文件的名字
	 * @param fileName
	 * @return
	 */
	public static ParseFileNameBean parseVideoFileName(String fileName){
		// Example: "e1_p2_u3.mp4" has three parts, and its last part splits into "u3" and "mp4",
		// giving compress false. "e1_p2_u3_compress.mp4" has four parts and sets compress true.
		// Other part counts, or more than one dot in the last part, set no fields.
		String[] fileBodyInfo = fileName.split("_");
		ParseFileNameBean fileNameBean=new ParseFileNameBean();
		if (fileBodyInfo !=null && fileBodyInfo.length == 3){
			String[] fileBodyInfo2 = fileBodyInfo[2].split("\\.");
			if (fileBodyInfo2!=null&&fileBodyInfo2.length==2){
				fileNameBean.setExamId(fileBodyInfo[0]);
				fileNameBean.setPaperId(fileBodyInfo[1]);
				fileNameBean.setUserId(fileBodyInfo2[0]);
				fileNameBean.setSuffix(fileBodyInfo2[1]);
				fileNameBean.setCompress(false);

			}
		}
		if (fileBodyInfo !=null && fileBodyInfo.length >= 4){

			String[] fileBodyInfo2 = fileBodyInfo[3].split("\\.");
			if (fileBodyInfo2!=null&&fileBodyInfo2.length==2){
				fileNameBean.setExamId(fileBodyInfo[0]);
				fileNameBean.setPaperId(fileBodyInfo[1]);
				fileNameBean.setUserId(fileBodyInfo[2]);
				// Only the exact word compress counts; "raw" in that place gives false.
				if (fileBodyInfo2[0].equals("compress")){
					fileNameBean.setCompress(true);
				}else {
					fileNameBean.setCompress(false);
				}
				fileNameBean.setSuffix(fileBodyInfo2[1]);
			}
		}
		return fileNameBean;

	}
	/** 从本地读试卷匹的视频 **/
	public static List<ParseFileNameBean> searchAddVideo(List<ParseFileNameBean> examVideoList,String mUserId) {

		// Fills the list entries in place and returns the same list. Each entry rescans the
		// directory and is matched on exam id, paper id and mUserId. A match copies the path, the
		// compress flag and the name minus .mp4, and the last matching file listed wins.
		String pathDir = Constants.PATH_MEDIA + Constants.PATH_MEDIA_MP4;
		String nonExamName="";
		for (int i=0;i<examVideoList.size();i++){
			String examId = examVideoList.get(i).getExamId();
			String paperId = examVideoList.get(i).getPaperId();
            try {
                File[] f = new File(pathDir).listFiles();
                if (f != null) {
                    for (int ii = 0; ii < f.length; ii++) {

						File file = new File(f[ii].getAbsolutePath());

						if (file.exists()) {
						   ParseFileNameBean parseFileNameBean = parseVideoFileName(file.getName());
						   if (parseFileNameBean.getExamId()!=null&& parseFileNameBean.getPaperId()!=null&& parseFileNameBean.getUserId()!=null
								   && parseFileNameBean.getExamId().equals(examId) && parseFileNameBean.getPaperId().equals(paperId)
								   && parseFileNameBean.getUserId().equals(mUserId)){
								examVideoList.get(i).setCompress(parseFileNameBean.isCompress());
								examVideoList.get(i).setUserId(mUserId);
								examVideoList.get(i).setExist(true);
								examVideoList.get(i).setPath(file.getAbsolutePath());
								examVideoList.get(i).setFileName(file.getName().replace(".mp4",""));
								examVideoList.get(0).setExistAll(true);
						   }
						}
					}
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
			// Each unmatched entry appends its exam name plus 、, for example "A、B、". The trailing
			// separator is trimmed after the loop, giving "A、B" on the first entry.
			if (!examVideoList.get(i).isExist()){
				nonExamName=nonExamName+examVideoList.get(i).getExamName()+"、";
			}


		}
		if (!nonExamName.isEmpty()&&nonExamName.lastIndexOf("、")>0)
			examVideoList.get(0).setNoExamName(nonExamName.substring(0,nonExamName.lastIndexOf("、")));
		return examVideoList;
	}
	/**
	 * 判断文件是否存在
	 *
	 */
	public static boolean isFileExist(String fileName){
		boolean isExist = false;
		// Null or empty names give false, and so do directories.
		if(null == fileName || fileName.length() == 0){
			return isExist;
		}

		File file = new File(fileName);
		if(file.exists() && file.isFile()){
			isExist = true;
		}
		return isExist;
	}


	/**
	 * 在SD卡上创建目录
	 *
	 * @param dirName
	 * @return
	 */
	public static File createSDDir(String dirName) throws IOException {
		File dir = new File(SDPATH + dirName);
		dir.mkdirs();
		Environment.getExternalStorageState();
		return dir;
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 */
	public static File fileNotExistMk(String dirPath,String fileName) {
		// Returns null unless external storage is mounted. Otherwise it creates the directory and
		// deletes any existing dirPath + fileName, handing back a path for a fresh file. The two
		// are joined as plain strings, so dirPath needs a trailing separator.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			existDelet(dirPath + fileName); // 文件存在就删除
			File filepath = new File(dirPath + fileName);
			return filepath;
		} else {
			return null;
		}
	}

	/**
	 * android 7.0头文件适配
	 * @param context
	 * @param file
	 * @return Uri
	 */
	public static Uri getUriForFile(Context context, File file) {
		if (context == null || file == null) {
			throw new NullPointerException();
		}
		Uri uri;
		// From API 24 a content URI from FileProvider is used, with authority package name +
		// ".fileProvider", which must match the provider the app declares. Older versions get a
		// plain file URI.
		if (Build.VERSION.SDK_INT >= 24) {
		   uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getPackageName() + ".fileProvider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		return uri;
	}


	/**
	 * 递归求取目录大小
	 *
	 * @param
	 * @return
	 */
	public static long getFolderSize(File f) {
		// Sums file lengths depth-first. A non-directory gives a null listing, and the caught
		// exception makes that branch 0.
		long size = 0;
		try {
			File flist[] = f.listFiles();
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isDirectory()) {
					size = size + getFolderSize(flist[i]);
				} else {
					size = size + flist[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 取得文件大小
	 *
	 * @param
	 * @return
	 */
	public static long getFileSize(File f) {
		long size = 0;
		try {
			size = f.length();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}


	/**
	 * Chooses the unit by powers of 1024 and formats with the caller's pattern. With "#.00", 1536
	 * gives "1.50 KB" and 500 gives "500.00 B", while 0 is always "0 B".
	 */
	public static String FormetFileSize(long fileS, String uinty) {
		DecimalFormat df = new DecimalFormat(uinty);
		if (fileS == 0) {
			return "0 B";
		}
		if (fileS < 1024) {
			return df.format((double) fileS) + " B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + " KB";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + " MB";
		} else {
			return df.format((double) fileS / 1073741824) + " GB";
		}
	}
	/**
	 * Empties root recursively but keeps root itself. A directory's children are deleted first,
	 * since a non-empty directory can't be deleted.
	 */
	public static void deleteAllFiles(File root) {
		File files[] = root.listFiles();
		if (files != null)
			for (File f : files) {
				if (f.isDirectory()) { // 判断是否为文件夹
					deleteAllFiles(f);
					try {
						f.delete();
					} catch (Exception e) {

					}
				} else {
					if (f.exists()) { // 判断是否存在
						deleteAllFiles(f);
						try {
							f.delete();
						} catch (Exception e) {
						}
					}
				}
			}
	}

	public static byte[] readFileToByteArray(File file) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		while ((n = fis.read(b)) != -1) {
			bos.write(b, 0, n);
		}
		fis.close();
		byte[] data = bos.toByteArray();
		return data;
	}

	/**
	 *  二进制数据编码为BASE64字符串
	 * @param bytes
	 * @return
	 */

	public static String encodeToBase64(byte[] bytes) {
		// NO_WRAP yields a single line with no line breaks.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

		/**
		 * A missing file or a failed read gives an empty string, the same result as an empty file.
		 */
		public static String transImgFileToBase64(File file){
		String imgBase64="";
		try {
			if (file.exists()){
				byte[] data = readFileToByteArray(file);
				imgBase64=encodeToBase64(data);
			}
		} catch (Exception e) {

		}
		return imgBase64;
	}



}
