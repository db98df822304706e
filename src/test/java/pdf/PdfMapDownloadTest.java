package pdf;

import launcher.AppTestRunner;
import android.content.Context;
import android.support.v4.media.session.i_2;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import connection.Call;
import http.Callback;
import http.HttpClient;
import http.RequestBuilder;
import http.Response;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An extra map's PDF comes from the stand-in server through the app's HTTP client, and the viewer
 * opens the saved file.
 */
@RunWith(AppTestRunner.class)
public class PdfMapDownloadTest {
    private static final String PDF = "%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n"
            + "2 0 obj << /Type /Pages /Kids [3 0 R 4 0 R] /Count 2 >> endobj\n"
            + "3 0 obj << /Type /Page /Parent 2 0 R >> endobj\n4 0 obj << /Type /Page /Parent 2 0 R >> endobj\n%%EOF\n";

    @Test
    public void aServedPdfIsSavedAndOpened() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            server.route("/maps/metro.pdf", request -> new StandInServer.Response(200, "application/pdf", PDF.getBytes(StandardCharsets.ISO_8859_1)));
            Context context = RuntimeEnvironment.getApplication();
            File file = new File(context.getCacheDir(), "metro.pdf");
            CountDownLatch done = new CountDownLatch(1);
            Call call = new HttpClient().newCall(new RequestBuilder().url(server.url("/maps/metro.pdf")).build());
            FirebasePerfOkHttpClient.enqueue(call, new Callback() {
                @Override
                public void onResponse(Call c, Response response) {
                    assertEquals("application/pdf", Response.header(response, "Content-Type"));
                    try (InputStream in = response.body.source().inputStream(); FileOutputStream out = new FileOutputStream(file)) {
                        in.transferTo(out);
                    } catch (IOException e) {
                        throw new AssertionError(e);
                    }
                    done.countDown();
                }

                @Override
                public void onFailure(Call c, IOException e) {
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));

            PDFView view = new PDFView(context, null);
            PdfConfigurator config = new PdfConfigurator(view, new i_2(file, 15));
            AtomicInteger pages = new AtomicInteger();
            config.loadCompleteListener = pages::set;
            config.load();
            assertEquals(2, pages.get());
        } finally {
            server.stop();
        }
    }
}
