package com.syvolin.liocrpro;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvolin.liocrpro.PcShare.Constants;
import com.syvolin.liocrpro.PcShare.PcShareActivity;
import com.syvolin.liocrpro.PcShare.WebService;
import com.youyi.yyfilepickerlibrary.core.model.EssFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PC share: the screen on Wi-Fi (reported as 127.0.0.1, so its links are read on loopback), its
 * web service, imports, multi-select and the per-file types and sizes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PcShareTest {
    /**
     * Must equal the address text the screen shows; its host is the Wi-Fi address faked in setUp.
     */
    private static final String ADDR = "http://127.0.0.1:12345";
    private Application app;
    /**
     * Set by start; tearDown destroys it, and a test that destroys it early sets it to null so it
     * is not destroyed twice.
     */
    private ServiceController<WebService> service;

    @Before
    public void setUp() throws Exception {
        TestUtil.debugBuild();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The legacy NetworkInfo and the NetworkCapabilities of the active network are both faked
        // as Wi-Fi, so the screen sees Wi-Fi whichever of the two APIs it checks.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A loopback address keeps the shown links reachable from the JVM running the test.
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setConnectionInfo(info);
        // Constants.DIR is fixed when first loaded; this test's storage follows it
        ShadowEnvironment.setExternalStorageDirectory(Constants.DIR.getParentFile().toPath());
        Constants.DIR.mkdirs();
        // Clears leftovers from earlier tests so each test starts from exactly the files it
        // writes, which waitRows counts on.
        for (File f : Constants.DIR.listFiles()) f.delete();
    }

    @After
    public void tearDown() {
        // Destroys the service so the server stops and does not answer requests meant for the next
        // test.
        if (service != null) service.destroy();
    }

    @Test
    public void startShowsAddressAndQrAndServesFolderUntilBack() throws Exception {
        // The space in the name checks link encoding: the page must link it as a+b.txt and serve
        // it under that path.
        write(new File(Constants.DIR, "a b.txt"), "hello");
        PcShareActivity a = start(1);
        String shown = ((TextView) a.findViewById(R.id.shared_wifi_address)).getText().toString();
        assertEquals(ADDR, shown);
        // The QR bitmap is read back pixel by pixel and decoded with ZXing; it must hold exactly
        // the shown address.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_zxing)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        assertEquals(shown, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText());
        String page = get(ADDR + "/");
        // The index page must list the file and offer a multipart upload form.
        assertTrue(page, page.contains("<a href=\"/files/a+b.txt\">a b.txt</a>") && page.contains("multipart/form-data"));
        assertEquals("hello", get(ADDR + "/files/a+b.txt"));
        // An encoded ../ path that leaves the folder is not served, even when it leads back to the
        // same file, so get returns null.
        assertNull(get(ADDR + "/files/..%2FLiOCRShare%2Fa+b.txt"));

        // Back finishes the screen and asks to stop the service, but Robolectric only records the
        // stop request, so the test destroys the controller itself and clears the field.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        assertTrue(a.isFinishing());
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
        // Once the server is down, the connection is refused with an IOException; any answer at
        // all means the server is still listening.
        try {
            get(ADDR + "/");
            throw new AssertionError("server still running");
        } catch (IOException expected) {
        }
    }

    @Test
    public void uploadLandsInFolderAndListRefreshes() throws Exception {
        PcShareActivity a = start(0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_empty_layout).getVisibility());
        // A hand-built multipart body with a UTF-8 file name and content; redirects are turned off
        // so that the 303 answer itself is checked.
        HttpURLConnection c = (HttpURLConnection) new URL(ADDR + "/").openConnection();
        c.setDoOutput(true);
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
        c.getOutputStream().write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"笔记.txt\"\r\n"
                + "Content-Type: text/plain\r\n\r\n你好\r\n--XyZ--\r\n").getBytes("UTF-8"));
        assertEquals(303, c.getResponseCode());
        // The list refreshes off the request thread, so rows are polled before the file and the
        // empty panel are checked.
        waitRows(a, 1);
        assertEquals("你好", read(new File(Constants.DIR, "笔记.txt")));
        assertEquals(View.GONE, a.findViewById(R.id.id_empty_layout).getVisibility());
    }

    @Test
    public void importFilesThroughPickerCopiesThemIn() throws Exception {
        // The source sits in Download under the same storage root, outside the share folder, so a
        // row can only appear if the file is copied in.
        File src = new File(Constants.DIR.getParentFile(), "Download/b.pdf");
        src.getParentFile().mkdirs();
        write(src, "pdf");
        PcShareActivity a = start(0);
        a.findViewById(R.id.id_bt_import).performClick();
        // Item index 1 of the import dialog opens the file picker, whose result is then faked.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<EssFile> chosen = new ArrayList<>();
        chosen.add(new EssFile(src.getPath()));
        // The picker answers with a list of EssFile under the extra_result_selection key; the
        // chosen file must be copied into the folder and show as one row.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", chosen));
        waitRows(a, 1);
        assertEquals("pdf", read(new File(Constants.DIR, "b.pdf")));
    }

    @Test
    public void multiSelectCopiesServableLinksAndDeletes() throws Exception {
        write(new File(Constants.DIR, "a.txt"), "A");
        write(new File(Constants.DIR, "b.txt"), "B");
        PcShareActivity a = start(2);
        RecyclerView rv = a.findViewById(R.id.id_recyclerview);
        // A long click starts selection on the first row and a plain click adds the second.
        rv.getChildAt(0).performLongClick();
        rv.getChildAt(1).performClick();
        a.findViewById(R.id.id_bottom_excel).performClick();
        TestUtil.idle(); // ButterKnife takes the next click only after a main-thread post
        String links = app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // Two rows are selected, so the clipboard must hold one link per line, two lines in all.
        String[] lines = links.trim().split("\n");
        assertEquals(2, lines.length);
        String both = get(lines[0]) + get(lines[1]);
        // Row order is not fixed, so either order of the two bodies passes; each link must also be
        // servable.
        assertTrue(links, both.equals("AB") || both.equals("BA"));

        rv.getChildAt(0).performLongClick();
        rv.getChildAt(1).performClick();
        a.findViewById(R.id.id_bottom_del).performClick();
        // Deleting the two selected rows must empty both the list and the folder.
        waitRows(a, 0);
        assertEquals(0, Constants.DIR.listFiles().length);
    }

    @Test
    public void rowsShowSizesAndOpenByType() throws Exception {
        // Sparse files of exact lengths; only their size and extension matter here.
        sized("Photo.JPG", 5000);
        sized("big.docx", 1500000);
        sized("tiny.txt", 999);
        sized("noext", 10);
        PcShareActivity a = start(4);
        RecyclerView rv = a.findViewById(R.id.id_recyclerview);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            View row = rv.getChildAt(i);
            // A four-item menu has open as its first item, which starts a chooser whose wrapped
            // intent carries the MIME type recorded here; a file without a type shows a three-item
            // menu, recorded as menu3.
            row.findViewById(R.id.iv_more).performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            String type = "menu" + menu.getMenu().size();
            if (menu.getMenu().size() == 4) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
                Intent chooser = shadowOf(a).getNextStartedActivity();
                type = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType();
            }
            seen.append(((TextView) row.findViewById(R.id.tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.tv_size)).getText()).append(' ').append(type).append(';');
        }
        for (String expected : new String[]{"Photo.JPG 5.00KB image/*;", "big.docx 1.46MB application/msword;",
                "tiny.txt 0.00KB text/plain;", "noext 0.00KB menu3;"}) {
            assertTrue(seen.toString(), seen.toString().contains(expected));
        }
    }

    @Test
    public void withoutWifiPanelOnly() throws Exception {
        // With no active network the screen shows the no-Wi-Fi panel and starts no service.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        PcShareActivity a = Robolectric.buildActivity(PcShareActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.id_no_wifi_layout).getVisibility());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withoutPermissionAsksThenStartsOrCloses() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PcShareActivity a = Robolectric.buildActivity(PcShareActivity.class).setup().get();
        ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
        assertTrue(Arrays.asList(ask.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(app).grantPermissions(ask.requestedPermissions);
        // A zero-filled array is all PERMISSION_GRANTED, whose value is 0, so this reports every
        // requested permission as granted.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[ask.requestedPermissions.length]);
        TestUtil.idle();
        assertEquals(ADDR, ((TextView) a.findViewById(R.id.shared_wifi_address)).getText().toString());
        assertEquals(WebService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Second round: with the permission denied again, a fresh screen must finish, show the
        // toast and start no service.
        shadowOf(app).denyPermissions(ask.requestedPermissions);
        a = Robolectric.buildActivity(PcShareActivity.class).setup().get();
        ask = shadowOf(a).getLastRequestedPermission();
        int[] denied = new int[ask.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        TestUtil.idle();
        assertTrue(a.isFinishing());
        assertEquals("您还没开启权限哦！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Starts the screen, creates the service it asked for and waits for rows of the folder.
     */
    private PcShareActivity start(int rows) throws Exception {
        PcShareActivity a = Robolectric.buildActivity(PcShareActivity.class).setup().get();
        // create runs only onCreate on a service built from the intent the activity started, which
        // is enough for the server to answer requests here.
        service = Robolectric.buildService(WebService.class, shadowOf(app).getNextStartedService()).create();
        waitRows(a, rows);
        return a;
    }

    /**
     * Polls up to 250 times, sleeping 20 ms after each pass, until both the adapter count and the
     * laid-out child count equal rows; child views matter because tests reach rows through
     * getChildAt. Each pass measures and lays out the list at 1080x1920 so that the adapter's
     * items become child views, and the final assert fails if the count was never reached.
     */
    private static void waitRows(PcShareActivity a, int rows) throws Exception {
        RecyclerView rv = a.findViewById(R.id.id_recyclerview);
        for (int i = 0; i < 250 && (rv.getAdapter().getItemCount() != rows || rv.getChildCount() != rows); i++) {
            TestUtil.idle();
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            Thread.sleep(20);
        }
        assertEquals(rows, rv.getChildCount());
    }

    /**
     * The body of a 200 answer, or null for any other status.
     */
    private static String get(String url) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (c.getResponseCode() != 200) return null;
        // The \A delimiter makes the whole stream a single token, and an empty body gives ""
        // instead of null.
        Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private static String read(File f) throws IOException {
        Scanner s = new Scanner(f, "UTF-8").useDelimiter("\\A");
        return s.hasNext() ? s.next() : "";
    }

    private static void write(File f, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static void sized(String name, long length) throws IOException {
        RandomAccessFile f = new RandomAccessFile(new File(Constants.DIR, name), "rw");
        // setLength creates the file at the given size without writing any content.
        f.setLength(length);
        f.close();
    }
}
