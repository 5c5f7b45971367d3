/*
 * Timer task that writes the three static EcgDataSave lists to ppgs.txt, accs.txt and ecgs.txt
 * under exDir. It then empties the lists, resets the format and cancels its own timer.
 */
package com.study.heart.core.detect.ecg;

import com.study.common.log.Logger;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

class EcgDataSaveTimerTask extends TimerTask
{
	final Timer timer;
	EcgDataSaveTimerTask(Timer timer)
	{
		this.timer = timer;
	}

	@Override
	public void run()
	{
		try
		{
			// When exDir is null nothing is written, but the finally block still clears the data.
			if (EcgDataSave.exDir != null)
			{
				EcgDataSave.write(EcgDataSave.createFile(EcgDataSave.exDir, "ppgs.txt"), EcgDataSave.ppgs);
				EcgDataSave.write(EcgDataSave.createFile(EcgDataSave.exDir, "accs.txt"), EcgDataSave.accs);
				EcgDataSave.write(EcgDataSave.createFile(EcgDataSave.exDir, "ecgs.txt"), EcgDataSave.ecgs);
				Logger.info(EcgDataSave.TAG, "已将数据写入文件。");
			}
		}
		catch (IOException e)
		{
			Logger.info(EcgDataSave.TAG, "写入发文件失败");
		}
		finally
		{
			EcgDataSave.ppgs.clear();
			EcgDataSave.accs.clear();
			EcgDataSave.ecgs.clear();
			EcgDataSave.df = null;
			// Cancelling from inside run lets the current run finish and stops any later scheduled
			// runs.
			timer.cancel();
		}
	}
}
