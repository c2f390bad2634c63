/*
 * Shows a fixed text agreement: initView sets the layout and the title from the launching intent's
 * "title" extra. It then loads the asset private_agreement.txt into a TextView through
 * ReadTxtFile. readFileOnLine reads an asset the same way but returns its lines as a list.
 */
package com.pelberen.activity.home;

import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.TextView;

import com.pelberen.R;
import com.pelberen.activity.BaseActivity;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AgreementActivity extends BaseActivity {

    /**
     * Reads an asset line by line and adds a newline after each line, so an asset holding the
     * lines "a" and "b" gives "a\nb\n". A missing asset or a read error is logged, and the text
     * built so far is returned. That is an empty string when the open itself fails.
     */
    private String ReadTxtFile(String strFilePath) {
        AssetManager am = this.getAssets();
        File filePath = new File(strFilePath);
        String content = "";
        //路径是目录时不读取
        if (filePath.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream instream = am.open(strFilePath);
                if (instream != null) {
                    InputStreamReader inputreader = new InputStreamReader(instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        content += line + "\n";
                    }
                    instream.close();//关闭输入流
                }
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return content;
    }

    /**
     * Returns the asset's lines without their line terminators. On any exception the stack trace
     * and file name are logged and the lines read so far are returned, which is an empty list when
     * the open fails.
     */
    private List<String> readFileOnLine(String fileName) {
        List<String> list = new ArrayList<>();
        try {
            AssetManager am = getAssets();
            InputStream is = am.open(fileName);
            DataInputStream dis = new DataInputStream(is);
            String line = "";
            while ((line = dis.readLine()) != null) {
                list.add(line);
            }
            dis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
            com.orhanobut.logger.Logger.d("bajiu", fileName  + "读取出错");
        }
        return list;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_agreement);

        Intent i = getIntent();
        String path = i.getStringExtra("path");
        initTitle(i.getStringExtra("title"));
        //读取文件
        TextView test = (TextView) findViewById(R.id.tv_private_agreement);
        // The text shown always comes from this asset, whatever extras the intent carries besides
        // the title.
        test.setText(ReadTxtFile("private_agreement.txt"));
    }

    @Override
    public void initData() {

    }
}
