package digital.iph.colmena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import chat.rocket.common.model.Token;

/** The Application from the manifest starts: the chat graph built and injected, fonts, preferences. */
public class AppStartTest extends AppTest {

    @Test
    public void applicationStartsWithItsGraphInjected() {
        ColmenaApplication application = (ColmenaApplication) app();
        assertNotNull(application.getDinRegular());
        assertNotNull(application.getFaSolid());
        assertNotNull(application.getMySharedPreferences());
        // First launch: no chat server saved yet.
        assertNull(application.getCurrentServerInteractor.get());

        // What login hands over (saveToken) is kept by the injected repositories.
        application.saveToken(new Token("u1", "secret"), "http://127.0.0.1:1", "jperez");
        assertEquals("http://127.0.0.1:1", application.getCurrentServerInteractor.get());
        assertEquals("secret", application.tokenRepository.get("http://127.0.0.1:1").getAuthToken());
    }
}
