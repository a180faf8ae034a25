/*
 * Keeps a process-wide, size-bounded LRU cache of downloaded bitmaps keyed by int id. eg(int,
 * String) returns at once if the uri is empty or the id is already cached. Otherwise it queues a
 * task on the download IO executor. The task fetches the uri, buffers the whole body, decodes it
 * once for bounds only, picks a sample size for a square target, and decodes again before storing
 * the result. eg(int) reads the cache, and both methods touch the map only while holding its lock.
 */
package com.ss.android.socialbase.appdownloader.zm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.x_2;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class x {

    /**
     * Every read and write below synchronizes on this map itself.
     */
    private LruMap<Integer, Bitmap> cache = null;

    private static volatile x instance = null;
    private static int maxEntries = 8;

    /**
     * Double-checked locking. instance is volatile so no other thread can see a half-built instance.
     */
    public static x eg() {
        if (instance == null) {
            synchronized (x.class) {
                if (instance == null) {
                    instance = new x();
                }
            }
        }
        return instance;
    }

    private x() {
        // The cache keeps at most maxEntries (8) entries and starts with a capacity of half that (4).
        cache = new LruMap<Integer, Bitmap>(maxEntries, maxEntries / 2);
    }

    public Bitmap eg(int id) {
        // With access order on, get() moves the entry too, so reads lock the cache like put().
        synchronized (cache) {
            return cache.get(id);
        }
    }

    public void eg(final int id, final String imageUri) {
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }
        // The cache check and the later put are under separate locks, so two calls for the same id
        // made before the first download finishes can both download, and the later put replaces
        // the earlier bitmap.
        if (eg(id) != null) {
            return;
        }
        DownloadComponentManager.getIOThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = null;
                ByteArrayOutputStream body = null;
                ByteArrayInputStream bitmapInputStream = null;
                ByteArrayInputStream optionInputStream = null;

                try {
                    IDownloadHttpConnection connection = DownloadComponentManager.downloadWithConnection(true, 0, imageUri, null);
                    // A null connection ends the task with nothing cached, so a later call for
                    // this id tries again.
                    if (connection == null) return;
                    inputStream = connection.getInputStream();
                    // The body is buffered once so it can be decoded twice. toByteArray copies it
                    // into two separate streams, one per decode, because a stream is left consumed
                    // after decoding.
                    body = readFully(inputStream);
                    optionInputStream = new ByteArrayInputStream(body.toByteArray());

                    bitmapInputStream = new ByteArrayInputStream(body.toByteArray());

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // With inJustDecodeBounds set, decodeStream fills only outWidth and outHeight,
                    // so the bitmap returned by this first pass is not kept.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeStream(optionInputStream, null, options);

                    int width = options.outWidth;
                    int height = options.outHeight;

                    // The value x_2.eg returns for 44.0F is used for both sides, giving a square
                    // target.
                    int iconWidth = x_2.eg(DownloadComponentManager.getAppContext(), 44.0F);
                    int iconHeight = iconWidth;

                    options.inSampleSize = eg(iconWidth, iconHeight, options);
                    options.inJustDecodeBounds = false;
                    bitmap = BitmapFactory.decodeStream(bitmapInputStream, null, options);
                    synchronized (cache) {
                        // The bitmap can be null when decoding fails. A stored null reads back as
                        // a miss in eg(int), so a later call downloads again.
                        cache.put(id, bitmap);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether the task finished, returned early or threw, so every stream
                    // opened so far is closed.
                    DownloadUtils.safeClose(inputStream, body, optionInputStream, bitmapInputStream);
                }
            }
        });
    }

    /**
     * Returns 1 unless the image exceeds the target on some side; then it takes the smaller of the
     * two rounded ratios. For 400x300 against 88x88, round(4.55)=5 and round(3.41)=3, giving 3.
     * Rounding instead of flooring means 130x130 against 88 gives round(1.48)=1, so no
     * downsampling.
     */
    public static int eg(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        final int outWidth = options.outWidth;
        final int outHeight = options.outHeight;
        int inSampleSize = 1;

        if (outWidth > reqWidth || outHeight > reqHeight) {
            final int ratioW = Math.round((float) outWidth / (float) reqWidth);
            final int ratioH = Math.round((float) outHeight / (float) reqHeight);
            inSampleSize = Math.min(ratioW, ratioH);
        }
        return inSampleSize;
    }

    private static ByteArrayOutputStream readFully(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int bytesRead;
        // read returns -1 only at end of stream, so the loop copies every chunk of up to 1024
        // bytes until then.
        while ((bytesRead = is.read(buffer)) > -1) {
            os.write(buffer, 0, bytesRead);
        }
        os.flush();
        return os;
    }

    /**
     * With access order on, get() counts as a use. After each put, the least recently used entry
     * is dropped once size() exceeds maxEntries.
     */
    private static class LruMap<K, T> extends LinkedHashMap<K, T> {
        final int maxEntries;

        public LruMap(int maxEntries, int initialCapacity) {
            // The third argument true selects access order, so the eldest entry is always the
            // least recently used.
            super(initialCapacity, 0.75f, true);
            this.maxEntries = maxEntries;
        }

        @Override
        protected boolean removeEldestEntry(Map.Entry<K, T> eldest) {
            // Removing one entry per put is enough, since each put adds at most one: a ninth
            // distinct id evicts the least recently used entry and leaves 8.
            return size() > maxEntries;
        }

    }
}
