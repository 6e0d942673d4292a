/*
 * Runs a NanoHTTPD server for as long as the service lives: onCreate builds and starts it,
 * onDestroy stops it, and start and stop only start or stop the service. Each request passes
 * through serve, which wraps response so that any exception becomes a 500 carrying the exception
 * text. Uploads are copied into Constants.DIR with PcShareActivity.copyFile and announced on the
 * default EventBus.
 */
package com.syvolin.liocrpro.PcShare;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * HTTP server on port 12345 (all interfaces) for the shared folder Constants.DIR while the service
 * runs: "/" lists the folder with links and an upload form, "/files/<name>" sends that file, and an
 * upload posted to "/" is saved into the folder and announced with a FileChangeBean.
 */
public class WebService extends Service {
    private static final String TAG = "WebService";
    private NanoHTTPD mServer;

    public static void start(Context context) {
        context.startService(new Intent(context, WebService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WebService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServer = new NanoHTTPD(12345) {
            @Override
            public Response serve(IHTTPSession session) {
                try {
                    return response(session);
                } catch (Exception e) {
                    Log.e(TAG, "serve", e);
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.toString());
                }
            }
        };
        try {
            // A failed start, such as the port already being in use, is only logged; the service
            // keeps running with no server.
            mServer.start();
        } catch (IOException e) {
            Log.e(TAG, "start", e);
        }
    }

    private NanoHTTPD.Response response(NanoHTTPD.IHTTPSession session) throws Exception {
        String uri = session.getUri();
        if (uri.startsWith("/files/")) {
            // substring(7) drops the "/files/" prefix; NanoHTTPD has already percent-decoded the
            // URI, so an encoded link from the listing arrives as the real file name.
            File file = new File(Constants.DIR, uri.substring(7));
            // only a file right in the shared folder
            if (file.isFile() && Constants.DIR.equals(file.getParentFile())) {
                // Streams exactly file.length() bytes from the file, with the MIME type guessed
                // from its name.
                return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK,
                        NanoHTTPD.getMimeTypeForFile(file.getName()), new FileInputStream(file), file.length());
            }
        } else if (uri.equals("/")) {
            if (session.getMethod() == NanoHTTPD.Method.POST) {
                upload(session);
                // 303 See Other sends the browser back to the listing with a GET, so reloading the
                // page does not post the upload again.
                NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.REDIRECT_SEE_OTHER, NanoHTTPD.MIME_HTML, "");
                response.addHeader("Location", "/");
                return response;
            }
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>共享文件</title></head><body>"
                    + "<form method=\"post\" enctype=\"multipart/form-data\"><input type=\"file\" name=\"file\">"
                    + "<input type=\"submit\" value=\"上传\"></form><ul>");
            // listFiles gives null when the folder is missing or unreadable, which yields an empty
            // list; subfolders are skipped.
            File[] files = Constants.DIR.listFiles();
            if (files != null) {
                for (File f : files) {
                    if (f.isFile()) {
                        // The name is URL-encoded for the link and HTML-escaped for the text, so
                        // names with spaces, quotes or angle brackets still work.
                        html.append("<li><a href=\"/files/").append(URLEncoder.encode(f.getName(), "UTF-8")).append("\">")
                                .append(TextUtils.htmlEncode(f.getName())).append("</a></li>");
                    }
                }
            }
            return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, "text/html; charset=utf-8", html.append("</ul></body></html>").toString());
        }
        // Any other path, including a /files/ name that is not a plain file in the folder, gets
        // 404.
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "文件不存在");
    }

    private void upload(NanoHTTPD.IHTTPSession session) throws Exception {
        // Browsers send UTF-8 file names without a charset; NanoHTTPD would read them as ASCII.
        session.getHeaders().put("content-type", session.getHeaders().get("content-type") + "; charset=UTF-8");
        Map<String, String> tmpFiles = new HashMap<>();
        // parseBody writes each uploaded part to a temp file and maps the form field name to that
        // temp path; the browser's file name shows up in the parameters under the same field.
        session.parseBody(tmpFiles);
        List<String> names = session.getParameters().get("file");
        if (tmpFiles.containsKey("file") && names != null
                && PcShareActivity.copyFile(new File(tmpFiles.get("file")), new File(Constants.DIR, new File(names.get(0)).getName()))) {
            EventBus.getDefault().post(new FileChangeBean());
        }
    }

    @Override
    public void onDestroy() {
        mServer.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
