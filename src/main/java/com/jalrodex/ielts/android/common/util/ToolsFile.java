/*
 * Creates directories and renames files within one directory, printing a message to standard
 * output when a rename is skipped.
 */
package com.jalrodex.ielts.android.common.util;

import java.io.File;

/**
 * 工具类
 * 
 */
public class ToolsFile {

	private static File file;
	private static boolean mkdir;

	/** 创建文件夹 */
	public static boolean createFolder(String foldername) {
		// Reset first so that a folder that already exists returns false, since mkdirs is skipped
		// in that case.
		mkdir = false;
		file = new File(foldername);
		if (!file.exists()) {
			mkdir = file.mkdirs();
		}
		return mkdir;
	}

	/** 重命名文件 */
	public static void renameFile(String filepath, String oldname, String newname) {

		if (!oldname.equals(newname)) {// 新的文件名和以前文件名不同时,才有必要进行重命名

			File oldfile = new File(filepath + "/" + oldname);
			File newfile = new File(filepath + "/" + newname);
			// A missing old file makes the call do nothing and print nothing.
			if (oldfile.exists()) {// 若在该目录下已经有一个文件和新文件名相同，则不允许重命名
				if (newfile.exists())
					System.out.println(newname + "已经存在！");
				else {
					oldfile.renameTo(newfile);
				}
			}
		} else {
			System.out.println("新文件名和旧文件名相同...");
		}
	}

}
