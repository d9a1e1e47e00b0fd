/* Stand-in for ExoPlayer r1 (not served): the sample source and its load error listener; reads the file's duration and size. */
package com.google.android.exoplayer.extractor;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExtractorSampleSource {
    public interface EventListener {
        void onLoadError(int sourceId, IOException e);
    }

    private final Uri uri;
    private long duration = -1;
    public int width, height;

    /**
     * Only the Uri's path is used here, read as a local file by MediaMetadataRetriever; ExoPlayer
     * reads through the data source with extractors, so content or web addresses fail in this
     * stub.
     */
    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator, int bufferSize) {
        this.uri = uri;
    }

    /** Reads the duration (ms) once; a missing or unreadable file is an error. */
    public long prepare() throws IOException {
        if (duration >= 0) return duration;
        String path = uri.getPath();
        if (path == null || !new File(path).isFile()) throw new FileNotFoundException(String.valueOf(path));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (d == null) throw new IOException("Unrecognised media: " + path);
            duration = Long.parseLong(d);
            width = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (RuntimeException e) {
            throw new IOException(e);
        } finally {
            try { retriever.release(); } catch (Exception ignored) { }
        }
        return duration;
    }

    private static int parse(String s) {
        return s == null ? 0 : Integer.parseInt(s);
    }
}
