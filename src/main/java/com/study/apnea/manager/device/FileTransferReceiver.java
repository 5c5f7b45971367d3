/*
 * Collects a file that the health kit streams back as a series of result codes, reports progress
 * as chunks arrive, and hands the joined text to a parser picked by file type. onDataReceived is
 * the entry point: 10001 starts the transfer and records the file size, 10002 appends a chunk,
 * 30005 parses the content and reports 100, 144001 reports completion with no data, and other
 * codes are mapped to errors. The listener and the timeout Handler are static, so each new
 * instance replaces the previous one's, and reset cuts off further dispatch. A 35-second timer is
 * re-armed on begin and on each chunk, and it fires SYNC_OSA_TIMEOUT if the transfer stalls.
 */
package com.study.apnea.manager.device;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.study.apnea.manager.base.DeviceCommandConstant;
import com.study.apnea.manager.base.DeviceConnectState;
import com.study.apnea.manager.base.FileConsultInfo;
import com.study.apnea.manager.base.FileTransferInfo;
import com.study.apnea.manager.base.SyncErrorCode;
import com.study.apnea.manager.callback.StatusListener;
import com.study.apnea.manager.offline.parser.ParserFactory;
import com.study.common.log.Logger;

/**
 * 接收运动健康文件传输的回调
 */
public class FileTransferReceiver {

    private static final String TAG = "";

    /**
     * Shared by all instances: each constructor overwrites it, and after reset sets it to null,
     * onDataReceived drops every result.
     */
    private static StatusListener callback;

    //睡眠数据心跳超时机制
    private static Handler timeoutHandler;

    /**
     * Chunks are appended in arrival order, and the length of this buffer is compared with
     * fileSize to compute progress.
     */
    private StringBuffer content = new StringBuffer();

    //当前进度
    private int progress = 0;

    //总长度
    private int fileSize = 0;

    private int maxTransferUnit = 0;

    /**
     * Set by the constructor and read only in onTransEnd, where any value other than the RRI or
     * SPO2 type ends with code 9999 and no data.
     */
    private int fileType = -1;

