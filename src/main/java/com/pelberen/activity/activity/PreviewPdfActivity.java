/*
 * Shows a PDF whose address and title arrive as intent extras, by loading a hosted viewer page in
 * a WebView with the encoded address as its file query parameter. All set-up happens in initView,
 * which reads the extras, fills the title bar, shows the empty-state text when there is no
 * address, configures the WebView and loads the page; initData does nothing. The inner
 * DownloadPdfTask, when executed with a URL, streams that file to external storage in the
 * background and then hands it to another app with an ACTION_VIEW intent for application/pdf.
 */
package com.pelberen.activity.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;
import com.pelberen.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class PreviewPdfActivity extends BaseActivity {
    /**
     * Title from the "pdf_title" extra, shown in the title bar and also used as the download file
     * name.
     */
    private String pdf_title;
    /**
     * Remote address from the "pdf_url" extra; when it is null or empty nothing is loaded and the
     * empty-state text is shown.
     */
    private String pdf_url;
    private WebView mWebView;

    @Override
    public void initView() {
        setContentView(R.layout.activity_review_pdf);
        pdf_title = getIntent().getStringExtra("pdf_title");
        pdf_url = getIntent().getStringExtra("pdf_url");
        com.orhanobut.logger.Logger.d("" + pdf_url);
        TextView pdfUnavailable = (TextView) findViewById(R.id.pdfView_empty);
        TextView tv_back_title_name = (TextView) findViewById(R.id.tv_back_title_name);
        mWebView = (WebView) findViewById(R.id.mWebView);
        RelativeLayout rl_title_download = (RelativeLayout) findViewById(R.id.rl_title_download);
        rl_title_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        findViewById(R.id.rl_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreviewPdfActivity.this.onBackPressed();
            }
        });
        // Without this branch a null title would appear as the text "null", since "" + null
        // concatenates to that.
        if (StringUtils.isEmpty(pdf_title)) {
            tv_back_title_name.setText("");
        } else {
            tv_back_title_name.setText("" + pdf_title);
        }
        if (StringUtils.isEmpty(pdf_url)) {
            pdfUnavailable.setVisibility(View.VISIBLE);
        } else {
            pdfUnavailable.setVisibility(View.GONE);
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        WebSettings webSettings = mWebView.getSettings();
        // The viewer page needs JavaScript; wide viewport plus overview mode scale the page to the
        // screen width, and pinch zoom stays possible while the on-screen zoom buttons are hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an external browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        if (!StringUtils.isEmpty(pdf_url)) {
            String url = "https://m.insureapp-dev.example/src/m8.0/pdf/web/viewer.html?file="
                    + Uri.encode(pdf_url);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Takes the download URL as its first parameter, writes the body to a file named after
     * pdf_title in a fixed Download folder on external storage, and opens that file when finished;
     * the result string is always null.
     */
    private class DownloadPdfTask extends AsyncTask<String, Integer, String> {
        Activity context;
        private File pdfFile;

        public DownloadPdfTask(Activity context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... params) {
            BufferedInputStream is = null;
            FileOutputStream fos = null;

            try {
                URL url = new URL(params[0]);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the connect phase is limited to five seconds; reading has no timeout set.
                conn.setConnectTimeout(5000);
                int len = conn.getContentLength();
                is = new BufferedInputStream(conn.getInputStream());
                String fileName = pdf_title + ".pdf";
                String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "InsureApp" + File.separator + "Download";
                pdfFile = new File(path, fileName);
                // Missing parent folders and the file are created first; an existing file with the
                // same name is truncated and overwritten by the FileOutputStream.
                if (!pdfFile.exists()) {
                    if (!pdfFile.getParentFile().exists()) {
                        pdfFile.getParentFile().mkdirs();
                    }
                    pdfFile.createNewFile();
                }

                fos = new FileOutputStream(pdfFile);

                int read = 0;
                long sum = 0;
                byte[] buffer = new byte[1024 * 4];
                while ((read = is.read(buffer)) != -1) {
                    sum += read;
                    // The product is computed in long so sum * 100 cannot overflow int on large
                    // files; e.g. 4096 bytes of 8192 gives 409600 / 8192 = 50 percent.
                    int progress = (int) (sum * 100l / len);
                    publishProgress(progress);
                    fos.write(buffer, 0, read);
                    fos.flush();
                }
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // 设置intent的格式为"application/pdf"
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri data = FileProvider.getUriForFile(PreviewPdfActivity.this, "com.pelberen.fileprovider", pdfFile);
                intent.setDataAndType(data, "application/pdf");
                startActivity(intent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(pdfFile),
                        "application/pdf");
                startActivity(intent);
            }
        }
    }
}
