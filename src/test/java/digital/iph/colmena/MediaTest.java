/*
 * Robolectric tests of the repository, the PDF reader, rewards redemption, the video list and
 * training material; each test logs in through LoginTest.loginAs and moves between screens with
 * MainScreenTest's tap and screen. The helpers wait for adapters to fill before returning, since
 * the lists load from the server. Tests that add entries or change points edit the store before
 * the matching load or call. Assertions check both the screen and the store: saved bytes, points
 * and redemptions.
 */
package digital.iph.colmena;

import static digital.iph.colmena.MainScreenTest.idle;
import static digital.iph.colmena.MainScreenTest.screen;
import static digital.iph.colmena.MainScreenTest.tap;
import static digital.iph.colmena.NewsTest.dialog;
import static digital.iph.colmena.NewsTest.row;
import static digital.iph.colmena.NewsTest.store;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import digital.iph.colmena.fragment.RewardsDetailsFragment;
import digital.iph.colmena.fragment.RewardsFragment;

/** Repository, PDF reader, rewards, videos online and training material. */
public class MediaTest extends AppTest {

    static ListView repository(MainMenuActivity main) {
        ListView files = tap(main, R.id.nav_repository).getView().findViewById(R.id.listViewFiles);
        // Waiting for at least one entry lets callers index rows right away.
        waitFor("the repository", () -> files.getAdapter() != null && files.getAdapter().getCount() > 0);
        return files;
    }

    static List<String> crumbs(MainMenuActivity main) {
        // Breadcrumbs come back in order: each folder name in capitals, each followed by a "›".
        return texts(screen(main).getView().findViewById(R.id.repositoriDetailContent));
    }

    static String name(ListView list, int position) {
        // The row's labelName holds the entry's name.
        return ((TextView) row(list, position).findViewById(R.id.labelName)).getText().toString();
    }

    @Test
    public void repositoryBrowsesFoldersWithBreadcrumbsGoesUpOnBackAndSearches() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView files = repository(main);
        // The root holds 4 entries, with the Manuales folder first.
        assertEquals(4, files.getAdapter().getCount());
        assertEquals("Manuales", name(files, 0));
        row(files, 0).performClick();
        idle();
        assertEquals(Arrays.asList("ARCHIVOS", "›", "MANUALES", "›"), crumbs(main));
        assertEquals("Seguridad", name(files, 0));
        row(files, 0).performClick();
        idle();
        assertEquals("Protocolo de seguridad", name(files, 0));
        // Each level adds its name and a separator, so at depth two SEGURIDAD is crumb index 4.
        assertEquals("SEGURIDAD", crumbs(main).get(4));

        // Back goes up one level to Manuales, with 3 entries, instead of leaving the screen.
        main.onBackPressed();
        idle();
        assertEquals(Arrays.asList("ARCHIVOS", "›", "MANUALES", "›"), crumbs(main));
        assertEquals(3, files.getAdapter().getCount());
        ((ViewGroup) screen(main).getView().findViewById(R.id.repositoriDetailContent)).getChildAt(0).performClick();
        // The click above on crumb 0, ARCHIVOS, goes straight back to the root and its 4 entries.
        idle();
        assertEquals(4, files.getAdapter().getCount());

