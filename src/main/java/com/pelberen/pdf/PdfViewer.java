/*
 * Turns a title into a PDF file name and passes the URL and name to FileDownloader along with a
 * progress text.
 */
package com.pelberen.pdf;

import android.app.Activity;

import com.pelberen.utils.FileDownloader;

/**
 * 打开网络 PDF（保单、条款、协议）：下载到应用外部文件目录后交给系统的 PDF 阅读应用。
 * 文件名取标题；mode 为 0 时文件名附加时间，保留每次下载的副本，为 1 时同名覆盖。
 */
public class PdfViewer {

    public PdfViewer(Activity activity, String url, String title, int mode) {
        // Characters that cannot appear in a file name (\ / : * ? " < > |) become "_", so "A/B"
        // becomes "A_B". A null or empty title becomes "document".
        String name = title == null || title.length() == 0 ? "document" : title.replaceAll("[\\\\/:*?\"<>|]", "_");
        if (mode == 0) {
            // Only mode 0 gets the millisecond suffix, giving name_<millis>.pdf. Any other mode
            // keeps the plain name.
            name = name + "_" + System.currentTimeMillis();
        }
        FileDownloader.with(activity).download(activity, url, "正在打开...", name + ".pdf");
    }
}
