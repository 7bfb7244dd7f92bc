package digital.iph.colmena;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import digital.iph.colmena.fragment.LoginFragment;

/**
 * The launcher. Hosts the login in R.id.content_main_include, where the register and
 * forgotten-password screens replace it.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_main_include, LoginFragment.newInstance())
                    .commit();
        }
    }
}
