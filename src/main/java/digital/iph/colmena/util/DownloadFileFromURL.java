package digital.iph.colmena.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file in the background. execute(url, fileName) saves the body of url as fileName
 * in the public Downloads folder and hands its absolute path to onPostExecute, or null when the
 * download fails. Callers override onPostExecute(String) to open the file.
 */
public class DownloadFileFromURL extends AsyncTask<String, Void, String> {

    private static final String TAG = "DownloadFileFromURL";

    @Override
    protected String doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            int status = connection.getResponseCode();
            // HttpURLConnection does not follow a redirect that changes protocol (http <-> https).
            int redirects = 0;
            while (status / 100 == 3 && redirects++ < 5) {
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                url = new URL(url, location);
                connection = (HttpURLConnection) url.openConnection();
                status = connection.getResponseCode();
            }
            if (status / 100 != 2) {
                Log.e(TAG, "HTTP " + status + " for " + url);
                return null;
            }

            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, params[1]);

            InputStream input = new BufferedInputStream(connection.getInputStream(), 8192);
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] data = new byte[8192];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.flush();
            } finally {
                output.close();
                input.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "Download failed: " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
