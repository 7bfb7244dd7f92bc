/*
 * Shows a remote PDF in a PDFView and lets the user save it to the public Downloads folder.
 * onCreate builds the download URL from the intent extras and starts a background download. The
 * download follows HTTP redirects, copies the body to "<pdfName>.pdf" in Downloads and hands the
 * path to the viewer, which hides the loading overlay once the document loads. Any options-menu
 * item runs the same download again through downloadFile, which reports the result with a toast
 * instead of opening the file. Both downloads share the fields set in onCreate, so onCreate must
 * succeed before the menu is used.
 */
package digital.iph.colmena;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;

import digital.iph.colmena.util.DownloadFileFromURL;
import digital.iph.colmena.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class PdfReaderActivity extends AppCompatActivity {
    /**
     * Viewer that renders the downloaded file; it is loaded only after the first download
     * succeeds.
     */
    private PDFView pdfView;
    /**
     * Source URL as passed in the "pdfUrl" extra with "&d=1" appended; both downloads request it.
     */
    private String pdfUrl;
    /**
     * First value under the "file" key of the URL's query, as returned by Utils.splitQuery.
     */
    private String fileNameStr;
    /**
     * Overlay shown while a download or render is in progress.
     */
    private RelativeLayout loading;
    /**
     * Used both as the action bar title and as the saved file's base name; a null name
     * concatenates to "null.pdf".
     */
    private String pdfName;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_reader);
        this.pdfView = (PDFView)this.findViewById(R.id.pdfView);
        this.loading = (RelativeLayout)this.findViewById(R.id.loading);
        // Any exception during setup, such as a malformed URL, a missing extra or no "file" query
        // key, falls to the catch below, which shows a toast and closes the screen.
        try {
            // The suffix is appended with "&", so the extra must already carry a query string;
            // "x?file=a.pdf" becomes "x?file=a.pdf&d=1".
            String url = this.getIntent().getExtras().getString("pdfUrl") + "&d=1";
            this.fileNameStr = Utils.splitQuery(new URL(url)).get("file").get(0);
            this.pdfName = this.getIntent().getExtras().getString("pdfName");
            this.pdfUrl = url;
            this.getSupportActionBar().setTitle(this.pdfName);
            (new DownloadFileFromURL() {
                protected String doInBackground(String... f_url) {
                    try {
                        URL url = new URL(f_url[0]);
                        HttpURLConnection connection;
                        // An index of 0 means the URL starts with "https", and only then is the
                        // connection cast to HttpsURLConnection.
                        if (PdfReaderActivity.this.pdfUrl.indexOf("https") == 0) {
                            connection = (HttpsURLConnection) url.openConnection();
                        } else {
                            connection = (HttpURLConnection) url.openConnection();
                        }
                        connection.connect();

                        int status = connection.getResponseCode();
                        // Integer division maps any 3xx code to 3, for example 302 / 100 = 3. The
                        // loop keeps following the Location header until a non-redirect status
                        // arrives, leaving url at the final address.
                        while (status / 100 == 3) {
                            String location = connection.getHeaderField("Location");
                            connection.disconnect();
                            url = new URL(location);
                            connection = (HttpURLConnection) url.openConnection();
                            connection.connect();
                            status = connection.getResponseCode();
                        }

                        connection.getContentLength();
                        // The probe connection is closed here; the body is read through a fresh
                        // stream that url.openStream opens on the final URL.
                        connection.disconnect();
                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream(), 8192);
                        OutputStream output = null;
                        // The stream is opened before this try, so the finally block closes it on
                        // every path, including a failed file open or write.
                        try {
                        String pdfPath = "/" + PdfReaderActivity.this.pdfName + ".pdf";
                        File path = Environment.getExternalStoragePublicDirectory(
                                Environment.DIRECTORY_DOWNLOADS);

                        // Output stream
                        output = new FileOutputStream(path.getPath() + pdfPath);

                        byte data[] = new byte[1024];

                        int count;

                        // read returns -1 at end of stream. Only the first count bytes of each
                        // 1024-byte chunk are written, because the last read usually fills the
                        // buffer partly.
                        while ((count = input.read(data)) != -1) {
                            // writing data to file
                            output.write(data, 0, count);
                        }

                        // flushing output
                        output.flush();

                        // The returned absolute path is what onPostExecute opens; a null return
                        // means failure.
                        return path.getPath() + pdfPath;
                        } finally {
                            // closing streams
                            if (output != null) {
                                output.close();
                            }
                            input.close();
                        }
                    } catch (Exception e) {
                        // Every failure, network or file, ends up here and the method returns
                        // null.
                        Log.e("Error: ", e.getMessage());
                    }

                    return null;
                }

                protected void onPostExecute(String file_url) {
                    super.onPostExecute(file_url);
                    if(file_url != null) {
                        File file = new File(file_url);
                        // The viewer opens on page 1 with swiping enabled; the overlay stays
                        // visible until loadComplete fires.
                        PdfReaderActivity.this.pdfView.fromFile(file).defaultPage(1).showMinimap(false).enableSwipe(true).onLoad(new OnLoadCompleteListener() {
                            public void loadComplete(int nbPages) {
                                PdfReaderActivity.this.loading.setVisibility(View.GONE);
                            }
                        }).load();
                    } else {
                        // A failed download leaves nothing to show, so the screen closes after the
                        // toast.
                        Toast.makeText(PdfReaderActivity.this,"Imposible abrir el archivo, intentelo más tarde.",Toast.LENGTH_SHORT).show();
                        PdfReaderActivity.this.finish();
                    }

                }

            }).execute(this.pdfUrl, this.fileNameStr);
        } catch (Exception e) {
            Toast.makeText(this,"Imposible abrir el archivo, intentelo más tarde.",Toast.LENGTH_SHORT).show();
            this.finish();
        }

    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.pdf_main_menu, menu);
        return true;
    }

    /**
     * Every menu item starts a save, whatever was tapped; returning true marks the event as
     * handled.
     */
    public boolean onOptionsItemSelected(final MenuItem item) {
        this.loading.setVisibility(View.VISIBLE);
        this.downloadFile();
        return true;
    }

    /**
     * Repeats the onCreate download, always through a plain HttpURLConnection cast, and reports
     * success or failure with a toast instead of opening the file.
     */
    private void downloadFile() {
        (new DownloadFileFromURL() {
            protected String doInBackground(String... f_url) {
                try {
                    URL url = new URL(f_url[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.connect();

                    int status = connection.getResponseCode();
                    // Same redirect loop as in onCreate: any 3xx status is followed through its
                    // Location header.
                    while (status / 100 == 3) {
                        String location = connection.getHeaderField("Location");
                        connection.disconnect();
                        url = new URL(location);
                        connection = (HttpURLConnection) url.openConnection();
                        connection.connect();
                        status = connection.getResponseCode();
                    }

                    connection.getContentLength();
                    connection.disconnect();
                    // download the file
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);
                    OutputStream output = null;
                    try {
                    String pdfPath = "/" + PdfReaderActivity.this.pdfName + ".pdf";
                    File path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS);

                    // Output stream
                    output = new FileOutputStream(path.getPath() + pdfPath);

                    byte data[] = new byte[1024];

                    int count;

                    while ((count = input.read(data)) != -1) {
                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    return path.getPath() + pdfPath;
                    } finally {
                        // closing streams
                        if (output != null) {
                            output.close();
                        }
                        input.close();
                    }
                } catch (Exception e) {
                    Log.e("Error: ", e.getMessage());
                }

                return null;
            }

            protected void onPostExecute(String file_url) {
                super.onPostExecute(file_url);
                if(file_url != null) {
                    Toast.makeText(PdfReaderActivity.this,"Su archivo se guardo con exito.",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(PdfReaderActivity.this,"Imposible guardar archivo. Intentelo más tarde.",Toast.LENGTH_SHORT).show();
                }

                // The overlay is hidden whether the save succeeded or failed.
                PdfReaderActivity.this.loading.setVisibility(View.GONE);
            }

        }).execute(this.pdfUrl, this.fileNameStr);
    }
}
