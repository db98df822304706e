package ae;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import d3.l_2;
import wd.k0;
import wd.n0_2;

/**
 * One HTTP call of a request (d). e(callback) sends it on the client's threads and reports the
 * response or the failure to the callback.
 */
public final class i_2 {
    public final k0 d;

    public i_2(k0 request) {
        this.d = request;
    }

    public final void e(wd.l_2 callback) {
        wd.h0_2.dispatcher.execute(() -> {
            n0_2 response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.h(this, e);
                return;
            }
            callback.c(this, response);
        });
    }

    private n0_2 execute() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(d.url).openConnection();
        try {
            for (Map.Entry<String, String> header : d.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            return new n0_2(d, code, connection.getResponseMessage(), new l_2(body.toByteArray()));
        } finally {
            connection.disconnect();
        }
    }
}
