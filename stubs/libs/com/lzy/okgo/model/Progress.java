// Stand-in for OkGo's Progress (com.lzy.okgo.model), written from this app's calls: only the members it uses.
package com.lzy.okgo.model;

/**
 * Download state passed to downloadProgress: bytes written so far, total bytes (-1 if unknown).
 */
public class Progress {
    public String filePath;
    public long currentSize;
    public long totalSize;
    public float fraction;

    @Override
    public String toString() {
        return "Progress{filePath=" + filePath + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", fraction=" + fraction + "}";
    }
}
