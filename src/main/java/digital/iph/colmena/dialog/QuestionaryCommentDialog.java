/*
 * Lets the user enter or edit a free-text comment for one question, and on save stores the trimmed
 * text in the application's shared form object under that question's id. newInstance puts the id
 * and existing comment both in fields and in the arguments Bundle. onCreate reads them back from
 * the Bundle, so they survive the fragment being recreated. onCreateView pre-fills the text box
 * with the comment and wires the save button.
 */
package digital.iph.colmena.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import digital.iph.colmena.ColmenaApplication;
import digital.iph.colmena.R;

public class QuestionaryCommentDialog extends DialogFragment {

    private Long idPregunta;
    private String comment;

    private EditText editComment;

    public static QuestionaryCommentDialog newInstance(Long idPregunta, String comment) {
        QuestionaryCommentDialog fragment = new QuestionaryCommentDialog();
        fragment.idPregunta = idPregunta;
        fragment.comment = comment;
        Bundle args = new Bundle();
        // The Long is stored as a Serializable, and onCreate casts it back with (Long).
        args.putSerializable("idPregunta", idPregunta);
        args.putString("comment", comment);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FragmentCommentDialog);
        Bundle args = getArguments();
        if (args != null) {
            idPregunta = (Long) args.getSerializable("idPregunta");
            comment = args.getString("comment");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_questionary_comment_dialog, container);
        try {

            editComment =  (EditText) v.findViewById(R.id.editText);
            editComment.setTypeface(ColmenaApplication.Companion.getAppContextAsApp().getDinLight());

            if(comment!=null){
                editComment.setText(comment);
            }

            Button saveButton = (Button) v.findViewById(R.id.saveButton);
            saveButton.setOnClickListener(v1 -> {
                // Empty or whitespace-only text is not passed to addQuestionComment, but the
                // dialog still closes. Stored text is trimmed, so "  ok " becomes "ok".
                if(editComment.getText()!=null && editComment.getText().toString().trim().length()>0){
                    ColmenaApplication.Companion.getAppContextAsApp().getFormularioCompleto().addQuestionComment(idPregunta, editComment.getText().toString().trim());
                }
                dismiss();
            });

        }catch (Exception e){
            e.printStackTrace();
        }
        return v;
    }
}
