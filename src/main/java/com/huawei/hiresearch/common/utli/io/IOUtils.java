package com.huawei.hiresearch.common.utli.io;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 流工具类
 *
 */
public final class IOUtils {
    private static final String TAG = "IOUtils";
    /**
     * Buffer size for the two-argument copy. One array of this size is allocated per call.
     */
    private static final int BUFF_SIZE = 4096;

    private IOUtils() {
    }

    /**
     * 关闭流
     *
     * @param closeable 需要关闭的流，可为 null
     */
    public static void closeQuietly(Closeable closeable) {
        // Close failures are swallowed, so this suits cleanup paths where an earlier exception
        // should not be hidden.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * 拷贝流
     *
     * @param is 输入流
     * @param os 输出流
     * @return 拷贝字节数
     * @throws IOException 读写失败时抛出
     */
    public static long copy(@NonNull InputStream is, @NonNull final OutputStream os) throws
        IOException {
        return copy(is, os, new byte[BUFF_SIZE]);
    }

    /**
     * 将 InputStream 的内容复制到 OutputStream，使用自定义缓冲区。
     *
     * @param is 将内容复制到 OutputStream 中（不是 null）
     * @param os 接收数据的 OutputStream（不是 null）
     * @param buffer 循环中使用的缓冲区
     * @return 复制的字节数
     * @throws IOException 如果发生 IO Exception
     */
    public static long copy(@NonNull InputStream is, @NonNull final OutputStream os, byte[]
        buffer) throws IOException {
        // The count is a long, so totals beyond the int range are still reported.
        long count = 0;
        int amountRead;
        while (true) {
            // Neither stream is closed or flushed here; the caller owns both.
            amountRead = is.read(buffer);
            if (-1 == amountRead) {
                break;
            }
            count += amountRead;
            os.write(buffer, 0, amountRead);
        }
        return count;
    }

    /**
     * byte[]转InputStream
     *
     * @param buf byte数组
     * @return 读取该数组的输入流
     */
    public static InputStream toInputStream(byte[] buf) {
        return new ByteArrayInputStream(buf);
    }
}
