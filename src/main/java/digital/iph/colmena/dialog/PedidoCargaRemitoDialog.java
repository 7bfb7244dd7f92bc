/*
 * Collects a camera photo and a comment for one order number and its product list, then sends them
 * in two chained requests: the photo upload first, then the comment with the products. The view
 * fields, imagenRemito and the order data are shared between onCreateView, onActivityResult and
 * the network callbacks. The photo must therefore arrive through onActivityResult before Send can
 * start a request. After the second request succeeds, the dialog raises the
 * reloadPedidosSolicitados event and closes.
 */
package digital.iph.colmena.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;
import digital.iph.colmena.model.Producto;
import digital.iph.colmena.service.MultiFileFactory;
import digital.iph.colmena.service.PedidosService;
import digital.iph.colmena.service.RemitoService;
import digital.iph.colmena.service.ServiceFactory;
import digital.iph.colmena.service.request.PedidoRequest;
import digital.iph.colmena.service.response.TransactionResultPedido;
import digital.iph.colmena.service.response.TransactionResultPedidos;
import digital.iph.colmena.util.events.EventManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PedidoCargaRemitoDialog extends DialogFragment {

    /**
     * Request code for the camera launch; onActivityResult ignores results carrying any other
     * code.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1888;
    private List<Producto> myProductos;
    private String myMumeroPedido;
    private File imagenRemito;
    private ImageView photoPreview;
    private EditText comentarios;



    /**
     * The product list is copied into a new list, so later additions or removals by the caller do
     * not reach the request; a null or empty list becomes an empty one. Nothing goes into the
     * arguments bundle, which is why Send checks for null fields.
     */
    public static PedidoCargaRemitoDialog newInstance( String myMumeroPedido, List<Producto> myProductos ) {
        PedidoCargaRemitoDialog f = new PedidoCargaRemitoDialog();
        try {
            f.myMumeroPedido = myMumeroPedido;
            f.myProductos = new ArrayList<>();
            if (myProductos != null && myProductos.size() > 0) {
                f.myProductos.addAll(myProductos);
            }
        } catch (Exception e) {
            e.printStackTrace();        }
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FragmentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pedido_remito, container);
        try {
            RelativeLayout controlLoading = (RelativeLayout) view.findViewById(R.id.loading);
            controlLoading.setVisibility(View.GONE);

            TextView titleAntiguedad = (TextView)view.findViewById(R.id.titleAntiguedad);
            titleAntiguedad.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

            TextView titlePhoto = (TextView)view.findViewById(R.id.titlePhoto);
            titlePhoto.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinBold());

            comentarios = (EditText) view.findViewById(R.id.comentarios);
            comentarios.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());

            photoPreview = (ImageView) view.findViewById(R.id.photoPreview);
            photoPreview.setVisibility(View.GONE);

            Button cancelBtn = (Button) view.findViewById(R.id.cancelBtn);
            cancelBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            cancelBtn.setOnClickListener(view1 -> {
                dismiss();
            });

            Button sendBtn = (Button) view.findViewById(R.id.sendBtn);
            sendBtn.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinRegular());
            sendBtn.setOnClickListener(view1 -> {
                // After the system recreates this dialog, the factory arguments are no longer set.
                if (myMumeroPedido == null || myProductos == null) {
                    dismiss();
                    return;
                }

                // The comment needs at least three characters: "ok" is refused, "ok." passes. The
                // photo is checked second, so a short comment is reported first even when there is
                // no photo.
                if (comentarios.getText().toString().length() > 2) {

                    if (imagenRemito != null) {
                        requestRecibiPedido();   //si hay imagen envio primero la imagen
                    } else {
                        Toast.makeText(getActivity(), "Debe tomar una foto del remito.", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Debe completar el campo comentarios.", Toast.LENGTH_LONG).show();
                }
            });

            final ImageView photoBtn = (ImageView) view.findViewById(R.id.photoBtn);
            photoBtn.setOnClickListener(view1 -> {

                // With no output location in the intent, the camera app returns only a small
                // bitmap in the result's "data" extra, which previewCapturedImage reads.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("pedido", myMumeroPedido);

                startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);

            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        if (getDialog() != null) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK capture replaces the photo. A cancel is logged and leaves any earlier
        // photo in place, and any other code shows an error toast.
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                previewCapturedImage(data);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Log.i("PC", "user canceled");
            } else {
                Toast.makeText(getActivity().getApplicationContext(), "Error! Capturando la imagen, intente nuevamente.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void previewCapturedImage(Intent data) {
        try {
            // A result without extras throws NullPointerException here, caught by the outer
            // handler before any file is touched.
            Bitmap bp = (Bitmap) data.getExtras().get("data");

            // Photos go under the external storage root in COLMENA/remitosPhotos, one file per
            // order number, so a new capture for the same order overwrites the last one.
            String dir = Environment.getExternalStorageDirectory().toString() + "/COLMENA" + "/remitosPhotos";
            String fullNameFile = "/" + myMumeroPedido + ".png";

            File file = new File(dir);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                Log.i("PEDIDO CARGA", mkdirs ? "true" : "false");
            }

            try {
                imagenRemito = new File(dir, fullNameFile);
                // Try-with-resources closes the stream even when compress throws; quality 90
                // applies to the JPEG encoding.
                try (FileOutputStream fout = new FileOutputStream(imagenRemito)) {
                    bp.compress(Bitmap.CompressFormat.JPEG, 90, fout);
                    fout.flush();
                }

                // The preview is loaded from the saved file rather than the in-memory bitmap, so
                // it shows what will be uploaded.
                Glide.with(getActivity())
                        .asBitmap()
                        .load(imagenRemito)
                        .apply(new RequestOptions().placeholder(R.drawable.dtv_imagen_agenda_grande).error(R.drawable.dtv_imagen_agenda_grande))
                        .into(photoPreview);
                photoPreview.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of sending. It posts the photo as multipart field "files", and
     * saveRemitoComentario runs only once a successful response arrives.
     */
    private void requestRecibiPedido() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // Adds image file param to multipart builder
        if (imagenRemito.exists()) {
            RequestBody fbody = RequestBody.create(MediaType.parse("image/*"), imagenRemito);
            builder.addFormDataPart("files", imagenRemito.getName(), fbody);
        }

        //  Builds request body
        MultipartBody requestBody = builder.build();

        //  Calls the save method from service, passing the request body and return response
        RemitoService fileUploadService = (RemitoService) MultiFileFactory.REMITO_SERVICE.create();

        Call<TransactionResultPedidos> fileUpload;
        // The response body of saveRemitePhoto is never read; only the status decides whether the
        // second request runs.
        fileUpload = fileUploadService.saveRemitePhoto(requestBody);

        fileUpload.enqueue(new Callback<TransactionResultPedidos>() {
            @Override
            public void onResponse(Call<TransactionResultPedidos> call, Response<TransactionResultPedidos> response) {
                // An HTTP error status stops here as a network failure does; any other response
                // moves on to the comment.
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                saveRemitoComentario();
            }

            @Override
            public void onFailure(Call<TransactionResultPedidos> call, Throwable t) {
                // The callback arrives on the main thread after the request ends, when the dialog
                // may already be detached. Without an activity there is no context for the toast,
                // so it returns silently.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "ERROR enviando el remito, por favor, intente más tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void saveRemitoComentario() {
        PedidosService requestRecibiPedido = (PedidosService) ServiceFactory.PEDIDOS_SERVICE.create();
        // The comment is read when the upload succeeds, not when Send was pressed, so text edited
        // in between is what gets sent.
        PedidoRequest pedidoRecibiRequest = new PedidoRequest( myMumeroPedido, myProductos, comentarios.getText().toString() );

        Call<TransactionResultPedido> callReadPedido = requestRecibiPedido.recibiPedido( pedidoRecibiRequest );
        callReadPedido.enqueue(new Callback<TransactionResultPedido>() {
            @Override
            public void onResponse(Call<TransactionResultPedido> call, Response<TransactionResultPedido> response) {
                if (!response.isSuccessful()) {
                    onFailure(call, new Exception("HTTP " + response.code()));
                    return;
                }
                // The toast and the dismiss below share the getActivity guard, so a response
                // arriving after the dialog was closed only raises the event.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Se envio el remito correctamente", Toast.LENGTH_LONG).show();
                // The event is raised even when the dialog is no longer attached, so listeners
                // reload the order list whenever the server accepted the request.
                EventManager.getInstance().notify("reloadPedidosSolicitados", null);

                if (getActivity() != null)
                    dismiss();
            }

            @Override
            public void onFailure(Call<TransactionResultPedido> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "ERROR enviando el remito, por favor, intente más tarde", Toast.LENGTH_LONG).show();
            }
        });
    }

}
