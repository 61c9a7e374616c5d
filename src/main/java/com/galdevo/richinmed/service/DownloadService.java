/*
 * Background update installer. start packs the version into an intent. On the IntentService worker
 * thread, onHandleIntent streams the download URL into the fixed file from getAppFile, compares
 * the file's md5 with the version's, and on a match opens the package installer through a
 * FileProvider URI. A download error or an md5 mismatch deletes the file and shows a toast on the
 * main thread.
 */
package com.galdevo.richinmed.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.core.content.FileProvider;

import com.galdevo.richinmed.R;
import com.galdevo.richinmed.entity.AppVersionEntity;
import com.galdevo.richinmed.util.Md5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version to the update file, checks its md5 and hands it to the package
 * installer. A file that fails the check is deleted.
 */
public class DownloadService extends IntentService {

    private static final String APP_VERSION = "appVersion";

    public DownloadService() {
        super("DownloadService");
    }

    public static void start(Context context, AppVersionEntity version) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra(APP_VERSION, version);
        context.startService(intent);
    }

    /**
     * The update file's fixed place, which needs no Context.
     */
    public static File getAppFile() {
        // The file sits in the Downloads folder of external storage, and each new download
        // overwrites the previous file.
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS + "/richinmed.apk");
    }

    public static void deleteAppFile() {
        File file = getAppFile();
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        AppVersionEntity version = (AppVersionEntity) intent.getSerializableExtra(APP_VERSION);
        File file = getAppFile();
        try {
            download(version.getDownloadUrl(), file);
        } catch (IOException e) {
            // Removes any partial file left behind by the failed stream.
            file.delete();
            toast(R.string.err_download);
            return;
        }
        // TextUtils.equals treats two nulls as equal and a null compared with a string as unequal.
        if (!TextUtils.equals(Md5Utils.getFileMd5(file), version.getMd5())) {
            file.delete();
            toast(R.string.err_md5);
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The authority string must match a provider declared for the app, or getUriForFile
        // throws.
        install.setDataAndType(FileProvider.getUriForFile(this, "com.galdevo.richinmed.fileProvider", file),
                "application/vnd.android.package-archive");
        // The new-task flag is needed because a Service has no activity task to launch into; the
        // read grant lets the installer open the content URI.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(install);
    }

    private void download(String url, File file) throws IOException {
        // Creates the Downloads folder if it is absent, since FileOutputStream fails when the
        // parent folder is missing.
        file.getParentFile().mkdirs();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Copies the data in 8 KB chunks; try-with-resources closes both streams before the
        // finally block drops the connection.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] bytes = new byte[8192];
            int byteCount;
            while ((byteCount = in.read(bytes)) != -1) {
                out.write(bytes, 0, byteCount);
            }
        } finally {
            connection.disconnect();
        }
    }

    private void toast(@StringRes final int resId) {
        // Toasts are posted to the main looper because onHandleIntent runs on a worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
