/*
 * Downloads images over HttpURLConnection for the bitmap cache. get decodes the response straight
 * into a Bitmap. save copies the raw bytes into a caller's stream so they can be stored before
 * decoding. Both log an IOException and report failure as null or false, and both disconnect and
 * close their streams in finally blocks.
 */
package com.study.common.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DefaultDownloadPolicy implements ImageCache {

    @Override
    public Bitmap get(String url) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            bufferedInputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // decodeStream returns null when the bytes are not a decodable image, so a response
            // that is not an image also yields null.
            bitmap = BitmapFactory.decodeStream(bufferedInputStream);
        } catch (IOException e) {
            Log.e("DefaultDownloadPolicy", "Error in download bitmap: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            CacheFiles.closeQuietly(bufferedInputStream);
        }
        return bitmap;
    }

    @Override
    public boolean save(String urlString, OutputStream outputStream) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
            out = new BufferedOutputStream(outputStream, 8192);
            int b;
            // Bytes are copied one at a time. The 8192-byte buffers on both streams keep this from
            // costing a system call per byte.
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            // Buffered bytes are flushed before the return value is chosen, so a failed write
            // is reported.
            out.flush();
            return true;
        } catch (final IOException e) {
            Log.e("DefaultDownloadPolicy", "download Bitmap to stream failed.");
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            CacheFiles.closeQuietly(out);
            CacheFiles.closeQuietly(in);
        }
        return false;
    }

}
