// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback), written from this app's calls: only the members it uses.
package com.lzy.okgo.callback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Writes the response body to destDir/destName; a null destName takes the last segment of the
 * request path. downloadProgress is called on the main thread as bytes arrive.
 */
public abstract class FileCallback extends AbsCallback<File> {
    private final String destDir;
    private final String destName;

    public FileCallback(String destDir, String destName) {
        this.destDir = destDir;
        this.destName = destName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String name = destName;
        if (name == null || name.isEmpty()) {
            List<String> segments = response.request().url().pathSegments();
            // Unlike OkGo's own FileCallback, which takes the name from the Content-Disposition
            // header before falling back to the URL, this stub uses only the last URL path
            // segment.
            name = segments.get(segments.size() - 1);
        }
        File dir = new File(destDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + destDir);
        }
        File file = new File(dir, name);
        ResponseBody body = response.body();
        final Progress progress = new Progress();
        progress.filePath = file.getAbsolutePath();
        progress.totalSize = body.contentLength();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                progress.currentSize += len;
                if (progress.totalSize > 0) {
                    progress.fraction = progress.currentSize * 1f / progress.totalSize;
                }
                final Progress copy = new Progress();
                copy.filePath = progress.filePath;
                copy.currentSize = progress.currentSize;
                copy.totalSize = progress.totalSize;
                copy.fraction = progress.fraction;
                OkGo.getInstance().getDelivery().post(() -> downloadProgress(copy));
            }
        } catch (Throwable t) {
            file.delete();
            throw t;
        }
        return file;
    }
}