        ((EditText) screen(main).getView().findViewById(R.id.search)).setText("protocolo");
        idle();
        // "protocolo" matches "Protocolo de seguridad", two folders below the root, so the search
        // ignores case and reaches into subfolders.
        assertEquals(1, files.getAdapter().getCount());
        assertEquals("Protocolo de seguridad", name(files, 0));
    }

    @Test
    public void repositoryOpensAPdfAFileAnImageAndAVideo() throws Exception {
        // Adds a root entry of tipo archivo that points at a PNG served by the store; it becomes
        // row 4.
        JsonObject plan = new JsonObject();
        plan.addProperty("nombre", "Plano de la base");
        plan.addProperty("tipo", "archivo");
        plan.addProperty("url", store().fileUrl("noticia.png"));
        store().object("repositorio").getAsJsonArray("archivos").add(plan);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView files = repository(main);

        row(files, 3).performClick();
        PdfReaderActivity pdf = next(main, PdfReaderActivity.class);
        waitFor("the pdf shown", () -> pdf.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Row 3 is a PDF. The reader saves a copy under Downloads named after the entry, and its
        // bytes must equal the store's manual.pdf.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Reglamento interno.pdf");
        assertArrayEquals(store().files.get("manual.pdf"), Files.readAllBytes(saved.toPath()));
        // Its menu saves it to Downloads again.
        assertTrue(saved.delete());
        // The file is deleted first, so the menu's save has to write it anew.
        shadowOf(pdf).clickMenuItem(R.id.action_save_pdf);
        waitFor("the save", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Su archivo se guardo con exito.", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(store().files.get("manual.pdf"), Files.readAllBytes(saved.toPath()));

        row(files, 4).performClick();
        waitFor("the file opened", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        // The file opens through an intent that carries its MIME type and a content URI.
        assertEquals("image/png", open.getType());
        assertEquals("content", open.getData().getScheme());

        row(files, 2).performClick();
        // Row 2 is a video, and its id reaches YoutubePlayerActivity in the VIDEOURL extra.
        assertEquals("M7lc1UVf-VE", next(main, YoutubePlayerActivity.class).getIntent().getStringExtra("VIDEOURL"));

        row(files, 1).performClick();
        // Row 1 is a folder; after idling, its first entry opens a GalleryDialog.
        idle();
        row(files, 0).performClick();
        assertNotNull(dialog(main, "GalleryDialog"));
    }

    @Test
    public void filesWithoutAUsableAddressShowTheirMessage() {
        // Two pdf entries: row 4 has no url and fails on tap with a toast, while row 5 reaches
        // PdfReaderActivity, which shows the same toast and finishes.
        JsonObject broken = new JsonObject();
        broken.addProperty("nombre", "Sin dirección");
        broken.addProperty("tipo", "pdf");
        store().object("repositorio").getAsJsonArray("archivos").add(broken);
        JsonObject noName = broken.deepCopy();
        noName.addProperty("url", store().baseUrl + "/files/get?nombre=x.pdf");
        store().object("repositorio").getAsJsonArray("archivos").add(noName);
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView files = repository(main);
        row(files, 4).performClick();
        assertEquals("Imposible abrir el archivo, intentelo más tarde.", ShadowToast.getTextOfLatestToast());
        // Clearing toasts keeps the next assertion from passing on the first toast.
        ShadowToast.reset();
        row(files, 5).performClick();
        PdfReaderActivity pdf = next(main, PdfReaderActivity.class);
        assertEquals("Imposible abrir el archivo, intentelo más tarde.", ShadowToast.getTextOfLatestToast());
        assertTrue(pdf.isFinishing());
    }

    static GridView rewards(MainMenuActivity main) {
        View screen = tap(main, R.id.nav_rewards).getView();
        GridView grid = screen.findViewById(R.id.grid_rewards);
        // The first page holds 10 rewards, and the points label reads 250.
        waitFor("the rewards", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        waitFor("the points", () -> ((TextView) screen.findViewById(R.id.points_text)).getText().toString().equals("250 pts."));
        return grid;
    }

    /** Opens the reward's details, then its confirmation. */
    static View confirm(MainMenuActivity main, GridView grid, int position) {
        // An item click with a null view goes through the grid's listener to the details screen,
        // whose exchange button opens the confirmation.
        grid.performItemClick(null, position, 0);
        screen(main).getView().findViewById(R.id.exchange_btn).performClick();
        return dialog(main, "RewardConfirmDialog");
    }

    @Test
    public void rewardsShowPointsAndPagesAndARedeemReturnsToTheGrid() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        GridView grid = rewards(main);
        // Requesting the view at position 9, the last one loaded, fetches the next page and grows
        // the count to 12.
        grid.getAdapter().getView(9, null, grid);
        waitFor("the next page", () -> grid.getAdapter().getCount() == 12);

        View confirm = confirm(main, grid, 0);
        assertEquals(RewardsDetailsFragment.class, screen(main).getClass());
        assertTrue(texts(screen(main).getView()).contains("Taza Colmena"));
        ((EditText) confirm.findViewById(R.id.comment_text)).setText("Para la oficina");
        confirm.findViewById(R.id.exchange_btn).performClick();
        waitFor("the redeem", () -> "¡Canjeaste tu premio!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(RewardsFragment.class, screen(main).getClass());
        // Redeeming Taza Colmena moves the server's points from 250 to 220, so it costs 30.
        assertEquals(220, store().user(1L).get("puntos").getAsInt());
        assertEquals("Para la oficina", store().list("redemptions").get(0).getAsJsonObject().get("comentario").getAsString());
    }

    @Test
    public void redeemIsRefusedWithoutEnoughPointsHereOrOnTheServer() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        GridView grid = rewards(main);
        grid.getAdapter().getView(9, null, grid);
        waitFor("the next page", () -> grid.getAdapter().getCount() == 12);
        // The reward at position 10, on the second page, is refused with a toast inside the app,
        // because 250 points are not enough.
        View smartwatch = confirm(main, grid, 10);
        smartwatch.findViewById(R.id.exchange_btn).performClick();
        assertEquals("No tenés puntos suficientes para este premio.", ShadowToast.getTextOfLatestToast());
        smartwatch.findViewById(R.id.cancel_btn).performClick();

        View cup = confirm(main, rewards(main), 0);
        // The cup passes the local check, but the store's points drop to 10 before the
        // confirmation, so the server refuses it and records no redemption.
        store().user(1L).addProperty("puntos", 10);
        cup.findViewById(R.id.exchange_btn).performClick();
        waitFor("the refusal", () -> "No se pudo canjear el premio. Intentalo más tarde.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, store().list("redemptions").size());
    }

    @Test
    public void videosAreListedAndTrainingMaterialOpensByType() {
        MainMenuActivity main = LoginTest.loginAs("jperez", "colmena1");
        ListView videos = tap(main, R.id.nav_videos).getView().findViewById(R.id.listViewVideos);
        // Three videos; tapping the first row opens VideoViewActivity, whose loading dialog must
        // not stay up.
        waitFor("the videos", () -> videos.getAdapter().getCount() == 3);
        assertTrue(texts(row(videos, 0)).contains("Bienvenida a Colmena"));
        row(videos, 0).findViewById(R.id.video_row).performClick();
        next(main, VideoViewActivity.class);
        assertFalse("the player's loading dialog stays up", ShadowDialog.getLatestDialog().isShowing());

        ListView training = tap(main, R.id.nav_capacitaciones).getView().findViewById(R.id.listViewFiles);
        // Training material opens by type: row 0 opens PdfReaderActivity with its name, and row 2
        // opens VideoViewActivity streaming instalacion.m3u8.
        waitFor("the material", () -> training.getAdapter() != null && training.getAdapter().getCount() == 4);
        assertEquals("Curso de instalación", name(training, 0));
        row(training, 0).performClick();
        assertEquals("Curso de instalación", next(main, PdfReaderActivity.class).getIntent().getStringExtra("pdfName"));
        row(training, 2).performClick();
        waitFor("the video", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(store().fileUrl("instalacion.m3u8"), next(main, VideoViewActivity.class).getIntent().getStringExtra("VIDEOURL"));
    }
}
