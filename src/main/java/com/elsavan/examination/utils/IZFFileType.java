/*
 * Classifies a path as image, audio, video or document by looking for known extension strings in
 * it. Each check lowercases the path and tests String.contains against the constants, so an
 * extension matches anywhere in the path, not only at the end: "clip.mp4.txt" counts as video.
 * isRecognizedFile combines the image, media and document checks, and isMedia combines video and
 * audio.
 */
package com.elsavan.examination.utils;

public class IZFFileType {
	public static final String FILE_MKV = ".mkv";
	public static final String FILE_MOV = ".mov";
	public static final String FILE_M3U8 = ".m3u8";
	public static final String FILE_FLV = ".flv";
	public static final String FILE_WMV = ".wmv";
	public static final String FILE_RMVB = ".rmvb";
	public static final String FILE_RM = ".rm";

	public static final String FILE_WMA = ".wma";
	public static final String FILE_MP3 = ".mp3";
	public static final String FILE_FLAC = ".flac";
	public static final String FILE_WAV = ".wav";
	public static final String FILE_AAC = ".aac";

	public static final String FILE_MP4 = ".mp4";
	public static final String FILE_AVI = ".avi";
	public static final String FILE_3GP = ".3gp";
	public static final String FILE_MPEG = ".mpeg";
	public static final String FILE_MPG = ".mpg";

	public static final String FILE_JPG = ".jpg";
	public static final String FILE_JPEG = ".jpeg";
	public static final String FILE_PNG = ".png";

	public static final String FILE_DOC = ".doc";
	public static final String FILE_DOCX = ".docx";
	public static final String FILE_PPT = ".ppt";
	public static final String FILE_PPTX = ".pptx";
	public static final String FILE_XLS = ".xls";
	public static final String FILE_XLSX = ".xlsx";
	public static final String FILE_PDF = ".pdf";

	/**
	 * 文件是否可识别
	 * @param path
	 * @return
	 */
	public static boolean isRecognizedFile(String path) {
		// A null path throws NullPointerException here, as it does in every check, since each one
		// reaches a toLowerCase call.
		path = path.toLowerCase();
		// The checks run in the order image, media, document and stop at the first true.
		return isImages(path) || isMedia(path) || isDocument(path);
	}
	
	/**
	 * 文件为文档(doc,docx,ppt,pptx,xls,xlsx,pdf)
	 *
	 * @param path
	 * @return
	 */
	public static boolean isDocument(String path) {
		path = path.toLowerCase();
		return isDoc(path)||isPPT(path)||isXLS(path)||isPdf(path);
	}
	/**
	 * 文件为图片格式(jpg,jpeg,png)
	 *
	 * @param path
	 * @return
	 */
	public static boolean isImages(String path) {
		path = path.toLowerCase();
		return path.contains(FILE_JPG)
				 || path.contains(FILE_JPEG)
				 || path.contains(FILE_PNG);
	}
	
	/**
	 * 文件媒体格式
	 *
	 * @param path
	 * @return
	 */
	public static boolean isMedia(String path) {
		// There is no lowercasing here because isVideo and isAudio each do their own.
		return isVideo(path) || isAudio(path);
	}
	
	/**
	 * 文件是否为视频格式(mp4,3gp,avi,mkv,flv,wmv,rmvb,rm,mov,mpg,mpeg,m3u8)
	 *
	 * @param path
	 * @return
	 */
	public static boolean isVideo(String path) {
		path = path.toLowerCase();
		// ".rm" also matches inside ".rmvb" and inside any other text containing ".rm", such as a
		// folder named ".rmdata".
		return path.contains(FILE_MP4)
				|| path.contains(FILE_3GP)
				|| path.contains(FILE_AVI)
				|| path.contains(FILE_MOV)
				|| path.contains(FILE_M3U8)
				|| path.contains(FILE_FLV)
				|| path.contains(FILE_WMV)
				|| path.contains(FILE_RMVB)
				|| path.contains(FILE_RM)
				|| path.contains(FILE_MKV)
				|| path.contains(FILE_MPG)
				|| path.contains(FILE_MPEG);
	}
	
	/**
	 * 文件是否为音频格式(wma,mp3,flac,wav,aac)
	 *
	 * @param path
	 * @return
	 */
	public static boolean isAudio(String path) {
		path = path.toLowerCase();
		return path.contains(FILE_WMA) 
				|| path.contains(FILE_MP3)
				|| path.contains(FILE_FLAC)
				|| path.contains(FILE_WAV) 
				|| path.contains(FILE_AAC);
	}
	
	/**
	 * 文件是否为doc或docx文档
	 *
	 * @param path
	 * @return
	 */
	public static boolean isDoc(String path) {
		path = path.toLowerCase();
		// ".doc" is contained in ".docx", so the first test already accepts docx files. The same
		// holds for ppt/pptx and xls/xlsx.
		return path.contains(FILE_DOC) || (path.contains(FILE_DOCX));
	}
	
	/**
	 * 文件是否为ppt或pptx文档
	 *
	 * @param path
	 * @return
	 */
	public static boolean isPPT(String path) {
		path = path.toLowerCase();
		return path.contains(FILE_PPT)|| (path.contains(FILE_PPTX));
	}
	
	/**
	 * 文件是否为xls或xlsx文档
	 *
	 * @param path
	 * @return
	 */
	public static boolean isXLS(String path) {
		path = path.toLowerCase();
		return path.contains(FILE_XLS)|| (path.contains(FILE_XLSX));
	}
	
	/**
	 * 文件是否为pdf文档
	 *
	 * @param path
	 * @return
	 */
	public static boolean isPdf(String path) {
		path = path.toLowerCase();
		// Matches ".pdf" anywhere in the lowercased path.
		return path.contains(FILE_PDF);
	}

}
