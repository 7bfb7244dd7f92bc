/*
 * Builds one row of a file browser for either a folder (Carpeta) or a file (Archivo), showing the
 * name with a type icon. Tapping a folder row broadcasts its name on the "openFolder" event and
 * leaves navigation to the listener. Tapping a file row dispatches on its tipo. It can open the
 * in-app PDF reader, show a one-image gallery dialog, play a video through the YouTube activity,
 * or look up a Vimeo config and play its HLS URL. Any other file is downloaded and handed to an
 * external app. The Context must be an AppCompatActivity for the image gallery to open.
 */
package digital.iph.colmena.views;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.PdfReaderActivity;
import digital.iph.colmena.R;
import digital.iph.colmena.VideoViewActivity;
import digital.iph.colmena.YoutubePlayerActivity;
import digital.iph.colmena.dialog.GalleryDialog;
import digital.iph.colmena.model.Archivo;
import digital.iph.colmena.model.Carpeta;
import digital.iph.colmena.model.Image;
import digital.iph.colmena.util.DownloadFileFromURL;
import digital.iph.colmena.util.Utils;
import digital.iph.colmena.util.events.EventManager;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FileRow extends RelativeLayout {

    private Context mContext;

    /**
     * The object o must be a Carpeta or an Archivo. Anything else throws ClassCastException in the
     * file branch.
     */
    public FileRow(Context context, Object o) {
        super(context);

        inflate(context, R.layout.file_row, this);
        mContext = context;

        TextView labelName = (TextView) findViewById(R.id.labelName);
        labelName.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

        if (o instanceof Carpeta) {
            Carpeta folder = (Carpeta) o;
            labelName.setText(folder.getNombre());
            this.setOnClickListener(view -> {
                EventManager.getInstance().notify("openFolder", folder.getNombre());
            });
            ImageView icon = (ImageView) findViewById(androidx.room.R.id.icon);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.direct_tv_repo_carpeta));

        } else {
            Archivo file = (Archivo) o;
            labelName.setText(file.getNombre());

            ImageView icon = (ImageView) findViewById(androidx.room.R.id.icon);
            // The icon is chosen by a case-insensitive match on tipo. Every other tipo, including
            // "archivo" and "pdf", gets the document icon. getTipo must not return null.
            if (file.getTipo().equalsIgnoreCase("imagen")) {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.direct_tv_repo_imagen));
            } else if (file.getTipo().equalsIgnoreCase("video")) {
                icon.setImageDrawable(getResources().getDrawable(R.drawable.direct_tv_repo_play));
            }else{
                icon.setImageDrawable(getResources().getDrawable(R.drawable.direct_tv_repo_documento));

            }
            this.setOnClickListener(view -> {

                // A null URL stops with a toast before any dispatch. A tipo that matches none of
                // the branches below does nothing on tap.
                if(file.getUrl() == null){
                    Toast.makeText(mContext, "Imposible abrir el archivo, intentelo más tarde.", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (file.getTipo().equalsIgnoreCase("archivo")) {
                    // For "archivo", ".pdf" anywhere in the URL, including its query, sends the
                    // file to the PDF reader. Everything else is downloaded.
                    if(file.getUrl().contains(".pdf")) {
                        openPdf(file);
                    }else{
                        openFile(file);
                    }
                } else if (file.getTipo().equalsIgnoreCase("imagen")) {
                    // The suffix starts with "&", so the stored URL is expected to carry a query
                    // string already.
                    openImage(file.getUrl() + "&d=1");

                } else if (file.getTipo().equalsIgnoreCase("video")) {
                    openVideo(file);

                } else if (file.getTipo().equalsIgnoreCase("pdf")) {
                    openPdf(file);
                }
            });
        }

    }

    private void openVideo(Archivo video) {
        // A non-empty YouTube id takes priority. A null or empty id falls through to the Vimeo
        // lookup with getVimeoId.
        if(!(video.getYoutubeId() == null || video.getYoutubeId().equals(""))){
            Intent intent = new Intent(mContext, YoutubePlayerActivity.class);
            intent.putExtra("VIDEOURL", video.getYoutubeId());
            mContext.startActivity(intent);
        }else{
            // The base host comes from the system property colmena.video.url, with a built-in
            // default. For example, a Vimeo id of 123 gives "<base>/video/123/config".
            doVimeoRequest(System.getProperty("colmena.video.url", "https://player.vimeo.com") + "/video/" + video.getVimeoId() + "/config");
        }

    }

    private void openImage(String url) {
        List<Image> images = new ArrayList<>();
        // The gallery gets a single-entry list whose image id is 0.
        Image image = new Image(0l, url);
        images.add(image);
        FragmentManager fragmentManager = ((AppCompatActivity)mContext).getSupportFragmentManager();
        GalleryDialog galleryDialog = GalleryDialog.newInstance(images);
        galleryDialog.show(fragmentManager, "GalleryDialog");
    }


    private void openPdf(Archivo pdf) {
        Intent i = new Intent(mContext, PdfReaderActivity.class);
        i.putExtra("pdfName", pdf.getNombre());
        i.putExtra("pdfUrl", pdf.getUrl());
        mContext.startActivity(i);
    }




    private void openFile(Archivo file) {

        // The download name is the first "file" query parameter of the combined URL. For example,
        // "...?file=a.docx&d=1" yields "a.docx". Any exception while parsing the URL or extracting
        // the name shows a toast and skips the download.
        String url = file.getUrl() + "&d=1";
        String name = null;
        try {
            URL query = new URL(url);
            name = Utils.splitQuery(query).get("file").get(0);
        } catch (Exception e) {
            Toast.makeText(mContext, "No es posible descargar este archivo", Toast.LENGTH_LONG).show();
            return;
        }

        DownloadFileFromURL downloadFileFromURL = new DownloadFileFromURL(){
            @Override
            protected void onPostExecute(String savedPicturePath) {
                super.onPostExecute(savedPicturePath);

                // A null path opens nothing, and no message is shown here.
                if(savedPicturePath != null) {
                    MimeTypeMap myMime = MimeTypeMap.getSingleton();
                    Intent newIntent = new Intent(Intent.ACTION_VIEW);
                    // The MIME type is looked up from the extension, and an unknown extension
                    // leaves it null.
                    String mimeType = myMime.getMimeTypeFromExtension(Utils.fileExt(savedPicturePath));
                    // A file:// Uri given to another app throws FileUriExposedException
                    // (targetSdk 24+); the app's FileProvider shares the file, as the news rows do.
                    newIntent.setDataAndType(FileProvider.getUriForFile(mContext, "gta.colmena.digital.fileprovider", new File(savedPicturePath)), mimeType);
                    // NEW_TASK is set so the viewer runs in its own task. The read grant lets the
                    // receiving app read the shared content Uri.
                    newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        mContext.startActivity(newIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(mContext, "No es posible abrir este tipo de archivo", Toast.LENGTH_LONG).show();
                    }
                }

            }
        };

        // The arguments are passed in the order URL first, then file name.
        downloadFileFromURL.execute(url, name);

    }


    public void doVimeoRequest(final String url) {
        // prepare the Request
        RequestQueue queue = ColmenaApplication.Companion.getAppContextAsApp().getVideoRequestQueue();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // If any key along this path is missing, a JSONException is thrown.
                            // The catch below only prints it, so the user sees no message.
                            String video_url = json.getJSONObject("request").getJSONObject("files").getJSONObject("hls").getJSONObject("cdns").getJSONObject("akfire_interconnect").getString("url");
                            // An empty URL shows the same error toast as a failed request.
                            if (!video_url.isEmpty()) {

                                Intent intent = new Intent(mContext, VideoViewActivity.class);
                                intent.putExtra("VIDEOURL", video_url);
                                mContext.startActivity(intent);
                            }else {
                                Toast.makeText(mContext, "Se produjo un error intentando reproducir el video.", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Shown for any network or HTTP error Volley reports for the config
                        // request.
                        Toast.makeText(mContext, "Se produjo un error intentando reproducir el video.", Toast.LENGTH_LONG).show();
                    }
                }
        );
        // The request runs asynchronously. Volley delivers its callbacks on the main thread, which
        // lets them start activities and show toasts.
        queue.add(stringRequest);
    }

}
