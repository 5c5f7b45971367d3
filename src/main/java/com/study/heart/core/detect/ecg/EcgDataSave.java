/*
 * Static holders for sensor samples waiting to be written to disk, with helpers that recreate a
 * file and write a list to it as JSON. The three lists and exDir are shared static state.
 * EcgDataSaveTimerTask reads them, writes them out and then clears them.
 */
package com.study.heart.core.detect.ecg;

import com.study.common.log.Logger;
import com.study.heart.util.GsonProvider;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

class EcgDataSave
{
	static final String TAG = "EcgDataSave";

	private static final int ARRAY_LEN = 316;

	static List<SensorItem> ppgs = new ArrayList<>(ARRAY_LEN);
	static List<SensorItem> accs = new ArrayList<>(ARRAY_LEN);
	static List<SensorItem> ecgs = new ArrayList<>(ARRAY_LEN);
	static DecimalFormat df;

	static File exDir;

	static void writeToFile()
	{
	}

	/**
	 * Deletes any existing file with that name before creating it, so each dump replaces the
	 * earlier content instead of appending to it.
	 */
	static File createFile(File exDir, String name) throws IOException
	{
		File ppgFile = new File(exDir, name);

		if (ppgFile.exists())
		{
			Logger.warn(TAG, "已存在，删除" + name);

			ppgFile.delete();
		}

		ppgFile.createNewFile();

		return ppgFile;
	}

	static void write(File file, List<SensorItem> data) throws IOException
	{
		FileWriter fileWriter = null;
		BufferedWriter buffWriter = null;

		try
		{
			fileWriter = new FileWriter(file);
			buffWriter = new BufferedWriter(fileWriter);

			// 先复制一份再序列化
			List<SensorItem> items = new ArrayList<>(data.size());

			items.addAll(data);

			// The snapshot is what gets serialized, but the logged size reads the source list,
			// which can differ if that list changed in the meantime.
			String json = GsonProvider.getGson().toJson(items);

			Logger.info(TAG, "total size：" + data.size());

			buffWriter.write( json);
		}
		catch (ConcurrentModificationException e)
		{
			// A concurrent change during the copy is only logged. The file opened by FileWriter
			// stays empty, and the writer is still flushed and closed below.
			Logger.warn(TAG, "写文件失败，" + file.getAbsolutePath());
		}
		finally
		{
			if (buffWriter != null)
			{
				try
				{
					// Flush sits inside try so that close still runs if flush throws.
					buffWriter.flush();
				}
				finally
				{
					buffWriter.close();
				}
			}
		}
	}

	static void keepData(SensorItem sensorItem)
	{
	}
}
