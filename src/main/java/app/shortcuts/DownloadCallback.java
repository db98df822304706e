/*
 * Handles the HTTP result for one request, with the integer kind picking what the result means.
 * Kind 0 is a map download. A successful response whose Content-Type is exactly "application/pdf"
 * is streamed into the cache file named after the URL's last path segment, and then the
 * RemoteMapManager owner is told of success or failure. Any other kind treats owner as a
 * ResponseParser and arg as a ResponseCallback, parses the response and forwards the result or the
 * error. owner and arg are untyped, so the constructor must get objects of the types its kind
 * expects, or the casts throw ClassCastException.
 */
package app.shortcuts;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import api.ResponseCallback;
import api.ResponseParser;
import connection.Call;
import app.core.MetroHelper;
import http.Callback;
import http.Request;
import http.Response;
import util.log.AppLog;
import transport.ResponseBody;

public final class DownloadCallback implements Callback {

    /**
     * For kind 0, the Context whose cache directory receives the file (downloadMap passes its
     * activity); for other kinds, the ResponseCallback that is notified.
     */
    public final Object arg;
    /**
     * For kind 0, the RemoteMapManager passed to the notify methods; for other kinds, a
     * ResponseParser whose config drives parsing.
     */
    public final Object owner;
    /**
     * 0 selects the map-download path; every other value selects the parse-and-forward path.
     */
    public final int kind;


    public DownloadCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.arg = obj2;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        int i = this.kind;
        Object ownerObject = this.owner;
        Object argObject = this.arg;
        switch (i) {
            case 0:
                ResponseBody body;
                Request request = call.request;
                String url = request.url.value;

                // A successful status with a null body takes the same failure path as an
                // unsuccessful status.
                if (response.isSuccessful() && (body = response.body) != null) {

                    AppLog.debug("h", "onResponse id = " + request.tag() + ", successful: " + response.code);

                    String type = Response.header(response, "Content-Type");
                    AppLog.debug("h", "response type = [" + type + "]");
                    // The comparison is exact, so a null header or one with parameters such as a
                    // charset suffix falls through to the not-PDF failure.
                    if ("application/pdf".equals(type)) {
                        try {
                            InputStream inputStream = body.source().inputStream();
                            String fileName = Uri.parse(request.url.value).getLastPathSegment();
                            // copyToCache closes the stream itself and skips writing if a file
                            // with this name is already cached.
                            RemoteMapManager.copyToCache((RemoteMapManager) ownerObject, (Context) argObject, inputStream, fileName);
                            File file = new File(((Context) argObject).getCacheDir(), fileName);
                            // The file is checked afterwards because copyToCache reports nothing
                            // on success; a missing or zero-length file counts as a failed write.
                            if (file.exists() && file.length() > 0) {

                                AppLog.debug("h", "onResponse success size[" + file.length() + "]");

                                if (argObject != null) {
                                    RemoteMapManager.notifySuccess((RemoteMapManager) ownerObject, (Context) argObject, url);
                                    return;
                                }
                                return;
                            }
                            AppLog.debug("h", "onResponse writing pdf failed");

                            // notifyFailed also deletes the cached file, so an empty file is not
                            // left behind to look ready.
                            RemoteMapManager.notifyFailed((RemoteMapManager) ownerObject, (Context) argObject, url, "Exception, failed to write map");
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            RemoteMapManager.notifyFailed((RemoteMapManager) ownerObject, (Context) argObject, url, "Exception saving remote map [" + e.getMessage() + "]");
                            return;
                        } finally {
                            response.close();
                        }
                    }
                    // Reached only when the body is not a PDF; the response is closed before
                    // failure is reported.
                    response.close();
                    AppLog.debug("h", "onResponse type is not PDF");
                    RemoteMapManager.notifyFailed((RemoteMapManager) ownerObject, (Context) argObject, url, "Exception, map is not a pdf");
                    return;
                }


                AppLog.debug("h", "onResponse id = " + request.tag() + ", not successful: " + response.code);
                response.close();
                // The status reason phrase becomes the failure message.
                RemoteMapManager.notifyFailed((RemoteMapManager) ownerObject, (Context) argObject, url, response.message);
                return;
            default:
                ResponseParser responseParser = (ResponseParser) this.owner;
                try {
                    // A parse error goes to onFailure, but an exception thrown inside onSuccess is
                    // only logged and is not passed on to onFailure.
                    MetroHelper result = ResponseParser.parse(response, responseParser.config);
                    try {
                        ((ResponseCallback) argObject).onSuccess(result);
                    } catch (Throwable t) {
                        Log.w("f", "Error on excuting callback", t);
                    }
                } catch (Throwable t2) {
                    try {
                        ((ResponseCallback) argObject).onFailure(t2);
                    } catch (Throwable t) {
                        Log.w("f", "Error on executing callback", t);
                    }
                }
        }
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        switch (this.kind) {
            case 0:
                String url = call.request.url.value;

                // Without a Context, nothing is deleted and no CallbackRunnable is posted for this
                // URL.
                if (this.arg != null) {
                    // Deletes any partly written file before failure is reported.
                    RemoteMapManager.removeFromCache((Context) this.arg, url);
                    RemoteMapManager.notifyFailed((RemoteMapManager) this.owner, (Context) this.arg, url, e.getMessage());
                    return;
                }
                return;
            default:
                // The IOException is forwarded unchanged; anything the callback throws is logged
                // and swallowed.
                try {
                    ((ResponseCallback) this.arg).onFailure(e);
                } catch (Throwable t) {
                    Log.w("f", "Error on executing callback", t);
                }
        }
    }
}