    public FileTransferReceiver(final StatusListener listener, int fileType) {
        FileTransferReceiver.callback = listener;
        this.fileType = fileType;
        // The no-argument Handler binds to the calling thread's Looper, so this constructor has to
        // run on a thread that has one.
        FileTransferReceiver.timeoutHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 35 is the message that startTimeOut posts with a 35000 ms delay; the timeout
                // goes to the listener passed to this constructor.
                if (msg.what == 35) {
                    FileTransferReceiver.stopTimeOut();
                    Logger.info(TAG, "fileType:" + fileType);
                    if (null != listener) {
                        listener.notifyCodeMessage(SyncErrorCode.SYNC_OSA_TIMEOUT, "sync_osa_timeout");
                    }
                }
            }
        };
    }


    /**
     * 开始传送文件的回调
     */
    private void onTransBegin(FileConsultInfo fileConsultInfo) {
        Logger.info(TAG, "开始接收文件onTransBegin");
        //启动超时机制
        startTimeOut();
        // A null info is only skipped, and the timeout started just above stays armed.
        if (null != fileConsultInfo) {
            Logger.info(TAG, "onTransBegin error msg:" + fileConsultInfo.getErrorCode());
            Logger.info(TAG, "onTransBegin MaxTransferUnit:" + fileConsultInfo.getMaxTransferUnit());
            Logger.info(TAG, "onTransBegin getFileSize:" + fileConsultInfo.getFileSize());

            // On a nonzero error code, fileSize stays 0, so the chunks that follow report progress
            // without computing it.
            if (fileConsultInfo.getErrorCode() != 0) {
                if (null != callback) {
                    //返回error
                    callback.notifyCodeMessage(fileConsultInfo.getErrorCode(), "recevive file error");
                }
            } else {
                this.fileSize = fileConsultInfo.getFileSize();
                this.maxTransferUnit = fileConsultInfo.getMaxTransferUnit();
            }
        }
    }


    /**
     * 接收文件完成后的回调
     */
    private void onTransEnd() {
        Logger.info(TAG, "接受文件结束onTransEnd");
        if (null == callback) {
            Logger.info(TAG, "onTransEnd callback为空");
            return;
        }

        // Chunk progress tops out at 50, so code 100 sent after the data marks completion.
        if (DeviceCommandConstant.RRI_FILE_TYPE == fileType) {
            callback.notifyData(ParserFactory.createRriParser().parse(content));
            callback.notifyCode(100);
        } else if (DeviceCommandConstant.SPO2_FILE_TYPE == fileType) {
            callback.notifyData(ParserFactory.createSpo2Parser().parse(content));
            callback.notifyCode(100);
        } else {
            callback.notifyCodeMessage(9999, "");
        }
    }

    /**
     * 接收数据的回调
     */
    private void onReceiveBytes(FileTransferInfo fileTransferInfo) {
        if (null != fileTransferInfo) {
            Logger.info(TAG, "onReceviveBytes error msg:" + fileTransferInfo.getErrorCode());
            Logger.info(TAG, "onReceviveBytes index:" + fileTransferInfo.getIndex());
            Logger.info(TAG, "onReceviveBytes:" + fileTransferInfo.getValue());

            // An error chunk is not appended and no progress is reported for it.
            if (fileTransferInfo.getErrorCode() != 0) {
                Logger.info(TAG, "onReceviveBytes:" + fileTransferInfo.getValue());
                if (null != callback) {
                    //返回error
                    callback.notifyCodeMessage(fileTransferInfo.getErrorCode(), "recevive error");
                }
            } else {

                content.append(fileTransferInfo.getValue());

                if (0 != this.fileSize) {
                    int contentlen = content.length();
                    Logger.info(TAG, "contentlen:" + contentlen);
                    //接收进度最多到50
                    progress = contentlen * 50 / this.fileSize;
                    Logger.info(TAG, "progress:" + progress);
                }
                //传递正常进度
                if (null != callback) {
                    // If fileSize is 0, the last computed value is sent again, which starts at 0.
                    callback.notifyCode(progress);
                }

            }

        }
    }

    public void onDataReceived(int resultCode, String data) {


        Logger.info(TAG, "" + resultCode);
        Gson json = new Gson();

        // After reset the timer is not touched here; only a later stopTimeOut or the timeout
        // itself clears it.
        if (null == callback) {
            Logger.info(TAG, "callback为空，数据同步已停止");
            return;
        }

        switch (resultCode) {
            //开始传送文件，包括大小等
            case 10001:
                onTransBegin(json.fromJson(data, FileConsultInfo.class));
                break;
            //接收设备的回掉
            case 10002:
                //启动超时机制
                startTimeOut();

                // The timer was re-armed just before this call, so the 35 s limit measures the gap
                // between chunks rather than the whole transfer.
                onReceiveBytes(json.fromJson(data, FileTransferInfo.class));
                break;
            // The timer is stopped before parsing, so a timeout cannot fire after the final
            // result.
            case 30005:
                //关闭超时机制
                stopTimeOut();
                //文件传送完成后的回掉
                onTransEnd();
                break;
            // No data on the device is reported as a finished sync with null data and code 100.
            case 144001:
                //关闭超时机制
                stopTimeOut();
                Logger.debug(TAG, "nodata:" + resultCode);

                if (null != callback) {
                    //文件传送完成后的回掉
                    callback.notifyData(null);
                    callback.notifyCode(100);
                }

                break;
            // Waiting leaves the timer running, so a wait still counts toward the 35 s.
            case 100005:
                Logger.debug(TAG, "waiting:" + resultCode);
                break;
            default:
                //关闭超时机制
                stopTimeOut();
                //其他结果码按错误反馈
                if (null != callback) {
                    // Only permission and OTA codes keep a specific error; every other code
                    // becomes HEALHKIT_ERR with the raw data as the message.
                    if (DeviceConnectState.ERR_PERMISSION == resultCode) {
                        callback.notifyCodeMessage(SyncErrorCode.ERR_PERMISSION, String.valueOf(data));
                    } else if (SyncErrorCode.ERROR_DEVICE_OTAING == resultCode) {
                        callback.notifyCodeMessage(SyncErrorCode.ERROR_DEVICE_OTAING, data);
                    } else {
                        callback.notifyCodeMessage(SyncErrorCode.HEALHKIT_ERR, data);
                    }
                }
                break;

        }
    }


    /**
     * 启动超时机制
     */
    public void startTimeOut() {
        // Removing any pending timeout first means at most one is queued on this handler; a
        // constructor must have created the handler first.
        FileTransferReceiver.stopTimeOut();
        timeoutHandler.sendEmptyMessageDelayed(35, 35000L);
        Logger.info(TAG, "startTimeOut");
    }

    /**
     * 关闭超时机制
     */
    public static void stopTimeOut() {
        Logger.info(TAG, "stopTimeOut");
        if (null != timeoutHandler) {
            timeoutHandler.removeMessages(35);
        }
    }

    /**
     * 停止超时机制并清除监听
     */
    public static void reset() {
        // Nulling the static listener makes any later onDataReceived on any instance return early.
        stopTimeOut();
        callback = null;
    }


}
