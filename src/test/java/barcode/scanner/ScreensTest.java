/*
 * Drives three screens through Robolectric and checks what each one shows or starts: the FAQ list
 * and its feedback button, the upgrade dialog built from a NewVersionInfo extra, and the bug
 * report screen sending to a local HttpServer. Each test builds its activity with setup(), acts
 * through findViewById and performClick, then reads the started intent or the finishing flag. The
 * bug report test changes a stored preference and restores it in finally.
 */
package barcode.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import app.BackgroundWork;

import barcode.scanner.entity.NewVersionInfo;
import barcode.scanner.qrcode.reader.flashlight.FAQActivity;
import barcode.scanner.qrcode.reader.flashlight.R;
import barcode.scanner.qrcode.reader.flashlight.ReportBugActivity;
import barcode.scanner.upgrade.UpgradeAppWithinActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The FAQ list, the upgrade dialog and the bug report sent over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Rule
    public final BackgroundWork backgroundWork = new BackgroundWork();

    @Test
    public void faqListsEveryQuestion() {
        // setup() runs create, start and resume, so the list adapter is already filled when its
        // count is compared with the questions array.
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ListView list = faq.findViewById(R.id.faq_listview);
        assertEquals(faq.questions.length, list.getAdapter().getCount());
        faq.findViewById(R.id.faq_btn).performClick();
        assertEquals("barcode.scanner.qrcode.reader.flashlight.FeedbackActivity",
                shadowOf(faq).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void upgradeDialogShowsTheNotesLineByLine() {
        NewVersionInfo info = new NewVersionInfo();
        // The notes arrive separated by semicolons; the assertion below expects each ';' to become
        // a newline in the content view.
        info.whatsNew = "Faster scan;New creator";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpgradeAppWithinActivity.class);
        intent.putExtra("upgrade_info", info);
        UpgradeAppWithinActivity dialog = Robolectric.buildActivity(UpgradeAppWithinActivity.class, intent).setup().get();
        assertEquals("Faster scan\nNew creator",
                ((TextView) dialog.findViewById(R.id.update_version_content)).getText().toString());
        dialog.findViewById(R.id.update_version_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    /** The report goes to this machine: the bug_report_url setting points the client here. */
    @Test
    public void bugReportIsSentAsTheMessageParameter() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the system choose a free port; the real port is read back below to build the
        // report URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The handler runs on the server's own thread, so the raw query is passed back through
            // an AtomicReference and decoded by the assertion.
            received.set(exchange.getRequestURI().getRawQuery());
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        prefs.PreferenceUtil.put(RuntimeEnvironment.getApplication(), "bug_report_url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/bug_report.php");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportBugActivity.class);
            intent.putExtra("bug_detail", "crash on scan");
            ReportBugActivity report = Robolectric.buildActivity(ReportBugActivity.class, intent).setup().get();
            report.findViewById(R.id.btn_send).performClick();
            // Sending happens off the main thread, so the loop alternates draining main-looper
            // work and sleeping 10 ms, for at most 300 rounds, and stops once the screen finishes.
            for (int i = 0; i < 300 && !report.isFinishing(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("message=crash on scan", URLDecoder.decode(received.get(), "UTF-8"));
            assertTrue(report.isFinishing());
        } finally {
            // Done in finally so a failed assertion leaks neither the URL preference nor the
            // running server into later tests.
            prefs.PreferenceUtil.remove(RuntimeEnvironment.getApplication(), "bug_report_url");
            server.stop(0);
        }
    }
}
